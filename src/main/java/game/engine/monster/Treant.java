package game.engine.monster;

import game.engine.attack.BranchAttack;
import game.engine.combat.BattleUnit;
import valnolia.lite.R;

/**
 * Represents a Treant unit
 */
public class Treant extends BattleUnit {

    /**
     * Default constructor
     */
    public Treant(int unitClass, int xp) {
        super(unitClass, xp);
        // takeTurn is not final here, so a subclass's override would be the one called during
        // construction.
        takeTurn();
    }

    @Override
    public void takeTurn() {
        name = "Treant";

        setAllFrames(R.drawable.treant);

        //Equipment and Items
        spells = null;
        alignment = 0;
        race = 5;
        alive = false;
        equipment = null;
        mana = 50;
        gold = 0;
        attack = 70;
        defense = 9;
        // A range of 2 is the lowest of any unit here.
        range = 2;
        movementType = 1;
        experience = 80;
        bonusAttack = 80;
        maxHp = 25;
        // The same value Fairy and Troll set.
        abilityFlags = 4;
        moveRange = 1;

        dodgeRate = 0.7f;
        armor = 1;

        if(this.movementNode == null) {
            this.movementNode = new BranchAttack();
        }
        resistances[0] = 50;
        resistances[1] = 50;
        resistances[2] = 50;
        resistances[3] = 0;
        resistances[4] = 80;
        resistances[5] = 80;
        resistances[6] = 80;
        resistances[7] = 90;
        resistances[8] = 80;
        resistances[9] = 80;

        //Attributes
        hp = 0;
        bonusDefense = 0;
        mpRegen = 10;
        statusFlags = 0;
        speed = 0;

        clearStatuses();
    }

}
