package game.engine.creature.demon;

import game.engine.attack.StealLifeTouch;
import game.engine.combat.BattleUnit;
import valnolia.lite.R;

/**
 * Great Demon title.
 */
public final class GreatDemon extends BattleUnit {

	/**
	 * Constructor.
	 * @param unitClass unit class id
	 * @param xp starting xp
	 */
	public GreatDemon(int unitClass, int xp) {
		super(unitClass, xp);
		// Sets all stats, and later calls restore them to these values.
		takeTurn();
	}

	@Override
	public void takeTurn() {
		name              = "Great Demon";
		setAllFrames(R.drawable.great_demon);
		spells            = null;
		alignment         = 2;
		race              = 3;
		alive             = true;
		if (equipment == null) {
			// Created only when absent, so held equipment survives a repeated takeTurn().
			equipment     = new int[]{8};
		}
		mana              = 100;
		gold              = 0;
		attack            = 100;
		defense           = 12;
		range             = 3;
		movementType      = 2;
		experience        = 70;
		bonusAttack       = 70;
		maxHp             = 25;
		moveRange         = 1;
		dodgeRate         = 0.9f;
		armor             = 1;
		if (movementNode == null) {
			movementNode  = new StealLifeTouch();
		}
		resistances[0]    = 60.0f;
		resistances[1]    = 60.0f;
		resistances[2]    = 60.0f;
		resistances[3]    = 60.0f;
		resistances[4]    = 60.0f;
		resistances[5]    = 60.0f;
		resistances[6]    = 60.0f;
		// Index 7 is 0 and index 8 is 90. All other indexes are 60.
		resistances[7]    = 0.0f;
		resistances[8]    = 90.0f;
		resistances[9]    = 60.0f;
		hp                = 48;
		bonusDefense      = 48;
		mpRegen           = 20;
		statusFlags       = 16;
		speed             = 3;
		// Initialize specials:
		abilityFlags      = 2;
		clearStatuses();
	}

}
