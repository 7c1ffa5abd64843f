package game.engine.human;

import game.engine.attack.SwordAttack;
import game.engine.combat.BattleUnit;
import valnolia.lite.R;

public final class KnightTemplar extends BattleUnit {

    public KnightTemplar(final int unitClass, final int xp) {
        super(unitClass, xp);
        // Called after super so inherited fields exist when takeTurn sets them.
        takeTurn();
    }

    /**
     * Resets base stats. Existing equipment and movementNode are left as they are.
     */
    @Override
    public final void takeTurn() {
        name = "Knight Templar";
        setAllFrames(R.drawable.knight_templar);
        spells = null;
        alignment = 0;
        race = 0;
        alive = true;
        // Filled only when null, so items held at a repeat call stay.
        if (equipment == null)
        {
            equipment = new int[]{18, 11, 9, 16, 10, 5 };
        }
        mana = 0;
        gold = 75;
        attack = 80;
        defense = 12;
        range = 3;
        movementType = 0;
        experience = 60;
        bonusAttack = 60;
        maxHp = 20;
        abilityFlags = 1;
        moveRange = 1;
        dodgeRate = 0.8f;
        armor = 1;

        // First call only. The same SwordAttack is reused afterwards.
        if (movementNode == null)
        {
            movementNode = new SwordAttack();
        }

        // Indexes 0 to 9 are written, so resistances must hold ten or more entries.
        resistances[0] = 20;
        resistances[1] = 20;
        resistances[2] = 20;
        resistances[3] = 10;
        resistances[4] = 10;
        resistances[5] = 10;
        resistances[6] = 10;
        resistances[7] = 90;
        resistances[8] = 10;
        resistances[9] = 10;
        hp = 40;
        bonusDefense = 40;
        mpRegen = 20;
        statusFlags = 4;
        speed = 3;
        clearStatuses();
    }
}
