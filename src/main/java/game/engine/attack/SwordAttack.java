package game.engine.attack;

import game.engine.graphics.BitmapCache;

import valnolia.lite.R;

/**
 * Sprite attack with weapon type 1 and the sword icon.
 */
public final class SwordAttack extends SpriteAttack {

	{
		reset();
		label 		= "Sword Attack";
		subLabel 	= "Causes melee damage to a single unit using sword.";
		weaponType = 1;
		initPaint();
		iconBitmap 	= BitmapCache.getBitmap(R.drawable.sword);
		effectBitmap = iconBitmap;
	}
}
