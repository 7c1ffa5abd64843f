/*
 * Gives the Wizard its base stats. BattleUnit is built from unitClass and xp, then resetStats
 * writes fixed values into the inherited fields and creates a staff weapon only when none is set.
 */
package game.engine.human;

import game.engine.attack.StaffAttack;
import game.engine.combat.BattleUnit;
import valnolia.lite.R;

public final class Wizard extends BattleUnit {

    public Wizard(final int unitClass, final int xp) {
        super(unitClass, xp);
        // Runs after super, so inherited fields like resistances exist when resetStats writes them.
        resetStats();
    }

    @Override
    public final void resetStats() {
        name = "Wizard";
        setAllFrames(R.drawable.wizard);
        upgrades = new int[] { 14 };
        alignment = 1;
        race = 0;
        heroCapable = true;
        mana = 0;
        gold = 10;
        rank = 20;
        // speed 9 is lower than every other human unit here, and matches only Minotaur's.
        speed = 9;
        moveRange = 3;
        movementType = 0;
        maxHp = 32;
        hp = 32;
        attack = 10;
        abilityFlags = 4;
        attackCount = 1;
        accuracy = 0.5f;
        attackRange = 1;

        // The null check keeps a weapon that exists before a repeat reset. equipment is not
        // assigned at all in this method.
        if (weapon == null)
        {
            weapon = new StaffAttack();
        }

        resistances[0] = 5;
        resistances[1] = 5;
        resistances[2] = 5;
        resistances[3] = 10;
        resistances[4] = 10;
        resistances[5] = 10;
        resistances[6] = 10;
        resistances[7] = 90;
        resistances[8] = 10;
        // maxMp and mp are both 24, so a reset refills mp to its cap while hp returns to 32.
        resistances[9] = 40;
        maxMp = 24;
        mp = 24;
        magicAttack = 18;
        magicFlags = 35;
        magicLevel = 2;
        clearStatuses();
    }
}
