/*
 * Sets the High Elf Magician's base profile. After BattleUnit is built from unitClass and xp,
 * resetStats overwrites the inherited stats, filling equipment and weapon only where they are
 * still null.
 */
package game.engine.elf;

import game.engine.attack.StaffAttack;
import game.engine.combat.BattleUnit;
import valnolia.lite.R;

public final class HighElfMagician extends BattleUnit {

    public HighElfMagician(final int unitClass, final int xp) {
        super(unitClass, xp);
        // Runs after super, so the inherited fields, resistances included, already exist when
        // resetStats writes them.
        resetStats();
    }

    /**
     * Sets base stats. Existing equipment and weapon are kept, and spells is replaced.
     */
    @Override
    public final void resetStats() {
        name = "High Elf Magician";
        setAllFrames(R.drawable.high_elf_magician);
        upgrades = new int[]{ 21 };
        alignment = 0;
        race = 1;
        heroCapable = true;
        if (equipment == null)
        {
            equipment = new int[]{3, 2, 17};
        }
        mana = 0;
        gold = 30;
        rank = 40;
        speed = 11;
        moveRange = 3;
        movementType = 1;
        maxHp = 35;
        hp = 35;
        attack = 12;
        abilityFlags = 4;
        attackCount = 1;
        accuracy = 0.5f;
        attackRange = 1;

        // Because of the null check, a weapon assigned before a repeat reset is kept rather than
        // replaced by a new StaffAttack.
        if (weapon == null)
        {
            weapon = new StaffAttack();
        }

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
        // mp is set to maxMp (48), so each reset restores a full pool alongside hp of 35.
        maxMp = 48;
        mp = 48;
        magicAttack = 22;
        magicFlags = 44;
        magicLevel = 3;
        clearStatuses();
    }
}
