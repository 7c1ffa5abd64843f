/*
 * Configures an AreaSkill fire storm with element 3 and a seven-slot targetDamage array, costing
 * 32 mana from level 3, with range 3 and duration 2000.
 */
package game.engine.spells.fire;

import game.engine.effects.AreaSkill;
import game.engine.graphics.BitmapCache;

import valnolia.lite.R;

public final class FireStorm extends AreaSkill {
    public FireStorm() {
        label = "Fire Storm";
        subLabel = "Causes fire damage to all units within area.";
        initPaint();
        manaCost = 32;
        minLevel = 3;
        range = 3;
        duration = 2000;

        iconBitmap = BitmapCache.getBitmap(R.drawable.fire);
        effectBitmap = iconBitmap;
        
        element = 3;
        targetDamage = new int[6 + 1];
    }
}
