package game.engine.effects;

import game.engine.data.GridCell;
import game.engine.combat.BattleUnit;

/**
 * Base class for overlay effects that can only target a certain class of
 * allies, and confer a status.
 */
public abstract class TargetedActionOverlay extends ActionOverlay {

    protected int weaponType;
    protected int mask;

    @Override
    protected final boolean applyStatus(BattleUnit target) {
        // Same test as isValidTarget: none of the mask bits set and getWeaponType() exactly weaponType.
        // Unlike the base class, an existing status is overwritten.
        if ((target.getAbilityFlags() & mask) == 0 && target.getWeaponType() == weaponType) {
            target.setStatus(statusId, 3);
            return true;
        }
        return false;
    }

    @Override
    protected final boolean isValidTarget(GridCell cell) {
        if (isAlly(cell)) {
            BattleUnit ally = cell.getUnit();
            return (ally.getAbilityFlags() & mask) == 0
                    && ally.getWeaponType() == weaponType;
        }
        return false;
    }
}
