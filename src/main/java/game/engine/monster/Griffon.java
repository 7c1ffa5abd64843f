/*
 * Defines a claw-armed unit whose stats all come from resetStats. The constructor forwards
 * unitClass and xp to the parent, and resetStats assigns fixed values, keeps an existing weapon
 * and ends by clearing statuses. No skills are set, and maxMp and mp are both zero.
 */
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
        // resetStats is not final, so a subclass override would run in its place during this
        // constructor.
        resetStats();
    }

    @Override
    public void resetStats() {
        name = "Griffon";

        setFrames(R.drawable.griffon_left,
                R.drawable.griffon_left,
                R.drawable.griffon_right,
                R.drawable.griffon_right);

        //Equipment and Items
        upgrades = null;
        alignment = 1;
        race = 4;
        heroCapable = false;
        equipment = null;
        mana = 40;
        gold = 0;
        rank = 40;
        speed = 12;
        moveRange = 4;
        movementType = 3;
        maxHp = 60;
        // hp starts equal to maxHp, so a reset heals the unit fully to 60.
        hp = 60;
        attack = 15;
        abilityFlags = 1;
        // Two attacks per unit, as with Eagle and Harpy, while most units here set 1.
        attackCount = 2;

        accuracy = 0.8f;
        attackRange = 1;

        // A weapon is made only when none is set, so a weapon assigned elsewhere survives resets.
        if (this.weapon == null) {
            this.weapon = new ClawAttack();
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
        maxMp = 0;
        mp = 0;
        magicAttack = 10;
        magicFlags = 0;
        magicLevel = 0;

        this.clearStatuses();

    }

}
