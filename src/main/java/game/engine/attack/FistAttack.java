package game.engine.attack;

import game.engine.graphics.BitmapCache;

import valnolia.lite.R;

/**
 * Sprite attack with weapon type 6 and the fist icon.
 */
public final class FistAttack extends SpriteAttack {

	{
		reset();
		label 		= "Fist Attack";
		subLabel 	= "Causes impact damage to a single unit using fist.";
		weaponType = 6;
		initPaint();
		iconBitmap 	= BitmapCache.getBitmap(R.drawable.fist);
		effectBitmap = iconBitmap;
	}
}
