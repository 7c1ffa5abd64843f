package game.engine.attack;

import game.engine.graphics.BitmapCache;

import valnolia.lite.R;

/**
 * Sprite attack with weapon type 8 and the horn icon.
 */
public final class HornAttack extends SpriteAttack {

	{
		reset();
		label 		= "Horn Attack";
		subLabel 	= "Causes melee damage to a single unit using horn.";
		weaponType = 8;
		initPaint();
		iconBitmap 	= BitmapCache.getBitmap(R.drawable.horn);
		effectBitmap = iconBitmap;
	}
}
