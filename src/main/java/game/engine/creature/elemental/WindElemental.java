package game.engine.creature.elemental;

import game.engine.attack.FistAttack;
import game.engine.combat.BattleUnit;
import valnolia.lite.R;

/**
 * Wind elemental title.
 */
public final class WindElemental extends BattleUnit {

	/**
	 * Constructor.
	 * @param unitClass unit class id
	 * @param xp starting xp
	 */
	public WindElemental(int unitClass, int xp) {
		super(unitClass, xp);
		// Runs the stat setup after super(unitClass, xp). Every later call resets the same fields.
		resetStats();
	}

	@Override
	public void resetStats() {
		name              = "Wind Elemental";
		setAllFrames(R.drawable.wind_elemental);
		upgrades            = null;
		alignment         = 1;
		race              = 11;
		heroCapable             = false;
		mana              = 0;
		gold              = 0;
		rank            = 80;
		speed           = 12;
		moveRange             = 3;
		// 3 here, where the Water, Fire and Earth elementals use 0.
		movementType      = 3;
		maxHp        = 50;
		hp       = 50;
		attack             = 25;
		attackCount         = 1;
		accuracy         = 0.9f;
		attackRange             = 1;
		if (weapon == null) {
			weapon  = new FistAttack();
		}
		resistances[0]    = 30.0f;
		// Indexes 1 and 5 are raised to 80 for this unit. Index 7 stays at 90, as on the other
		// elementals.
		resistances[1]    = 80.0f;
		resistances[2]    = 30.0f;
		resistances[3]    = 30.0f;
		resistances[4]    = 30.0f;
		resistances[5]    = 80.0f;
		resistances[6]    = 30.0f;
		resistances[7]    = 90.0f;
		resistances[8]    = 30.0f;
		resistances[9]    = 30.0f;
		maxMp                = 48;
		mp      = 48;
		magicAttack           = 25;
		magicFlags       = 8;
		magicLevel             = 3;
		// Initialize specials:
		abilityFlags      = 4;
		clearStatuses();
	}

}
