package game.engine.attack;

import game.engine.graphics.BitmapCache;

import valnolia.lite.R;

/**
 * Sprite attack with weapon type 4 and the claw icon.
 */
public final class ClawAttack extends SpriteAttack {

	{
		reset();
		label 		= "Claw Attack";
		subLabel 	= "Causes melee damage to a single unit using claw.";
		weaponType = 4;
		initPaint();
		iconBitmap 	= BitmapCache.getBitmap(R.drawable.claw);
		effectBitmap = iconBitmap;
	}
}
