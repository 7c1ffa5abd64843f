/*
 * Defines a sword-armed, hero-capable unit. The constructor forwards unitClass and xp and calls
 * resetStats, which sets fixed stats, keeps any existing equipment and weapon, and clears
 * statuses.
 */
package game.engine.monster;

import game.engine.attack.SwordAttack;
import game.engine.combat.BattleUnit;
import valnolia.lite.R;

/**
 * A Skeleton
 */
public final class Skeleton extends BattleUnit {

	/**
	 * Default constructor
	 */
	public Skeleton(int unitClass, int xp) {
		super(unitClass, xp);
		resetStats();
	}

	@Override
	public final void resetStats() {
		name = "Skeleton";
		
		this.setAllFrames(R.drawable.skeleton);

		//Equipment and Items
		upgrades = null;
		alignment = 2;
		race = 3;
		heroCapable = true;
		// Filled only when missing, so an existing equipment array survives a repeated resetStats.
		if(equipment == null) {
			equipment = new int[]{8};
		}
		mana = 5;
		gold = 0;
		// A rank of 10 is the lowest among the units here.
		rank = 10;
		speed = 8;
		moveRange = 3;
		movementType = 0;
		maxHp = 30;
		hp = 30;
		attack = 15;
		abilityFlags = 1;
		attackCount = 1;
		
		accuracy = 0.8f;
		attackRange = 1;
		
		if(this.weapon == null) {
			this.weapon = new SwordAttack();
		}
		// Every resistance is 0 here, including index 7, which every other unit in this package
		// sets to 90.
		resistances[0] = 0;
		resistances[1] = 0;
		resistances[2] = 0;
		resistances[3] = 0;
		resistances[4] = 0;
		resistances[5] = 0;
		resistances[6] = 0;
		resistances[7] = 0;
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
