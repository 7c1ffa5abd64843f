/*
 * Defines a claw-armed, hero-capable unit. resetStats is called from the constructor and can be
 * called again; it assigns fixed stats, keeps any existing equipment and weapon, and clears
 * statuses.
 */
package game.engine.monster;

import game.engine.attack.ClawAttack;
import game.engine.combat.BattleUnit;
import valnolia.lite.R;

/**
 * Class to represent a Harpy
 */
public final class Harpy extends BattleUnit {

	/**
	 * Default Harpy constructor
	 */
	public Harpy(int unitClass, int xp) {
		super(unitClass, xp);
		resetStats();
	}

	@Override
	public final void resetStats() {
		name = "Harpy";
		
		this.setAllFrames(R.drawable.harpy);

		//Equipment and Items
		upgrades = null;
		alignment = 2;
		race = 7;
		heroCapable = true;
		// equipment is created only when absent, so items the unit already holds survive a reset,
		// and a new unit gets the single entry 6.
		if(equipment == null) {
			equipment = new int[]{6};
		}
		mana = 50;
		gold = 0;
		rank = 70;
		speed = 12;
		moveRange = 4;
		movementType = 3;
		maxHp = 70;
		// hp equals maxHp, so each reset restores full health of 70.
		hp = 70;
		attack = 25;
		abilityFlags = 1;
		attackCount = 2;
		
		accuracy = 0.8f;
		attackRange = 1;
		
		if(this.weapon == null) {
			this.weapon = new ClawAttack();
		}
		resistances[0] = 20;
		resistances[1] = 40;
		resistances[2] = 20;
		resistances[3] = 20;
		resistances[4] = 20;
		resistances[5] = 20;
		resistances[6] = 20;
		resistances[7] = 90;
		resistances[8] = 20;
		resistances[9] = 20;
		
		//Attributes
		maxMp = 0;
		mp = 0;
		magicAttack = 10;
		magicFlags = 0;
		magicLevel = 0;

		this.clearStatuses();
	}
}
