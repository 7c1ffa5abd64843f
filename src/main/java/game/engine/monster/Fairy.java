/*
 * Builds a spell-using unit: the constructor passes unitClass and xp upward and calls resetStats.
 * resetStats sets fixed stats, uses one image for every frame and keeps any existing weapon and
 * skill list. It then refills the charges of the two skills and clears statuses. resetStats is not
 * final, so a subclass override would run in its place, even during construction.
 */
package game.engine.monster;

import game.engine.attack.StaffAttack;
import game.engine.combat.BattleUnit;
import game.engine.effects.Skill;
import game.engine.effects.kinds.HolyArrowSpell;
import game.engine.effects.kinds.HolyBladeSpell;
import valnolia.lite.R;

/**
 * Class to represent a Fairy
 */
public class Fairy extends BattleUnit {

	/**
	 * Default constructor
	 */
	public Fairy(int unitClass, int xp) {
		super(unitClass, xp);
		resetStats();
	}

	@Override
	public void resetStats() {
		name = "Fairy";
		
		this.setAllFrames(R.drawable.fairy);

		//Equipment and Items
		upgrades = null;
		alignment = 0;
		race = 9;
		heroCapable = false;
		equipment = null;
		mana = 40;
		gold = 0;
		rank = 50;
		speed = 13;
		moveRange = 3;
		movementType = 3;
		maxHp = 30;
		hp = 30;
		attack = 10;
		abilityFlags = 4;
		attackCount = 1;
		
		accuracy = 0.5f;
		attackRange = 1;
		
		if(this.weapon == null) {
			this.weapon = new StaffAttack();
		}
		resistances[0] = 0;
		resistances[1] = 80;
		resistances[2] = 0;
		resistances[3] = 80;
		resistances[4] = 80;
		resistances[5] = 80;
		resistances[6] = 80;
		resistances[7] = 90;
		resistances[8] = 80;
		resistances[9] = 80;
		
		//Attributes
		maxMp = 32;
		mp = 32;
		magicAttack = 22;
		magicFlags = 32;
		magicLevel = 2;
		
		//Skills
		if(this.skills == null) {
			// The skill and charge arrays are built together only on the first call, so later
			// calls keep the same Skill objects and only reset the charges below.
			this.skills = new Skill[2];
			this.charges = new int[2];
			skills[0] = new HolyBladeSpell();
			skills[1] = new HolyArrowSpell();
		}
		// Charges are refilled on every call; a unit that spent both uses of skill 0 gets 2 back.
		this.charges[0] = 2;
		this.charges[1] = 2;
		
		this.clearStatuses();
	}
}
