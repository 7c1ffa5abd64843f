package game.engine.elf;

import game.engine.attack.StaffAttack;
import game.engine.combat.BattleUnit;
import valnolia.lite.R;

public final class ElfMagician extends BattleUnit {

    public ElfMagician(final int unitClass, final int xp) {
        super(unitClass, xp);
        // Called after super so inherited fields exist when takeTurn sets them.
        takeTurn();
    }

    /**
     * Restores base stats. Only an existing movementNode survives a repeat call.
     */
    @Override
    public final void takeTurn() {
        name = "Elf Magician";
        setAllFrames(R.drawable.elf_magician);
        spells = new int[]{ 20 };
        alignment = 0;
        race = 1;
        alive = true;
        // Cleared on every call, unlike the null-checked movementNode below.
        equipment = null;
        mana = 0;
        gold = 10;
        attack = 20;
        defense = 10;
        range = 3;
        movementType = 1;
        experience = 32;
        bonusAttack = 32;
        maxHp = 10;
        abilityFlags = 4;
        moveRange = 1;
        dodgeRate = 0.5f;
        armor = 1;

        if (movementNode == null)
        {
            movementNode = new StaffAttack();
        }

        // Writes indexes 0 to 9, so resistances needs ten or more entries.
        resistances[0] = 0;
        resistances[1] = 0;
        resistances[2] = 0;
        resistances[3] = 10;
        resistances[4] = 10;
        resistances[5] = 10;
        resistances[6] = 10;
        resistances[7] = 90;
        resistances[8] = 10;
        resistances[9] = 40;
        hp = 24;
        bonusDefense = 24;
        mpRegen = 18;
        // 44 is 32 + 8 + 4.
        statusFlags = 44;
        speed = 2;
        clearStatuses();
    }
}
