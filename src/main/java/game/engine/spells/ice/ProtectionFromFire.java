/*
 * Configures a single-target ActionOverlay spell with statusId 3, costing 8 mana from level 1,
 * with range 3 and duration 500; the icon bitmap is reused as the effect.
 */
package game.engine.spells.ice;

import game.engine.effects.ActionOverlay;
import game.engine.graphics.BitmapCache;

import valnolia.lite.R;

public final class ProtectionFromFire extends ActionOverlay {
	public ProtectionFromFire() {
        label = "Protection From Fire";
        subLabel = "Increase fire resistance of a single unit for 3 turns.";
        initPaint();
        manaCost = 8;
        minLevel = 1;
        range = 3;
        duration = 500;
        iconBitmap = BitmapCache.getBitmap(R.drawable.protection_from_fire);
        effectBitmap = iconBitmap;
        startEffectPlayed = false;
        endEffectPlayed = false;

        statusId = 3;
    }
}
