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
        // resetStats is not final here, so a subclass's override would be the one called during
        // construction.
        resetStats();
    }

    @Override
    public void resetStats() {
        name = "Treant";

        setAllFrames(R.drawable.treant);

        //Equipment and Items
        upgrades = null;
        alignment = 0;
        race = 5;
        heroCapable = false;
        equipment = null;
        mana = 50;
        gold = 0;
        rank = 70;
        speed = 9;
        // A range of 2 is the lowest of any unit here.
        moveRange = 2;
        movementType = 1;
        maxHp = 80;
        hp = 80;
        attack = 25;
        // The same value Fairy and Troll set.
        abilityFlags = 4;
        attackCount = 1;

        accuracy = 0.7f;
        attackRange = 1;

        if(this.weapon == null) {
            this.weapon = new BranchAttack();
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
        maxMp = 0;
        mp = 0;
        magicAttack = 10;
        magicFlags = 0;
        magicLevel = 0;

        clearStatuses();
    }

}
