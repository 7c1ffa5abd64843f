/*
 * Buff spell that sets status 4 on a unit and rates itself for the AI only when the target's move
 * range is below 3.
 */
package game.engine.spell.buff;

import game.engine.effects.ActionOverlay;
import game.engine.graphics.BitmapCache;

import valnolia.lite.R;

public final class MovementUp extends ActionOverlay {

	{
		label 		= "Movement Up";
		subLabel 	= "Increase movement of a single unit by 1.";
        initPaint();
		manaCost 	= 8;
		range 		= 3;
		duration 	= 500;
		iconBitmap 	= BitmapCache.getBitmap(R.drawable.speed_up);
		effectBitmap = iconBitmap;
        startEffectPlayed = false;
        endEffectPlayed = false;
		statusId = 4;
	}

	@Override
	public final void computeDamage() {
		damage = 0;
		// only worth casting on units with range below 3
		if (targetCell.getUnit().getMoveRange() < 3) {
			// Example: manaCost 8 and rank 3 rate the cast at 0.5 × 8 × 3 = 12; targets with range
			// 3 or more rate 0.
			damage = 0.5f * manaCost * targetCell.getUnit().getRank();
		}
	}
}
