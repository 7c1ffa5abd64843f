package game.engine.human;

import game.engine.attack.SwordAttack;
import game.engine.combat.BattleUnit;
import valnolia.lite.R;

public final class Knight extends BattleUnit {

    public Knight(final int unitClass, final int xp) {
        super(unitClass, xp);
        // Called after super so base-class fields exist before takeTurn writes them.
        takeTurn();
    }

    /**
     * Resets base stats. Existing equipment and movementNode survive, and spells is replaced.
     */
    @Override
    public final void takeTurn() {
        name = "Knight";
        setAllFrames(R.drawable.knight);
        spells = new int[]{ 12, 52 };
        alignment = 0;
        race = 0;
        alive = true;
        // Filled only while null, so items held at a repeat call are kept.
        if (equipment == null)
        {
            equipment = new int[]{ 18, 7, 11, 9, 16 };
        }
        mana = 0;
        gold = 25;
        attack = 40;
        defense = 11;
        range = 3;
        movementType = 0;
        experience = 50;
        bonusAttack = 50;
        maxHp = 20;
        abilityFlags = 1;
        moveRange = 1;
        dodgeRate = 0.8f;
        armor = 1;

        // First call only. Later calls reuse this SwordAttack.
        if (movementNode == null)
        {
            movementNode = new SwordAttack();
        }

        // Indexes 0 to 9 are written, so resistances needs at least ten entries.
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
        hp = 24;
        bonusDefense = 24;
        mpRegen = 15;
        statusFlags = 4;
        speed = 2;
        clearStatuses();
    }
}
