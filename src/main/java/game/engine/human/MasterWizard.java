/*
 * Builds the Master Wizard's base profile. BattleUnit receives unitClass and xp, then resetStats
 * writes fixed stat values and fills equipment and a staff weapon only when they are null.
 */
package game.engine.human;

import game.engine.attack.StaffAttack;
import game.engine.combat.BattleUnit;
import valnolia.lite.R;

public final class MasterWizard extends BattleUnit {

    public MasterWizard(final int unitClass, final int xp) {
        super(unitClass, xp);
        // Called after super so inherited fields exist before resetStats writes them.
        resetStats();
    }

    /**
     * Resets base stats. Existing equipment and weapon survive a repeat call.
     */
    @Override
    public final void resetStats() {
        name = "Master Wizard";
        setAllFrames(R.drawable.master_wizard);
        // upgrades is null, where Wizard and HighWizard each set a one-element array.
        upgrades = null;
        alignment = 1;
        race = 0;
        heroCapable = true;
        if (equipment == null)
        {
            equipment = new int[]{4, 5, 17};
        }
        mana = 0;
        gold = 90;
        rank = 80;
        speed = 11;
        moveRange = 3;
        movementType = 0;
        maxHp = 40;
        hp = 40;
        attack = 15;
        abilityFlags = 4;
        attackCount = 1;
        accuracy = 0.5f;
        attackRange = 1;

        if (weapon == null)
        {
            weapon = new StaffAttack();
        }

        resistances[0] = 10;
        resistances[1] = 10;
        resistances[2] = 10;
        resistances[3] = 30;
        resistances[4] = 30;
        resistances[5] = 30;
        resistances[6] = 30;
        resistances[7] = 90;
        resistances[8] = 30;
        // resistances[9] is 60, the highest value at that index among all units here. The writes
        // need at least ten array slots from BattleUnit.
        resistances[9] = 60;
        // maxMp and mp are both 72, so each reset refills mp along with hp at 40.
        maxMp = 72;
        mp = 72;
        magicAttack = 30;
        magicFlags = 35;
        magicLevel = 4;
        clearStatuses();
    }
}
