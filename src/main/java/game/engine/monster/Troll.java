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
		takeTurn();
	}

	@Override
	public final void takeTurn() {
		name = "Troll";
		
		this.setAllFrames(R.drawable.troll);

		//Equipment and Items
		spells = null;
		alignment = 2;
		race = 10;
		alive = false;
		// Equipment is cleared on every call, unlike units that keep an existing array.
		equipment = null;
		mana = 20;
		gold = 0;
		attack = 30;
		defense = 10;
		range = 3;
		movementType = 0;
		experience = 70;
		bonusAttack = 70;
		maxHp = 20;
		abilityFlags = 4;
		moveRange = 1;
		
		dodgeRate = 0.8f;
		armor = 1;
		
		if(this.movementNode == null) {
			this.movementNode = new ClubAttack();
		}
		resistances[0] = 10;
		resistances[1] = 10;
		resistances[2] = 10;
		resistances[3] = 50;
		resistances[4] = 0;
		resistances[5] = 0;
		resistances[6] = 0;
		resistances[7] = 90;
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
