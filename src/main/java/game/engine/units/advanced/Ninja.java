/*
 * Defines a unit with one ShurikenSpell skill, gold 10, upkeepGold 1 and rank 8. resetStats
 * assigns every field and calls the parent's resetStats last; the skill and charge arrays are
 * created once, while skills is null, and reused on later resets.
 */
package game.engine.units.advanced;

import game.engine.effects.Skill;
import game.engine.effects.kinds.ShurikenSpell;
import game.engine.unit.UnitDecorator;

/**
 * Unit whose stats are all assigned in resetStats, which the constructor runs once right after
 * super(type).
 */
public final class Ninja extends UnitDecorator
{
	public Ninja( int type ){
		super(type);
		resetStats();
	}

	/**
	 * Can be called after construction to return hp, weapon and the skill charge to their starting
	 * values.
	 */
	@Override
	public final void resetStats() {
		this.name = "Ninja";
		//initText
		this.abilitiesText = null;
		this.magicText = null;
		this.requirementsText = null;
		this.alignmentText = null;
		this.hireText = null;
		this.upkeepText = null;
		//end initText
		this.loadImage( valnolia.lite.R.drawable.ninja);
		this.upgrades = null;
		//initVitals
		this.alignment = 2;
		this.race = 0;
		this.heroCapable = false;
		this.mana = 0;
		this.gold = 10;
		this.upkeepMana = 0;
		this.upkeepGold = 1;
		this.rank = 8;
		this.speed = 1;
		this.moveRange = 0;
		this.maxHp = 0;
		this.hp = 0;
		this.attack = 2;
		this.abilityFlags = 0;
		this.attackCount = 0;
		this.accuracy = 0.0f;
		this.attackRange = 0;
		this.weapon = null;
		//end initVitals
		//initResi
		resistances[0] = 0.0f;
		resistances[1] = 0.0f;
		resistances[2] = 0.0f;
		resistances[3] = 0.0f;
		resistances[4] = 0.0f;
		resistances[5] = 0.0f;
		// Resistance 25 goes to index 6 only, lower than MasterNinja's 30.
		resistances[6] = 25.0f;
		resistances[7] = 0.0f;
		resistances[8] = 0.0f;
		resistances[9] = 0.0f;
		//end initResi
		//childvitals
		this.maxMp = 0;
		this.mp = 0;
		this.magicAttack = 0;
		this.magicFlags = 0;
        //end childvitals
        this.magicLevel = 0;
        if(this.skills == null){
            this.skills = new Skill[1];
            this.charges = new int[1];
            this.skills[0] = new ShurikenSpell();
        }
        // This sits outside the guard, so every reset refills skill 0 to 1 charge.
        this.charges[0] = 1;
        super.resetStats();
    }
}
