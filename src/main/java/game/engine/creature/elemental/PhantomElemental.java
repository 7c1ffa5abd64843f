/*
 * Defines a minimal phantom unit with 1 hp, no move range, zero accuracy, zero resistances and no
 * mana. resetStats() fills these values and then sets one status timer. The constructor runs it
 * after super(unitClass, xp).
 */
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
		resetStats();
	}

	@Override
	public void resetStats() {
		name              = "Phantom";
		setAllFrames(R.drawable.phantom);
		upgrades            = null;
		alignment         = 1;
		race              = 11;
		heroCapable             = false;
		mana              = 0;
		gold              = 0;
		rank            = 1;
		speed           = 1;
		moveRange             = 0;
		movementType      = 0;
		maxHp        = 1;
		hp       = 1;
		attack             = 1;
		attackCount         = 1;
		accuracy         = 0.0f;
		attackRange             = 1;
		// Created only when none is set, so a reset keeps the existing weapon.
		if (weapon == null) {
			weapon  = new FistAttack();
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
		maxMp                = 0;
		mp      = 0;
		// Stays at 10 even though maxMp and magicLevel are 0.
		magicAttack           = 10;
		magicFlags       = 0;
		magicLevel             = 0;
		// Initialize specials:
		abilityFlags      = 4;
		clearStatuses();
		// Written after clearStatuses(), so entry 8 ends as -1 whatever that call left there.
		statusTimers[8]   = -1;
	}
}
