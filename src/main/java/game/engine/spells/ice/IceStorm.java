/*
 * Configures an AreaSkill ice storm with element 4 and a seven-slot targetDamage array, costing 32
 * mana from level 3, with range 3 and duration 2000.
 */
package game.engine.spells.ice;

import game.engine.effects.AreaSkill;
import game.engine.graphics.BitmapCache;

import valnolia.lite.R;

public final class IceStorm extends AreaSkill {
    public IceStorm() {
        label = "Ice Storm";
        subLabel = "Causes ice damage to all units within area.";
        initPaint();
        manaCost = 32;
        minLevel = 3;
        range = 3;
        duration = 2000;

        iconBitmap = BitmapCache.getBitmap(R.drawable.ice);
        effectBitmap = iconBitmap;
        element = 4;
        targetDamage = new int[6 + 1];
    }
}
