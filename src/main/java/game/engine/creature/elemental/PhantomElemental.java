package game.engine.creature.elemental;

import game.engine.attack.FistAttack;
import game.engine.combat.BattleUnit;
import valnolia.lite.R;

/**
 * Phantom elemental title.
 */
public final class PhantomElemental extends BattleUnit {

	/**
	 * Constructor.
	 * @param unitClass unit class id
	 * @param xp starting xp
	 */
	public PhantomElemental(int unitClass, int xp) {
		super(unitClass, xp);
		// Runs the stat setup after the parent constructor. Each later call resets every field to
		// the values below.
		takeTurn();
	}

	@Override
	public void takeTurn() {
		name              = "Phantom";
		setAllFrames(R.drawable.phantom);
		spells            = null;
		alignment         = 1;
		race              = 11;
		alive             = false;
		mana              = 0;
		gold              = 0;
		attack            = 1;
		defense           = 1;
		range             = 0;
		movementType      = 0;
		experience        = 1;
		bonusAttack       = 1;
		maxHp             = 1;
		moveRange         = 1;
		dodgeRate         = 0.0f;
		armor             = 1;
		if (movementNode == null) {
			movementNode  = new FistAttack();
		}
		resistances[0]    = 0.0f;
		resistances[1]    = 0.0f;
		resistances[2]    = 0.0f;
		resistances[3]    = 0.0f;
		resistances[4]    = 0.0f;
		resistances[5]    = 0.0f;
		resistances[6]    = 0.0f;
		resistances[7]    = 0.0f;
		resistances[8]    = 0.0f;
		resistances[9]    = 0.0f;
		hp                = 0;
		bonusDefense      = 0;
		mpRegen           = 10;
		statusFlags       = 0;
		speed             = 0;
		// Initialize specials:
		abilityFlags      = 4;
		clearStatuses();
		// Written after clearStatuses() so that call cannot replace this value. Keep it below that
		// call.
		statusTimers[8]   = -1;
	}
}
