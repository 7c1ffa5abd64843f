/*
 * Configures a TargetedActionOverlay spell costing 8 mana from level 1, with range 3 and duration
 * 500, and sets weaponType 1, mask 8 and statusId 5 on inherited fields.
 */
package game.engine.spells.fire;

import game.engine.effects.TargetedActionOverlay;
import game.engine.graphics.BitmapCache;

import valnolia.lite.R;

public final class FlameBlade extends TargetedActionOverlay {
	public FlameBlade() {
		label = "Flame Blade";
		subLabel = "Add fire damage to a single unit using bladed weapon for 3 turns.";
		initPaint();
		manaCost = 8;
		minLevel = 1;
		range = 3;
		duration = 500;
		iconBitmap = BitmapCache.getBitmap(R.drawable.flameblade);
		effectBitmap = iconBitmap;
		startEffectPlayed = false;
		endEffectPlayed = false;

		weaponType = 1;
		mask = 8;
		statusId = 5;
	}
}
