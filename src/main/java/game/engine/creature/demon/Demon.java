package game.engine.creature.demon;

import game.engine.attack.StealLifeTouch;
import game.engine.combat.BattleUnit;
import valnolia.lite.R;

/**
 * Demon title.
 */
public final class Demon extends BattleUnit {

	/**
	 * Constructor.
	 * @param unitClass unit class id
	 * @param xp starting xp
	 */
	public Demon(int unitClass, int xp) {
		super(unitClass, xp);
		// Sets all stats. Later calls restore them but keep existing equipment and attack objects.
		takeTurn();
	}

	@Override
	public void takeTurn() {
		name              = "Demon";
		setAllFrames(R.drawable.demon);
		// A new one-entry array on every call.
		spells            = new int[]{37};
		alignment         = 2;
		race              = 3;
		alive             = true;
		if (equipment == null) {
			// One item, created only when none is held, so repeated calls keep the current array.
			equipment     = new int[]{8};
		}
		mana              = 40;
		gold              = 0;
		attack            = 50;
		defense           = 11;
		range             = 3;
		movementType      = 2;
		experience        = 50;
		bonusAttack       = 50;
		maxHp             = 20;
		moveRange         = 1;
		dodgeRate         = 0.8f;
		armor             = 1;
		if (movementNode == null) {
			movementNode  = new StealLifeTouch();
		}
		resistances[0]    = 30.0f;
		resistances[1]    = 30.0f;
		resistances[2]    = 30.0f;
		resistances[3]    = 30.0f;
		resistances[4]    = 30.0f;
		resistances[5]    = 30.0f;
		resistances[6]    = 30.0f;
		// Index 7 is 0 here while index 8 is raised to 80.
		resistances[7]    = 0.0f;
		resistances[8]    = 80.0f;
		resistances[9]    = 30.0f;
		hp                = 32;
		bonusDefense      = 32;
		mpRegen           = 15;
		statusFlags       = 16;
		speed             = 2;
		// Initialize specials:
		abilityFlags      = 2;
		clearStatuses();
	}

}
