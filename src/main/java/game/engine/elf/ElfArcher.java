/*
 * Sets up the Elf Archer's base combat profile. The constructor hands unitClass and xp to
 * BattleUnit, then calls resetStats, which overwrites the inherited stat fields with fixed values.
 */
package game.engine.elf;

import game.engine.attack.ArrowAttack;
import game.engine.combat.BattleUnit;
import valnolia.lite.R;

public final class ElfArcher extends BattleUnit {

    public ElfArcher(final int unitClass, final int xp) {
        super(unitClass, xp);
        resetStats();
    }

    @Override
    public final void resetStats() {
        name = "Elf Archer";
        setAllFrames(R.drawable.elf_archer);
        upgrades = new int[]{ 17 };
        alignment = 0;
        race = 1;
        heroCapable = true;
        equipment = null;
        mana = 0;
        gold = 4;
        rank = 16;
        speed = 11;
        moveRange = 3;
        movementType = 1;
        // hp is set equal to maxHp, so every reset brings the unit back to full health (35 of 35).
        maxHp = 35;
        hp = 35;
        attack = 18;
        abilityFlags = 2;
        attackCount = 1;
        accuracy = 0.7f;
        attackRange = 2;

        // The weapon is created only when it is missing, so a weapon already set before a repeat
        // reset survives, while equipment above is cleared every time.
        if (weapon == null)
        {
            weapon = new ArrowAttack();
        }

        resistances[0] = 0;
        resistances[1] = 30;
        resistances[2] = 0;
        resistances[3] = 15;
        resistances[4] = 15;
        resistances[5] = 15;
        resistances[6] = 15;
        resistances[7] = 90;
        resistances[8] = 15;
        resistances[9] = 35;
        maxMp = 0;
        mp = 0;
        magicAttack = 10;
        magicFlags = 0;
        magicLevel = 0;
        clearStatuses();
    }
}
