/*
 * Gives the Master Elf Magician its base stats. The constructor builds BattleUnit from unitClass
 * and xp, then calls resetStats, which overwrites the stat fields and fills equipment and a staff
 * weapon only when they are null.
 */
package game.engine.elf;

import game.engine.attack.StaffAttack;
import game.engine.combat.BattleUnit;
import valnolia.lite.R;

public final class MasterElfMagician extends BattleUnit {

    public MasterElfMagician(final int unitClass, final int xp) {
        super(unitClass, xp);
        // Runs after super, so inherited fields like resistances exist when resetStats writes them.
        resetStats();
    }

    /**
     * Resets base stats. Existing equipment and weapon are left in place.
     */
    @Override
    public final void resetStats() {
        name = "Master Elf Magician";
        setAllFrames(R.drawable.master_elf_magician);
        // upgrades is null, unlike the one-element arrays set by ElfMagician and HighElfMagician.
        upgrades = null;
        alignment = 0;
        race = 1;
        heroCapable = true;
        if (equipment == null)
        {
            equipment = new int[]{3, 2, 17};
        }
        mana = 0;
        gold = 90;
        rank = 80;
        speed = 12;
        moveRange = 3;
        movementType = 1;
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

        resistances[0] = 0;
        resistances[1] = 10;
        resistances[2] = 0;
        resistances[3] = 40;
        resistances[4] = 40;
        resistances[5] = 40;
        resistances[6] = 40;
        resistances[7] = 90;
        resistances[8] = 40;
        resistances[9] = 40;
        // mp is reset to maxMp (72), so a repeat call refills it together with hp at 40.
        maxMp = 72;
        mp = 72;
        magicAttack = 30;
        // magicFlags keeps the value 44 used by ElfMagician and HighElfMagician, while magicAttack
        // and magicLevel are raised to 30 and 4.
        magicFlags = 44;
        magicLevel = 4;
        clearStatuses();
    }
}
