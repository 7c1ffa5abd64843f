/*
 * Defines an earth elemental unit that fills its base stats in resetStats() and arms itself with a
 * FistAttack. Unlike the demon units, resetStats() never writes equipment, so that field keeps
 * whatever value it already has.
 */
package game.engine.creature.elemental;

import game.engine.attack.FistAttack;
import game.engine.combat.BattleUnit;
import valnolia.lite.R;

/**
 * Earth elemental title.
 */
public final class EarthElemental extends BattleUnit {

	/**
	 * Constructor.
	 * @param unitClass unit class id
	 * @param xp starting xp
	 */
	public EarthElemental(int unitClass, int xp) {
		super(unitClass, xp);
		// resetStats() fills every stat, and each later call restores these base values.
		resetStats();
	}

	@Override
	public void resetStats() {
		name              = "Earth Elemental";
		setAllFrames(R.drawable.earth_elemental);
		upgrades            = null;
		alignment         = 1;
		race              = 11;
		heroCapable             = false;
		mana              = 0;
		gold              = 0;
		rank            = 80;
		speed           = 10;
		moveRange             = 3;
		movementType      = 0;
		maxHp        = 50;
		hp       = 50;
		attack             = 30;
		attackCount         = 1;
		accuracy         = 0.75f;
		attackRange             = 1;
		// Built only when no weapon is set, so a reset keeps the existing attack object.
		if (weapon == null) {
			weapon  = new FistAttack();
		}
		// Entries 0 to 2 are 50, entry 7 is 90 and the rest are 30.
		resistances[0]    = 50.0f;
		resistances[1]    = 50.0f;
		resistances[2]    = 50.0f;
		resistances[3]    = 30.0f;
		resistances[4]    = 30.0f;
		resistances[5]    = 30.0f;
		resistances[6]    = 30.0f;
		resistances[7]    = 90.0f;
		resistances[8]    = 30.0f;
		resistances[9]    = 30.0f;
		maxMp                = 48;
		mp      = 48;
		magicAttack           = 25;
		magicFlags       = 4;
		magicLevel             = 3;
		// Initialize specials:
		abilityFlags      = 4;
		// Runs after all stats are written, as the last step of each reset.
		clearStatuses();
	}

}
