/*
 * Defines a dragon unit with a fire breath skill. The constructor calls resetStats, which assigns
 * fixed stats, keeps an existing weapon and skill array, resets the breath to one charge and
 * clears statuses.
 */
package game.engine.monster.dragon;

import game.engine.attack.ClawAttack;
import game.engine.combat.BattleUnit;
import game.engine.effects.Skill;
import game.engine.effects.kinds.FireBreathSpell;
import valnolia.lite.R;

/**
 * A Red Dragon
 */
public final class RedDragon extends BattleUnit {

	/**
	 * Default constructor
	 */
	public RedDragon(int unitClass, int xp) {
		super(unitClass, xp);
		// resetStats fills in all stats for the new unit.
		resetStats();
	}

	@Override
	public final void resetStats() {
		name = "Red Dragon";
		
		this.setAllFrames(R.drawable.red_dragon);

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
		// hp is set to maxHp, 80, so each reset fully heals the unit.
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
		resistances[0] = 40;
		resistances[1] = 40;
		resistances[2] = 40;
		resistances[3] = 90;
		resistances[4] = 20;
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
			// Skills and charges are allocated together only when skills is null, so later resets
			// reuse the same FireBreathSpell.
			this.skills = new Skill[1];
			this.charges = new int[1];
			skills[0] = new FireBreathSpell();
		}
		// Only one charge is restored here, compared with 2 for DragonLord, which uses the same
		// spell.
		this.charges[0] = 1;
		
		this.clearStatuses();
	}

}
