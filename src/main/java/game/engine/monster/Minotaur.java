package game.engine.monster;

import game.engine.attack.AxeAttack;
import game.engine.combat.BattleUnit;
import valnolia.lite.R;

public final class Minotaur extends BattleUnit {

    public Minotaur(final int unitClass, final int xp) {
        super(unitClass, xp);
        // Runs after super, so inherited fields like resistances exist before takeTurn writes
        // them.
        takeTurn();
    }

    /**
     * Resets base stats. Repeat calls overwrite every field except an existing movementNode.
     */
    @Override
    public final void takeTurn() {
        name = "Minotaur";
        setAllFrames(R.drawable.minotaur);
        spells = null;
        alignment = 2;
        race = 10;
        alive = false;
        equipment = null;
        mana = 40;
        gold = 0;
        attack = 50;
        defense = 9;
        range = 3;
        movementType = 0;
        experience = 80;
        bonusAttack = 80;
        maxHp = 26;
        abilityFlags = 1;
        moveRange = 1;
        dodgeRate = 0.8f;
        armor = 1;

        // Built once, so later calls keep the same AxeAttack.
        if (movementNode == null)
        {
            movementNode = new AxeAttack();
        }

        // Indexes 0 to 9 are written, so resistances needs at least ten entries.
        resistances[0] = 40;
        resistances[1] = 40;
        resistances[2] = 40;
        resistances[3] = 0;
        resistances[4] = 0;
        resistances[5] = 0;
        resistances[6] = 30;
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
