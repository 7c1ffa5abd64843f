package game.engine.monster;

import game.engine.attack.SwordAttack;
import game.engine.combat.BattleUnit;
import valnolia.lite.R;

/**
 * Represents a Lizard Man unit
 */
public final class LizardMan extends BattleUnit {

	/**
	 * Default constructor
	 */
	public LizardMan(int unitClass, int xp) {
		super(unitClass, xp);
		takeTurn();
	}

	@Override
	public final void takeTurn() {
		name = "Lizard Man";
		
		this.setAllFrames(R.drawable.lizardman);

		//Equipment and Items
		spells = null;
		alignment = 1;
		race = 10;
		// Equipment goes to null on every call, unlike Skeleton, which also uses SwordAttack but
		// keeps an equipment array.
		alive = false;
		equipment = null;
		mana = 30;
		gold = 0;
		attack = 40;
		defense = 9;
		range = 3;
		movementType = 0;
		experience = 50;
		bonusAttack = 50;
		maxHp = 24;
		abilityFlags = 1;
		moveRange = 1;
		
		dodgeRate = 0.75f;
		armor = 1;
		
		if(this.movementNode == null) {
			this.movementNode = new SwordAttack();
		}
		// Only slots 0 to 2 and slot 7 are nonzero.
		resistances[0] = 40;
		resistances[1] = 40;
		resistances[2] = 40;
		resistances[3] = 0;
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
