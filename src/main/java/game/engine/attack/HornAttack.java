package game.engine.attack;

import game.engine.image.ImageLoader;

import valnolia.lite.R;

/**
 * Sprite attack with target count 8 and the horn icon.
 */
public final class HornAttack extends SpriteAttack {

	{
		reset();
		label 		= "Horn Attack";
		subLabel 	= "Causes melee damage to a single unit using horn.";
		targetCount = 8;
		initPaint();
		iconBitmap 	= ImageLoader.load(R.drawable.horn);
		iconAltBitmap = iconBitmap;
	}
}
