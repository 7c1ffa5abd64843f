/*
 * Conjures a creature whose unitId is chosen from the current land's type and then hands off to
 * FadeOverlay.computeDamage. Because unitId is set at cast time instead of in the constructor, it
 * follows whichever land is current when damage is computed.
 */
package game.engine.spells.misc;

import game.engine.data.GameSaveManager;
import game.engine.data.Land;
import game.engine.effects.FadeOverlay;
import game.engine.graphics.BitmapCache;

import valnolia.lite.R;

public final class ConjureCreature extends FadeOverlay {
    public ConjureCreature() {
        label = "Conjure Creature";
        subLabel = "Conjure a creature to aid you in your army. Only 1 conjured unit can be added.";
        initPaint();
        manaCost = 64;
        minLevel = 4;
        range = 1;
        duration = 1500;
        iconBitmap = BitmapCache.getBitmap(R.drawable.question_mark);
        effectBitmap = iconBitmap;
    }

    @Override
    public final void computeDamage() {
        // conjure based on current land
        GameSaveManager gameSave = GameSaveManager.getInstance();
        // If getCurrentLandIndex() falls outside the getLands() array, this throws
        // ArrayIndexOutOfBoundsException.
        Land land = gameSave.getLands()[gameSave.getCurrentLandIndex()];
        if (land.getLandType() == 0) {
            unitId = 45;
        } else if (land.getLandType() == 1) {
            unitId = 46;
        } else if (land.getLandType() == 2) {
            unitId = 47;
        } else if (land.getLandType() == 3) {
            unitId = 48;
        } else if (land.getLandType() == 4) {
            unitId = 49;
        } else {
        	// Any land type other than 0 to 4 falls back to 48, the same unit as type 3.
        	unitId = 48;
        }
        // This runs last, so the parent computation sees the unitId chosen above.
        super.computeDamage();
    }
}
