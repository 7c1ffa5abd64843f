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
		takeTurn();
	}

	@Override
	public final void takeTurn() {
		name = "Harpy";
		
		this.setAllFrames(R.drawable.harpy);

		//Equipment and Items
		spells = null;
		alignment = 2;
		race = 7;
		alive = true;
		// Left as is when already set, so repeated calls keep whatever equipment the unit has.
		if(equipment == null) {
			equipment = new int[]{6};
		}
		mana = 50;
		gold = 0;
		attack = 70;
		defense = 12;
		range = 4;
		movementType = 3;
		experience = 70;
		bonusAttack = 70;
		maxHp = 25;
		abilityFlags = 1;
		moveRange = 2;
		
		dodgeRate = 0.8f;
		armor = 1;
		
		if(this.movementNode == null) {
			this.movementNode = new ClawAttack();
		}
		resistances[0] = 20;
		// Slot 1 is 40, while every other slot except 7 is 20.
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
		hp = 0;
		bonusDefense = 0;
		mpRegen = 10;
		statusFlags = 0;
		speed = 0;

		this.clearStatuses();
	}
}
