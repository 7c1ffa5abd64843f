/*
 * Defines a club-armed unit with no skills. The constructor defers to resetStats, which assigns
 * fixed stats, drops equipment, keeps an existing weapon and clears statuses, so a later call
 * restores the same values.
 */
package game.engine.monster;

import game.engine.attack.ClubAttack;
import game.engine.combat.BattleUnit;
import valnolia.lite.R;

/**
 * Troll monster unit
 */
public final class Troll extends BattleUnit {

	/**
	 * Default constructor
	 */
	public Troll(int unitClass, int xp) {
		super(unitClass, xp);
		resetStats();
	}

	@Override
	public final void resetStats() {
		name = "Troll";
		
		this.setAllFrames(R.drawable.troll);

		//Equipment and Items
		upgrades = null;
		alignment = 2;
		race = 10;
		heroCapable = false;
		equipment = null;
		mana = 20;
		gold = 0;
		rank = 30;
		speed = 10;
		moveRange = 3;
		movementType = 0;
		maxHp = 70;
		// hp equals maxHp, 70, so every reset fully heals the unit.
		hp = 70;
		attack = 20;
		abilityFlags = 4;
		attackCount = 1;
		
		accuracy = 0.8f;
		attackRange = 1;
		
		if(this.weapon == null) {
			this.weapon = new ClubAttack();
		}
		resistances[0] = 10;
		resistances[1] = 10;
		resistances[2] = 10;
		// resistances[3] at 50 is the highest entry apart from index 7.
		resistances[3] = 50;
		resistances[4] = 0;
		resistances[5] = 0;
		resistances[6] = 0;
		resistances[7] = 90;
		resistances[8] = 0;
		resistances[9] = 0;
		
		//Attributes
		maxMp = 0;
		mp = 0;
		magicAttack = 10;
		magicFlags = 0;
		magicLevel = 0; 
		
		this.clearStatuses();
	}
}
