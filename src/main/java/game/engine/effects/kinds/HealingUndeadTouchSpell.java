/*
 * Healing Touch variant that accepts only allied cells whose unit's race is 3, and has its own
 * icon.
 */
package game.engine.effects.kinds;

import game.engine.data.GridCell;
import game.engine.graphics.BitmapCache;

import valnolia.lite.R;

public final class HealingUndeadTouchSpell extends HealingTouchSpell {
	public HealingUndeadTouchSpell() {
		label = "Healing Undead Touch";
		subLabel = "Restore up to 25 HP to self or a single adjacent undead unit.";

		manaCost = -1;
		
		range = 1;

		iconBitmap = BitmapCache.getBitmap(R.drawable.heal_undead);
		effectBitmap =	iconBitmap;
	}

    @Override
	protected final boolean isValidTarget(GridCell target) {
		// The && short-circuit reads the race only when isAlly passes.
		return isAlly(target) && target.getUnit().getRace() == 3;
	}
}
