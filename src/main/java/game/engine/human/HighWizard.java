package game.engine.human;

import game.engine.attack.StaffAttack;
import game.engine.combat.BattleUnit;
import valnolia.lite.R;

public final class HighWizard extends BattleUnit {

    public HighWizard(final int unitClass, final int xp) {
        super(unitClass, xp);
        // Runs after super, so inherited fields like resistances exist when takeTurn sets them.
        takeTurn();
    }

    /**
     * Restores base stats. Existing equipment and movementNode are kept, and spells is replaced.
     */
    @Override
    public final void takeTurn() {
        name = "High Wizard";
        setAllFrames(R.drawable.high_wizard);
        spells = new int[]{ 15 };
        alignment = 1;
        race = 0;
        alive = true;
        // Filled only when null, so items held at a repeat call stay.
        if (equipment == null)
        {
            equipment = new int[]{4, 5, 17};
        }
        mana = 0;
        gold = 30;
        attack = 40;
        defense = 10;
        range = 3;
        movementType = 0;
        experience = 35;
        bonusAttack = 35;
        maxHp = 12;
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
        resistances[0] = 10;
        resistances[1] = 10;
        resistances[2] = 10;
        resistances[3] = 20;
        resistances[4] = 20;
        resistances[5] = 20;
        resistances[6] = 20;
        resistances[7] = 90;
        resistances[8] = 20;
        resistances[9] = 50;
        hp = 48;
        bonusDefense = 48;
        mpRegen = 22;
        statusFlags = 35;
        speed = 3;
        clearStatuses();
    }
}
