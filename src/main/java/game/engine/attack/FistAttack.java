package game.engine.attack;

import game.engine.image.ImageLoader;

import valnolia.lite.R;

/**
 * Sprite attack with target count 6 and the fist icon.
 */
public final class FistAttack extends SpriteAttack {

	{
		reset();
		label 		= "Fist Attack";
		subLabel 	= "Causes impact damage to a single unit using fist.";
		targetCount = 6;
		initPaint();
		iconBitmap 	= ImageLoader.load(R.drawable.fist);
		iconAltBitmap = iconBitmap;
	}
}
