package game.engine.elf;

import game.engine.attack.StaffAttack;
import game.engine.combat.BattleUnit;
import valnolia.lite.R;

public final class ElfMagician extends BattleUnit {

    public ElfMagician(final int unitClass, final int xp) {
        super(unitClass, xp);
        // Called after super so inherited fields exist when resetStats sets them.
        resetStats();
    }

    /**
     * Restores base stats. Only an existing weapon survives a repeat call.
     */
    @Override
    public final void resetStats() {
        name = "Elf Magician";
        setAllFrames(R.drawable.elf_magician);
        upgrades = new int[]{ 20 };
        alignment = 0;
        race = 1;
        heroCapable = true;
        // Cleared on every call, unlike the null-checked weapon below.
        equipment = null;
        mana = 0;
        gold = 10;
        rank = 20;
        speed = 10;
        moveRange = 3;
        movementType = 1;
        maxHp = 32;
        hp = 32;
        attack = 10;
        abilityFlags = 4;
        attackCount = 1;
        accuracy = 0.5f;
        attackRange = 1;

        if (weapon == null)
        {
            weapon = new StaffAttack();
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
        maxMp = 24;
        mp = 24;
        magicAttack = 18;
        // 44 is 32 + 8 + 4.
        magicFlags = 44;
        magicLevel = 2;
        clearStatuses();
    }
}
