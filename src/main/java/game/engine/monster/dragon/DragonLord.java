/*
 * Defines a dragon unit with a fire breath skill. resetStats is run by the constructor and can be
 * called again; it assigns fixed stats, keeps an existing weapon and skill array, refills the
 * breath charges and clears statuses.
 */
package game.engine.monster.dragon;

import game.engine.attack.ClawAttack;
import game.engine.combat.BattleUnit;
import game.engine.effects.Skill;
import game.engine.effects.kinds.FireBreathSpell;
import valnolia.lite.R;

/**
 * Class to represent a Dragon Lord
 */
public final class DragonLord extends BattleUnit {

	/**
	 * Default Dragon Lord constructor
	 */
	public DragonLord(int unitClass, int xp) {
		super(unitClass, xp);
		// resetStats sets every stat, so a new Dragon Lord is only complete after this call.
		resetStats();
	}

	@Override
	public final void resetStats() {
		name = "Dragon Lord";
		
		this.setFrames(R.drawable.dragon_king_left, 
				R.drawable.dragon_king_left,
				R.drawable.dragon_king_right,
				R.drawable.dragon_king_right);

		upgrades = null;
		alignment = 2;
		race = 2;
		heroCapable = false;
		equipment = null;
		mana = 0;
		gold = 0;
		// A rank of 150, together with maxHp 100 and attack 35 below, are the largest values among
		// the units here.
		rank = 150;
		speed = 12;
		moveRange = 4;
		movementType = 3;
		maxHp = 100;
		hp = 100;
		attack = 35;
		abilityFlags = 1;
		attackCount = 1;
		
		accuracy = 0.9f;
		attackRange = 1;
		
		if(this.weapon == null) {
			this.weapon = new ClawAttack();
		}
		resistances[0] = 70;
		resistances[1] = 70;
		resistances[2] = 70;
		resistances[3] = 90;
		resistances[4] = 50;
		resistances[5] = 50;
		resistances[6] = 70;
		resistances[7] = 90;
		resistances[8] = 70;
		resistances[9] = 50;
		
		//Attributes
		maxMp = 0;
		mp = 0;
		magicAttack = 10;
		magicFlags = 0;
		magicLevel = 0;
		
		//Skills
		if(this.skills == null) {
			// The skill list is built only when skills is null, so a reset reuses the same
			// FireBreathSpell.
			this.skills = new Skill[1];
			this.charges = new int[1];
			skills[0] = new FireBreathSpell();
		}
		// Two charges are restored on every reset, while RedDragon, which uses the same spell,
		// gets 1.
		this.charges[0] = 2;
		
		this.clearStatuses();
	}

}
