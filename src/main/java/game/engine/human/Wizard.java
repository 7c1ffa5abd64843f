package game.engine.human;

import game.engine.attack.StaffAttack;
import game.engine.combat.BattleUnit;
import valnolia.lite.R;

public final class Wizard extends BattleUnit {

    public Wizard(final int unitClass, final int xp) {
        super(unitClass, xp);
        // Runs after super, so inherited fields like resistances exist when takeTurn writes them.
        takeTurn();
    }

    /**
     * Restores base stats. Each call replaces spells.
     */
    @Override
    public final void takeTurn() {
        name = "Wizard";
        setAllFrames(R.drawable.wizard);
        spells = new int[] { 14 };
        alignment = 1;
        race = 0;
        alive = true;
        // Equipment is never assigned here, so it keeps whatever value it already had.
        mana = 0;
        gold = 10;
        attack = 20;
        defense = 9;
        range = 3;
        movementType = 0;
        experience = 32;
        bonusAttack = 32;
        maxHp = 10;
        abilityFlags = 4;
        moveRange = 1;
        dodgeRate = 0.5f;
        armor = 1;

        // Built once, so repeat calls keep the same StaffAttack.
        if (movementNode == null)
        {
            movementNode = new StaffAttack();
        }

        // Writes indexes 0 to 9, so resistances needs ten or more entries.
        resistances[0] = 5;
        resistances[1] = 5;
        resistances[2] = 5;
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
        // 35 is 32 + 2 + 1.
        statusFlags = 35;
        speed = 2;
        clearStatuses();
    }
}
