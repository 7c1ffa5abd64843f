package game.engine.attack;

import game.engine.graphics.BitmapCache;

import valnolia.lite.R;

/**
 * Sprite attack with weapon type 3 and the club icon.
 */
public final class ClubAttack extends SpriteAttack {

	{
		reset();
		label 		= "Club Attack";
		subLabel 	= "Causes impact damage to a single unit using club.";
		weaponType = 3;
		initPaint();
		iconBitmap 	= BitmapCache.getBitmap(R.drawable.club);
		effectBitmap = iconBitmap;
	}
}
