package game.engine.attack;

import game.engine.graphics.BitmapCache;

import valnolia.lite.R;

/**
 * Sprite attack with weapon type 3 and the branch icon.
 */
public final class BranchAttack extends SpriteAttack {

	{
		reset();
		label 		= "Branch Attack";
		subLabel 	= "Causes impact damage to a single unit using branch.";
		weaponType = 3;
		initPaint();
		iconBitmap 	= BitmapCache.getBitmap(R.drawable.branch);
		effectBitmap = iconBitmap;
	}
}
