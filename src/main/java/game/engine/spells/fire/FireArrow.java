/*
 * Configures a ProjectileSkill fire arrow costing 16 mana from level 2, with range 3, duration
 * 1500, elementMask 10 and rotation 135, using its cached icon as the effect.
 */
package game.engine.spells.fire;

import game.engine.effects.ProjectileSkill;
import game.engine.graphics.BitmapCache;

import valnolia.lite.R;

public final class FireArrow extends ProjectileSkill {
    public FireArrow() {
        label = "Fire Arrow";
        subLabel = "Conjure a fire arrow to attack a single unit.";
        initPaint();
        manaCost = 16;
        minLevel = 2;
        range = 3;
        duration = 1500;

        iconBitmap = BitmapCache.getBitmap(R.drawable.firearrow);
        effectBitmap = iconBitmap;
        elementMask = 10;
        rotation = 135.0f;
    }
}
