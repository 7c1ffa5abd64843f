package game.engine.human;

import game.engine.attack.SwordAttack;
import game.engine.combat.BattleUnit;
import valnolia.lite.R;

public final class RoyalPrince extends BattleUnit {

    public RoyalPrince(final int unitClass, final int xp) {
        super(unitClass, xp);
        // Called after super so base-class fields exist when takeTurn writes them.
        takeTurn();
    }

    /**
     * Resets base stats. Each call sets alive to false and keeps an existing movementNode.
     */
    @Override
    public final void takeTurn() {
        name = "The Royal Prince";
        // Each drawable is passed twice, left pair first, then right pair.
        setFrames(R.drawable.royal_king_left, R.drawable.royal_king_left, R.drawable.royal_king_right, R.drawable.royal_king_right);
        spells = null;
        alignment = 0;
        race = 0;
        alive = false;
        // Equipment is never assigned here, so any earlier value is kept.
        mana = 0;
        gold = 0;
        attack = 150;
        defense = 13;
        range = 3;
        movementType = 0;
        experience = 80;
        bonusAttack = 80;
        maxHp = 24;
        moveRange = 2;
        dodgeRate = 0.8f;
        armor = 1;
        abilityFlags = 1;

        if (movementNode == null)
        {
            movementNode = new SwordAttack();
        }

        // Indexes 0 to 9 are written, so resistances needs ten or more entries.
        resistances[0] = 50;
        resistances[1] = 50;
        resistances[2] = 50;
        resistances[3] = 70;
        resistances[4] = 70;
        resistances[5] = 70;
        resistances[6] = 70;
        resistances[7] = 90;
        resistances[8] = 70;
        resistances[9] = 70;
        hp = 64;
        bonusDefense = 64;
        mpRegen = 30;
        // 36 is 32 + 4.
        statusFlags = 36;
        speed = 4;
        clearStatuses();
    }
}
