/*
 * Builds the High Wizard's base profile. After BattleUnit is constructed from unitClass and xp,
 * resetStats overwrites the stat fields, filling equipment and a staff weapon only when they are
 * still null.
 */
package game.engine.human;

import game.engine.attack.StaffAttack;
import game.engine.combat.BattleUnit;
import valnolia.lite.R;

public final class HighWizard extends BattleUnit {

    public HighWizard(final int unitClass, final int xp) {
        super(unitClass, xp);
        // Runs after super, so inherited fields like resistances exist when resetStats sets them.
        resetStats();
    }

    /**
     * Restores base stats. Existing equipment and weapon are kept, and spells is replaced.
     */
    @Override
    public final void resetStats() {
        name = "High Wizard";
        setAllFrames(R.drawable.high_wizard);
        upgrades = new int[]{ 15 };
        // alignment is 1 here, as for Wizard and MasterWizard, while the other human units in this
        // set use 0.
        alignment = 1;
        race = 0;
        heroCapable = true;
        if (equipment == null)
        {
            // A new three-element array is built whenever equipment is null, so units never share
            // one default list.
            equipment = new int[]{4, 5, 17};
        }
        mana = 0;
        gold = 30;
        rank = 40;
        speed = 10;
        moveRange = 3;
        movementType = 0;
        maxHp = 35;
        hp = 35;
        attack = 12;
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
        resistances[3] = 20;
        resistances[4] = 20;
        resistances[5] = 20;
        resistances[6] = 20;
        resistances[7] = 90;
        resistances[8] = 20;
        resistances[9] = 50;
        maxMp = 48;
        mp = 48;
        magicAttack = 22;
        // magicFlags 35 matches Wizard and MasterWizard, and differs from the 44 the elf magicians
        // use.
        magicFlags = 35;
        magicLevel = 3;
        clearStatuses();
    }
}
