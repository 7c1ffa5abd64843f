package game.engine.attack;

import game.engine.graphics.BitmapCache;

import valnolia.lite.R;

/**
 * Sprite attack with weapon type 5 and the fang icon.
 */
public final class FangAttack extends SpriteAttack {

	{
		reset();
		label 		= "Fang Attack";
		subLabel 	= "Causes melee damage to a single unit using fang.";
		weaponType = 5;
		initPaint();
		iconBitmap 	= BitmapCache.getBitmap(R.drawable.fang);
		effectBitmap = iconBitmap;
	}
}
