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
		resetStats();
	}

	@Override
	public final void resetStats() {
		name = "Giant Snake";
		
		this.setFrames(R.drawable.snake_left, 
				R.drawable.snake_left,
				R.drawable.snake_right,
				R.drawable.snake_right);

		//Equipment and Items
		upgrades = null;
		alignment = 1;
		race = 7;
		heroCapable = true;
		// Created only when absent, so an existing equipment array outlives later resetStats calls.
		if(equipment == null) {
			equipment = new int[]{6};
		}
		mana = 40;
		gold = 0;
		rank = 50;
		speed = 9;
		// A range of 6 and a movementType of 4 appear only here and in Hydra.
		moveRange = 6;
		movementType = 4;
		maxHp = 80;
		hp = 80;
		attack = 26;
		abilityFlags = 1;
		attackCount = 1;
		
		accuracy = 0.8f;
		attackRange = 1;
		
		if(this.weapon == null) {
			this.weapon = new FangAttack();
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
		maxMp = 0;
		mp = 0;
		magicAttack = 10;
		magicFlags = 0;
		magicLevel = 0;
		
		this.clearStatuses();
	}
}
