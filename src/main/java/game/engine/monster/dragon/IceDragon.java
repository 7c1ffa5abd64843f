/*
 * Defines a dragon unit with an ice breath skill. resetStats sets fixed stats, keeps any existing
 * weapon and skill array, restores one breath charge and clears statuses. It can be called again
 * to return the unit to the same state.
 */
package game.engine.monster.dragon;

import game.engine.attack.ClawAttack;
import game.engine.combat.BattleUnit;
import game.engine.effects.Skill;
import game.engine.effects.kinds.IceBreathSpell;
import valnolia.lite.R;

/**
 * Class to represent an Ice Dragon
 */
public final class IceDragon extends BattleUnit {

	/**
	 * Default Ice Dragon constructor
	 */
	public IceDragon(int unitClass, int xp) {
		super(unitClass, xp);
		// The constructor relies on resetStats to set every stat.
		resetStats();
	}

	@Override
	public final void resetStats() {
		name = "Ice Dragon";
		
		this.setAllFrames(R.drawable.ice_dragon);

		//Equipment and Items
		upgrades = null;
		alignment = 2;
		race = 2;
		heroCapable = false;
		equipment = null;
		mana = 0;
		gold = 120;
		rank = 100;
		speed = 11;
		moveRange = 4;
		movementType = 3;
		maxHp = 80;
		hp = 80;
		attack = 30;
		abilityFlags = 1;
		attackCount = 1;
		
		accuracy = 0.8f;
		attackRange = 1;
		
		if(this.weapon == null) {
			this.weapon = new ClawAttack();
		}
		// This table differs from RedDragon's only in swapping indices 3 and 4, with 90 placed at
		// index 4 here.
		resistances[0] = 40;
		resistances[1] = 40;
		resistances[2] = 40;
		resistances[3] = 20;
		resistances[4] = 90;
		resistances[5] = 20;
		resistances[6] = 40;
		resistances[7] = 90;
		resistances[8] = 40;
		resistances[9] = 40;
		
		//Attributes
		maxMp = 0;
		mp = 0;
		magicAttack = 10;
		magicFlags = 0;
		magicLevel = 0;
		
		//Skills
		if(this.skills == null) {
			// The skill list is built once, while charges[0] below is reset to 1 on every call.
			this.skills = new Skill[1];
			this.charges = new int[1];
			skills[0] = new IceBreathSpell();
		}
		this.charges[0] = 1;
		
		this.clearStatuses();
	}
}
