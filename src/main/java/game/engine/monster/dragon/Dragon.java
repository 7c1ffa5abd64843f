package game.engine.monster.dragon;

import game.engine.attack.ClawAttack;
import game.engine.combat.BattleUnit;
import valnolia.lite.R;

/**
 * A Dragon
 */
public final class Dragon extends BattleUnit {

	/**
	 * Default constructor
	 */
	public Dragon(int unitClass, int xp) {
		super(unitClass, xp);
		takeTurn();
	}

	/**
	 * Resets all stats. movementNode is created only when missing, so repeated calls keep the same
	 * attack object.
	 */
	@Override
	public final void takeTurn() {
		name = "Dragon";
		
		// One image serves every frame. Unlike the other dragons here, this one sets a spells list
		// and gets no breath skill.
		this.setAllFrames(R.drawable.dragon);

		//Equipment and Items
		spells = new int[]{26, 50, 51};
		alignment = 2;
		race = 2;
		alive = false;
		equipment = null;
		mana = 0;
		gold = 40;
		attack = 50;
		defense = 10;
		range = 4;
		movementType = 3;
		experience = 70;
		bonusAttack = 70;
		maxHp = 25;
		abilityFlags = 1;
		moveRange = 1;
		
		dodgeRate = 0.8f;
		armor = 1;
		
		if(this.movementNode == null) {
			this.movementNode = new ClawAttack();
		}
		resistances[0] = 20;
		resistances[1] = 20;
		resistances[2] = 20;
		resistances[3] = 80;
		resistances[4] = 0;
		resistances[5] = 0;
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
