/*
 * Defines the Master Elf Archer's fixed stats. BattleUnit is built from unitClass and xp, then
 * resetStats overwrites the inherited fields and fills equipment and weapon only when they are
 * absent.
 */
package game.engine.elf;

import game.engine.attack.ArrowAttack;
import game.engine.combat.BattleUnit;
import valnolia.lite.R;

public final class MasterElfArcher extends BattleUnit {

    public MasterElfArcher(final int unitClass, final int xp) {
        super(unitClass, xp);
        // Called after super so inherited fields exist before resetStats sets them.
        resetStats();
    }

    /**
     * Restores base stats. Equipment and weapon survive if already set.
     */
    @Override
    public final void resetStats() {
        name = "Master Elf Archer";
        setAllFrames(R.drawable.master_elf_archer);
        // upgrades is null, where ElfArcher and HighElfArcher each set a one-element array.
        upgrades = null;
        alignment = 0;
        race = 1;
        heroCapable = true;
        if (equipment == null)
        {
            equipment = new int[]{ 4, 3, 2, 10, 17 };
        }
        mana = 0;
        gold = 60;
        rank = 64;
        speed = 13;
        moveRange = 3;
        movementType = 1;
        maxHp = 45;
        hp = 45;
        attack = 20;
        abilityFlags = 2;
        // attackCount is 2 here against 1 for the two lesser archers, while attack stays at 20 as
        // for HighElfArcher.
        attackCount = 2;
        accuracy = 0.9f;
        attackRange = 2;

        if (weapon == null)
        {
            weapon = new ArrowAttack();
        }

        // The resistances array is indexed 0 to 9 and needs at least ten entries from BattleUnit.
        // Index 7 is 90, matching every unit in this set.
        resistances[0] = 10;
        resistances[1] = 50;
        resistances[2] = 10;
        resistances[3] = 30;
        resistances[4] = 30;
        resistances[5] = 30;
        resistances[6] = 30;
        resistances[7] = 90;
        resistances[8] = 30;
        resistances[9] = 50;
        maxMp = 40;
        mp = 40;
        magicAttack = 27;
        magicFlags = 8;
        magicLevel = 3;
        clearStatuses();
    }
}
