/*
 * Defines a hero-capable fang unit with three attacks and one breath skill. The constructor
 * forwards unitClass and xp, and resetStats assigns fixed stats and keeps existing equipment,
 * weapon and skill objects. It then refills the skill charges and clears statuses. resetStats
 * creates only the objects that are missing, so repeating it restores the numbers without
 * discarding items.
 */
package game.engine.monster;

import game.engine.attack.FangAttack;
import game.engine.combat.BattleUnit;
import game.engine.effects.Skill;
import game.engine.effects.kinds.PoisonBreathSpell;
import valnolia.lite.R;

/**
 * Class to represent a Hydra
 */
public class Hydra extends BattleUnit {

    /**
     * Default Hydra constructor
     */
    public Hydra(int unitClass, int xp) {
        super(unitClass, xp);
        // Neither this class nor resetStats is final, so a subclass override of resetStats would run
        // here, before the subclass's own field initializers.
        resetStats();
    }

    @Override
    public void resetStats() {
        name = "Hydra";

        this.setFrames(R.drawable.hydra_left,
                R.drawable.hydra_left,
                R.drawable.hydra_right,
                R.drawable.hydra_right);

        //Equipment and Items
        upgrades = null;
        alignment = 2;
        race = 7;
        heroCapable = true;
        // Equipment is kept when already present; a new unit starts with one entry, 6.
        if(equipment == null) {
            equipment = new int[]{6};
        }
        mana = 50;
        gold = 0;
        rank = 70;
        speed = 10;
        moveRange = 6;
        movementType = 4;
        maxHp = 80;
        hp = 80;
        attack = 20;
        abilityFlags = 1;
        // attackCount 3 is the highest among the units here.
        attackCount = 3;

        accuracy = 0.7f;
        attackRange = 1;

        if(this.weapon == null) {
            this.weapon = new FangAttack();
        }
        resistances[0] = 30;
        resistances[1] = 30;
        resistances[2] = 30;
        resistances[3] = 80;
        resistances[4] = 0;
        resistances[5] = 30;
        resistances[6] = 80;
        resistances[7] = 90;
        resistances[8] = 80;
        resistances[9] = 0;

        //Attributes
        maxMp = 0;
        mp = 0;
        magicAttack = 10;
        magicFlags = 0;
        magicLevel = 0;

        //Skills
        if(this.skills == null) {
            // Skill and charge arrays are allocated together only on the first call, so their
            // lengths match and charges[0] below has a slot.
            this.skills = new Skill[1];
            this.charges = new int[1];
            skills[0] = new PoisonBreathSpell();
        }
        // Refilled on every call, so a hydra that used its breath twice gets both charges back.
        this.charges[0] = 2;

        this.clearStatuses();
    }
}
