package game.engine.spell.buff;

import game.engine.effects.ActionOverlay;
import game.engine.image.ImageLoader;

import valnolia.lite.R;

public final class MovementUp extends ActionOverlay {

	{
		label 		= "Movement Up";
		subLabel 	= "Increase movement of a single unit by 1.";
        initPaint();
		manaCost 	= 8;
		range 		= 3;
		duration 	= 500;
		iconBitmap 	= ImageLoader.load(R.drawable.speed_up);
		iconAltBitmap = iconBitmap;
        startEffectPlayed = false;
        endEffectPlayed = false;
		statusId = 4;
	}

	@Override
	public final void computeDamage() {
		progress = 0;
		// only worth casting on units with range below 3
		if (hoverCell.getUnit().getRange() < 3) {
			progress = 0.5f * manaCost * hoverCell.getUnit().getAttack();
		}
	}
}
