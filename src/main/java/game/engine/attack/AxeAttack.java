package game.engine.attack;

import game.engine.graphics.BitmapCache;

import valnolia.lite.R;

/**
 * Sprite attack with weapon type 1 and the axe icon.
 */
public final class AxeAttack extends SpriteAttack {

	{
		reset();
		label 		= "Axe Attack";
		subLabel 	= "Causes melee damage to a single unit using axe.";
		weaponType = 1;
		initPaint();
		iconBitmap 	= BitmapCache.getBitmap(R.drawable.axe);
		effectBitmap = iconBitmap;
	}
}
