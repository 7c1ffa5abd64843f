package game.engine.monster;

import game.engine.attack.ClawAttack;
import game.engine.combat.BattleUnit;
import valnolia.lite.R;

/**
 * A Griffon unit
 */
public class Griffon extends BattleUnit {

    /**
     * Default constructor
     */
    public Griffon(int unitClass, int xp) {
        super(unitClass, xp);
        // takeTurn is not final, so a subclass override would run in its place during this
        // constructor.
        takeTurn();
    }

    @Override
    public void takeTurn() {
        name = "Griffon";

        setFrames(R.drawable.griffon_left,
                R.drawable.griffon_left,
                R.drawable.griffon_right,
                R.drawable.griffon_right);

        //Equipment and Items
        spells = null;
        alignment = 1;
        race = 4;
        alive = false;
        // Reset to null on each call, dropping any equipment the unit held.
        equipment = null;
        mana = 40;
        gold = 0;
        attack = 40;
        defense = 12;
        range = 4;
        movementType = 3;
        experience = 60;
        bonusAttack = 60;
        maxHp = 15;
        abilityFlags = 1;
        moveRange = 2;

        dodgeRate = 0.8f;
        armor = 1;

        if (this.movementNode == null) {
            this.movementNode = new ClawAttack();
        }
        resistances[0] = 20;
        resistances[1] = 40;
        resistances[2] = 20;
        resistances[3] = 10;
        resistances[4] = 10;
        resistances[5] = 10;
        resistances[6] = 10;
        resistances[7] = 90;
        resistances[8] = 10;
        resistances[9] = 10;

        //Attributes
        hp = 0;
        bonusDefense = 0;
        mpRegen = 10;
        statusFlags = 0;
        speed = 0;

        this.clearStatuses();

    }

}
