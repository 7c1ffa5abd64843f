/*
 * Range-2 projectile whose mask holds only bit 1. Damage is computeAttack scaled by the resistance
 * at index 1 alone, and the bitmap gets an extra 135-degree turn.
 */
package game.engine.effects.kinds;

import game.engine.graphics.BitmapCache;

import valnolia.lite.R;

public final class ShurikenSpell extends ResistedProjectileSpell {

	public ShurikenSpell() {
		label = "Shuriken";
		subLabel = "Causes missile damage to a single unit using shuriken.";

		initPaint();
		manaCost = -1;
		
		range = 2;
		duration = 1500;
		
		iconBitmap = BitmapCache.getBitmap(R.drawable.shuriken);
		effectBitmap = iconBitmap;
		
		elementMask = (1 << 1);
		rotation = 135;
	}
}
