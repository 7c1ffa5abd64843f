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
		takeTurn();
	}

	@Override
	public final void takeTurn() {
		name = "Skeleton";
		
		this.setAllFrames(R.drawable.skeleton);

		//Equipment and Items
		spells = null;
		alignment = 2;
		race = 3;
		alive = true;
		// Filled only when missing, so an existing equipment array survives a repeated takeTurn.
		if(equipment == null) {
			equipment = new int[]{8};
		}
		mana = 5;
		gold = 0;
		attack = 10;
		defense = 8;
		range = 3;
		movementType = 0;
		experience = 30;
		bonusAttack = 30;
		maxHp = 15;
		abilityFlags = 1;
		moveRange = 1;
		
		dodgeRate = 0.8f;
		armor = 1;
		
		if(this.movementNode == null) {
			this.movementNode = new SwordAttack();
		}
		// All ten slots are zero, including slot 7, which every other unit here sets to 90.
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
		hp = 0;
		bonusDefense = 0;
		mpRegen = 10;
		statusFlags = 0;
		speed = 0;
		
		this.clearStatuses();
	}

}
