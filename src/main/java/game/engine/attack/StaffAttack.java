package game.engine.attack;

import game.engine.graphics.BitmapCache;

import valnolia.lite.R;

/**
 * Sprite attack with weapon type 3 and the staff icon.
 */
public final class StaffAttack extends SpriteAttack {

	{
		reset();
		label 		= "Staff Attack";
		subLabel 	= "Causes impact damage to a single unit using staff.";
		weaponType = 3;
		initPaint();
		iconBitmap 	= BitmapCache.getBitmap(R.drawable.staff);
		effectBitmap = iconBitmap;
	}
}
