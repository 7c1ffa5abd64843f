package game.engine.elf;

import game.engine.attack.StaffAttack;
import game.engine.combat.BattleUnit;
import valnolia.lite.R;

public final class HighElfMagician extends BattleUnit {

    public HighElfMagician(final int unitClass, final int xp) {
        super(unitClass, xp);
        // Runs after super, so base-class fields such as resistances already exist.
        takeTurn();
    }

    /**
     * Sets base stats. Existing equipment and movementNode are kept, and spells is replaced.
     */
    @Override
    public final void takeTurn() {
        name = "High Elf Magician";
        setAllFrames(R.drawable.high_elf_magician);
        spells = new int[]{ 21 };
        alignment = 0;
        race = 1;
        alive = true;
        // Filled only while null, so items held at a repeat call stay.
        if (equipment == null)
        {
            equipment = new int[]{3, 2, 17};
        }
        mana = 0;
        gold = 30;
        attack = 40;
        defense = 11;
        range = 3;
        movementType = 1;
        experience = 35;
        bonusAttack = 35;
        maxHp = 12;
        abilityFlags = 4;
        moveRange = 1;
        dodgeRate = 0.5f;
        armor = 1;

        // First call only. The same StaffAttack is reused afterwards.
        if (movementNode == null)
        {
            movementNode = new StaffAttack();
        }

        // Writes indexes 0 to 9, so resistances needs ten or more entries.
        resistances[0] = 0;
        resistances[1] = 10;
        resistances[2] = 0;
        resistances[3] = 30;
        resistances[4] = 30;
        resistances[5] = 30;
        resistances[6] = 30;
        resistances[7] = 90;
        resistances[8] = 30;
        resistances[9] = 50;
        hp = 48;
        bonusDefense = 48;
        mpRegen = 22;
        statusFlags = 44;
        speed = 3;
        clearStatuses();
    }
}
