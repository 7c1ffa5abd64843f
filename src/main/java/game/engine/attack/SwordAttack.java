package game.engine.attack;

import game.engine.image.ImageLoader;

import valnolia.lite.R;

/**
 * Sprite attack with target count 1 and the sword icon.
 */
public final class SwordAttack extends SpriteAttack {

	{
		reset();
		label 		= "Sword Attack";
		subLabel 	= "Causes melee damage to a single unit using sword.";
		targetCount = 1;
		initPaint();
		iconBitmap 	= ImageLoader.load(R.drawable.sword);
		iconAltBitmap = iconBitmap;
	}
}
