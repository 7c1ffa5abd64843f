/*
 * Same setup as Holy Arrow (range 1, charge cost, statusId 9, mask 128) except weaponType 1 and
 * its own icon.
 */
package game.engine.effects.kinds;

import game.engine.graphics.BitmapCache;
import game.engine.effects.TargetedActionOverlay;

import valnolia.lite.R;

public final class HolyBladeSpell extends TargetedActionOverlay {
	public HolyBladeSpell() {
		label = "Holy Blade";
		subLabel = "Add holy damage to a single unit using bladed weapon for 3 turns.";

		initPaint();
		manaCost = -1;
		minLevel = 0;
		
		range = 1;
		
		duration = 500;
		
		iconBitmap = BitmapCache.getBitmap(R.drawable.holy_blade);
		effectBitmap = iconBitmap;
		
		startEffectPlayed = endEffectPlayed = false;

		// This value and the icon are the only differences from HolyArrowSpell.
		weaponType = 1;
		statusId = 9;
		mask = (1 << 7);
	}
}
