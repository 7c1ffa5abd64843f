/*
 * Gives the High Elf Archer its base stats. The constructor passes unitClass and xp to BattleUnit,
 * then resetStats writes fixed values into the inherited fields, including a default equipment
 * list and an arrow weapon when none exists.
 */
package game.engine.elf;

import game.engine.attack.ArrowAttack;
import game.engine.combat.BattleUnit;
import valnolia.lite.R;

public final class HighElfArcher extends BattleUnit {

    public HighElfArcher(final int unitClass, final int xp) {
        super(unitClass, xp);
        // Called after super so base-class fields exist before resetStats writes them.
        resetStats();
    }

    /**
     * Restores base stats. Equipment and weapon already present are kept.
     */
    @Override
    public final void resetStats() {
        name = "High Elf Archer";
        setAllFrames(R.drawable.high_elf_archer);
        upgrades = new int[]{ 18 };
        alignment = 0;
        race = 1;
        heroCapable = true;
        if (equipment == null)
        {
            // A new array is built each time this branch runs, so two units never share one
            // default equipment list.
            equipment = new int[]{ 4, 3, 2, 10, 17 };
        }
        mana = 0;
        gold = 20;
        rank = 32;
        speed = 12;
        moveRange = 3;
        movementType = 1;
        maxHp = 40;
        hp = 40;
        attack = 20;
        abilityFlags = 2;
        attackCount = 1;
        accuracy = 0.8f;
        attackRange = 2;

        if (weapon == null)
        {
            weapon = new ArrowAttack();
        }

        // resistances is written at indexes 0 through 9, so the array from BattleUnit must hold at
        // least ten entries or these writes throw ArrayIndexOutOfBoundsException.
        resistances[0] = 5;
        resistances[1] = 40;
        resistances[2] = 5;
        resistances[3] = 20;
        resistances[4] = 20;
        resistances[5] = 20;
        resistances[6] = 20;
        resistances[7] = 90;
        resistances[8] = 20;
        resistances[9] = 40;
        maxMp = 24;
        mp = 24;
        magicAttack = 15;
        magicFlags = 8;
        magicLevel = 2;
        clearStatuses();
    }
}
