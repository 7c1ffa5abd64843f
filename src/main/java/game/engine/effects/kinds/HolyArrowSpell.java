/*
 * TargetedActionOverlay set up only through its constructor: range 1, charge cost, weaponType 2,
 * statusId 9 and mask 128.
 */
package game.engine.effects.kinds;

import game.engine.graphics.BitmapCache;
import game.engine.effects.TargetedActionOverlay;

import valnolia.lite.R;

public final class HolyArrowSpell extends TargetedActionOverlay {
	public HolyArrowSpell() {
		label = "Holy Arrow";
		subLabel = "Add holy damage to a single unit using arrow for 3 turns.";

		initPaint();
		manaCost = -1;
		minLevel = 0;
		
		range = 1;
		
		duration = 500;
		
		iconBitmap = BitmapCache.getBitmap(R.drawable.holy_arrow);
		effectBitmap = iconBitmap;
		
		startEffectPlayed = endEffectPlayed = false;

		weaponType = 2;
		statusId = 9;
		// Only bit 7 is set, so mask equals 128.
		mask = (1 << 7);
	}
}
