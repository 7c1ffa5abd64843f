/*
 * Configures a single-target ActionOverlay spell costing 8 mana from level 1, with range 3,
 * duration 500 and statusId 2, reusing one cached bitmap.
 */
package game.engine.spells.earth;

import game.engine.effects.ActionOverlay;
import game.engine.graphics.BitmapCache;

import valnolia.lite.R;

public final class DefenseUp extends ActionOverlay {
	public DefenseUp() {
        label = "Defense Up";
        subLabel = "Enhances defense of a single unit for 3 turns.";
        initPaint();
        manaCost = 8;
        minLevel = 1;
        range = 3;
        duration = 500;
        iconBitmap = BitmapCache.getBitmap(R.drawable.defense_up);
        // The icon and the effect point to the same cached bitmap object.
        effectBitmap = iconBitmap;
        startEffectPlayed = false;
        endEffectPlayed = false;

        statusId = 2;
    }
}
