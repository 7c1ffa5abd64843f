package game.engine.creature.human;

import game.engine.attack.AxeAttack;
import game.engine.combat.BattleUnit;
import valnolia.lite.R;

/**
 * Chief warrior title.
 */
public final class ChiefWarrior extends BattleUnit {

	/**
	 * Constructor.
	 * @param unitClass unit class id
	 * @param xp starting xp
	 */
	public ChiefWarrior(int unitClass, int xp) {
		super(unitClass, xp);
		// takeTurn() assigns every stat, so the unit holds its values only after this call.
		takeTurn();
	}

	@Override
	public void takeTurn() {
		name              = "Chief Warrior";
		setAllFrames(R.drawable.chief_warrior);
		spells            = null;
		alignment         = 1;
		race              = 0;
		alive             = true;
		// Created only when absent, so equipment already held survives a repeated takeTurn().
		// Otherwise a new seven-entry array is built.
		if (equipment == null) {
			equipment     = new int[]{13, 1, 16, 14, 9, 18, 11};
		}
		mana              = 0;
		gold              = 45;
		attack            = 80;
		defense           = 12;
		range             = 3;
		movementType      = 0;
		experience        = 80;
		bonusAttack       = 80;
		maxHp             = 30;
		abilityFlags      = 1;
		moveRange         = 1;
		dodgeRate         = 0.9f;
		armor             = 1;
		if (movementNode == null) {
			movementNode  = new AxeAttack();
		}
		resistances[0]    = 40.0f;
		resistances[1]    = 40.0f;
		resistances[2]    = 40.0f;
		resistances[3]    = 0.0f;
		resistances[4]    = 0.0f;
		resistances[5]    = 0.0f;
		resistances[6]    = 0.0f;
		resistances[7]    = 90.0f;
		resistances[8]    = 0.0f;
		resistances[9]    = 0.0f;
		hp                = 0;
		bonusDefense      = 0;
		mpRegen           = 10;
		statusFlags       = 0;
		speed             = 0;
		clearStatuses();
	}

}
