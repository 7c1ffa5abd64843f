package game.engine.monster;

import game.engine.attack.ClawAttack;
import game.engine.combat.BattleUnit;
import valnolia.lite.R;

/**
 * Represents an Eagle unit
 */
public final class Eagle extends BattleUnit {

	/**
	 * Default constructor
	 */
	public Eagle(int unitClass, int xp) {
		super(unitClass, xp);
		takeTurn();
	}

	/**
	 * Resets the stats. The attack object is built only once, so later calls keep it.
	 */
	@Override
	public final void takeTurn() {
		name = "Eagle";
		
		this.setFrames(R.drawable.eagle_left, 
				R.drawable.eagle_left,
				R.drawable.eagle_right,
				R.drawable.eagle_right);

		//Equipment and Items
		spells = null;
		alignment = 1;
		race = 4;
		alive = false;
		equipment = null;
		mana = 45;
		gold = 0;
		attack = 60;
		defense = 13;
		range = 5;
		movementType = 3;
		experience = 60;
		bonusAttack = 60;
		maxHp = 20;
		abilityFlags = 1;
		moveRange = 2;
		
		dodgeRate = 0.9f;
		armor = 1;
		
		if(this.movementNode == null) {
			this.movementNode = new ClawAttack();
		}
		// Every slot except 7 is 30.
		resistances[0] = 30;
		resistances[1] = 30;
		resistances[2] = 30;
		resistances[3] = 30;
		resistances[4] = 30;
		resistances[5] = 30;
		resistances[6] = 30;
		resistances[7] = 90;
		resistances[8] = 30;
		resistances[9] = 30;
		
		//Attributes
		hp = 0;
		bonusDefense = 0;
		mpRegen = 10;
		statusFlags = 0;
		speed = 0;
		
		this.clearStatuses();
	}

}
