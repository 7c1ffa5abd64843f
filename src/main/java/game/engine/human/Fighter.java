package game.engine.human;

import game.engine.attack.SwordAttack;
import game.engine.combat.BattleUnit;
import valnolia.lite.R;

public final class Fighter extends BattleUnit {

    public Fighter(final int unitClass, final int xp) {
        super(unitClass, xp);
        // Runs after super, so base-class fields such as resistances already exist.
        takeTurn();
    }

    /**
     * Restores base stats. Each call replaces spells.
     */
    @Override
    public final void takeTurn() {
        name = "Fighter";
        setAllFrames(R.drawable.fighter);
        spells = new int[]{ 11 };
        alignment = 0;
        race = 0;
        alive = true;
        // Equipment is never set here, so any earlier value is kept.
        mana = 0;
        gold = 5;
        attack = 15;
        defense = 10;
        range = 3;
        movementType = 0;
        experience = 40;
        bonusAttack = 40;
        maxHp = 20;
        abilityFlags = 1;
        moveRange = 1;
        dodgeRate = 0.7f;
        armor = 1;
        // Built once, so repeat calls keep the same SwordAttack.
        if (movementNode == null)
        {
            movementNode = new SwordAttack();
        }

        // Writes indexes 0 to 9, so resistances needs ten or more entries.
        resistances[0] = 10;
        resistances[1] = 0;
        resistances[2] = 10;
        resistances[3] = 0;
        resistances[4] = 0;
        resistances[5] = 0;
        resistances[6] = 0;
        resistances[7] = 90;
        resistances[8] = 0;
        resistances[9] = 0;
        hp = 0;
        bonusDefense = 0;
        mpRegen = 10;
        statusFlags = 0;
        speed = 0;
        clearStatuses();
    }
}
