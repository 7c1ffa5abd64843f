package game.engine.elf;

import game.engine.attack.ArrowAttack;
import game.engine.combat.BattleUnit;
import valnolia.lite.R;

public final class ElfArcher extends BattleUnit {

    public ElfArcher(final int unitClass, final int xp) {
        super(unitClass, xp);
        // Runs after super, so inherited fields such as resistances already exist.
        takeTurn();
    }

    /**
     * Sets base stats. Each call replaces spells and clears equipment.
     */
    @Override
    public final void takeTurn() {
        name = "Elf Archer";
        setAllFrames(R.drawable.elf_archer);
        spells = new int[]{ 17 };
        alignment = 0;
        race = 1;
        alive = true;
        equipment = null;
        mana = 0;
        gold = 4;
        attack = 16;
        defense = 11;
        range = 3;
        movementType = 1;
        experience = 35;
        bonusAttack = 35;
        maxHp = 18;
        abilityFlags = 2;
        moveRange = 1;
        dodgeRate = 0.7f;
        armor = 2;

        // Created once, so repeat calls keep the same ArrowAttack.
        if (movementNode == null)
        {
            movementNode = new ArrowAttack();
        }

        // Indexes 0 to 9 are written, so resistances must hold ten or more entries.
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
        hp = 0;
        bonusDefense = 0;
        mpRegen = 10;
        statusFlags = 0;
        speed = 0;
        clearStatuses();
    }
}
