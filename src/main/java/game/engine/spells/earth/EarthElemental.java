/*
 * Configures a FadeOverlay conjuring spell with unitId 6, costing 64 mana from level 4, with range
 * 1 and duration 1500; the icon bitmap also serves as the effect bitmap.
 */
package game.engine.spells.earth;

import game.engine.effects.FadeOverlay;
import game.engine.graphics.BitmapCache;

import valnolia.lite.R;

public final class EarthElemental extends FadeOverlay {
    public EarthElemental() {
        label = "Conjure Earth Elemental";
        subLabel = "Conjure a Earth Elemental to aid you in your army. Only 1 conjured unit can be added.";
        unitId = 6;
        initPaint();
        manaCost = 64;
        minLevel = 4;
        range = 1;
        duration = 1500;

        iconBitmap = BitmapCache.getBitmap(R.drawable.earth_elemental);
        effectBitmap = iconBitmap;
    }
}
