/*
 * A ResultOverlay spell that, on a successful roll, sets status 8 with value 1 on the target, and
 * accepts only enemy cells whose unit does not have status 8.
 */
package game.engine.spells.misc;

import game.engine.combat.BattleUnit;
import game.engine.data.GridCell;
import game.engine.effects.ResultOverlay;
import game.engine.graphics.BitmapCache;

import valnolia.lite.R;

public final class Stop extends ResultOverlay {
    public Stop() {
        label = "Stop";
        subLabel = "Causes a single unit to lose a turn.";
        initPaint();
        manaCost = 32;
        minLevel = 3;
        range = 3;
        duration = 1500;
        endTime = 500;
        iconBitmap = BitmapCache.getBitmap(R.drawable.stop);
        effectBitmap = iconBitmap;
        element = 9;
    }

    @Override
    protected final boolean rollSuccess(BattleUnit target) {
        // Math.random() lies in [0, 1), so the success chance equals scale: 0 never succeeds, and
        // 1 or more always does.
        if (Math.random() < scale) {
            target.setStatus(8, 1);
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected final boolean isValidTarget(GridCell target) {
        // Because && short-circuits, hasStatus is called only on cells that passed isEnemy.
        return isEnemy(target) && !target.getUnit().hasStatus(8);
    }
}
