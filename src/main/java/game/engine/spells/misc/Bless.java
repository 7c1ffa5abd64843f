/*
 * Configures a single-target ActionOverlay spell with statusId 0, costing 8 mana from level 1,
 * with range 3 and duration 500; the class is not final, so it can be subclassed.
 */
package game.engine.spells.misc;

import game.engine.effects.ActionOverlay;
import game.engine.graphics.BitmapCache;

import valnolia.lite.R;

public class Bless extends ActionOverlay {
    public Bless() {
        label = "Bless";
        subLabel = "Increase all resistances of a single unit for 3 turns.";
        initPaint();
        manaCost = 8;
        minLevel = 1;
        range = 3;
        duration = 500;
        iconBitmap = BitmapCache.getBitmap(R.drawable.bless);
        effectBitmap = iconBitmap;
        startEffectPlayed = false;
        endEffectPlayed = false;
        statusId = 0;
    }
}
