package game.engine.monster;

import game.engine.attack.FangAttack;
import game.engine.combat.BattleUnit;
import valnolia.lite.R;

/**
 * Class to represent a Giant Snake
 */
public final class GiantSnake extends BattleUnit {

	/**
	 * Default Giant Snake constructor
	 */
	public GiantSnake(int unitClass, int xp) {
		super(unitClass, xp);
		takeTurn();
	}

	@Override
	public final void takeTurn() {
		name = "Giant Snake";
		
		this.setFrames(R.drawable.snake_left, 
				R.drawable.snake_left,
				R.drawable.snake_right,
				R.drawable.snake_right);

		//Equipment and Items
		spells = null;
		alignment = 1;
		race = 7;
		alive = true;
		// Created only when absent, so an existing equipment array outlives later takeTurn calls.
		if(equipment == null) {
			equipment = new int[]{6};
		}
		mana = 40;
		gold = 0;
		attack = 50;
		defense = 9;
		// A range of 6 and a movementType of 4 appear only here and in Hydra.
		range = 6;
		movementType = 4;
		experience = 80;
		bonusAttack = 80;
		maxHp = 26;
		abilityFlags = 1;
		moveRange = 1;
		
		dodgeRate = 0.8f;
		armor = 1;
		
		if(this.movementNode == null) {
			this.movementNode = new FangAttack();
		}
		resistances[0] = 30;
		resistances[1] = 30;
		resistances[2] = 30;
		resistances[3] = 0;
		resistances[4] = 0;
		resistances[5] = 30;
		resistances[6] = 80;
		resistances[7] = 90;
		resistances[8] = 30;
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
