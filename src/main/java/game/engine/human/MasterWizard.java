package game.engine.human;

import game.engine.attack.StaffAttack;
import game.engine.combat.BattleUnit;
import valnolia.lite.R;

public final class MasterWizard extends BattleUnit {

    public MasterWizard(final int unitClass, final int xp) {
        super(unitClass, xp);
        // Called after super so inherited fields exist before takeTurn writes them.
        takeTurn();
    }

    /**
     * Resets base stats. Existing equipment and movementNode survive a repeat call.
     */
    @Override
    public final void takeTurn() {
        name = "Master Wizard";
        setAllFrames(R.drawable.master_wizard);
        spells = null;
        alignment = 1;
        race = 0;
        alive = true;
        // Filled only while null, so equipment held at a repeat call is kept.
        if (equipment == null)
        {
            equipment = new int[]{4, 5, 17};
        }
        mana = 0;
        gold = 90;
        attack = 80;
        defense = 11;
        range = 3;
        movementType = 0;
        experience = 40;
        bonusAttack = 40;
        maxHp = 15;
        abilityFlags = 4;
        moveRange = 1;
        dodgeRate = 0.5f;
        armor = 1;

        // First call only. Later calls reuse this StaffAttack.
        if (movementNode == null)
        {
            movementNode = new StaffAttack();
        }

        // Indexes 0 to 9 are written, so resistances needs at least ten entries.
        resistances[0] = 10;
        resistances[1] = 10;
        resistances[2] = 10;
        resistances[3] = 30;
        resistances[4] = 30;
        resistances[5] = 30;
        resistances[6] = 30;
        resistances[7] = 90;
        resistances[8] = 30;
        resistances[9] = 60;
        hp = 72;
        bonusDefense = 72;
        mpRegen = 30;
        // 35 is 32 + 2 + 1.
        statusFlags = 35;
        speed = 4;
        clearStatuses();
    }
}
