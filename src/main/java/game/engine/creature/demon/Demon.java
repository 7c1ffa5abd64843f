/*
 * Sets up a demon combat unit by writing its base stats into inherited BattleUnit fields inside
 * resetStats(). The constructor calls resetStats() right after super(unitClass, xp). Any later
 * call puts the stats back but keeps the existing equipment and weapon objects.
 */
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
		resetStats();
	}

	@Override
	public void resetStats() {
		name              = "Demon";
		setAllFrames(R.drawable.demon);
		upgrades            = new int[]{37};
		alignment         = 2;
		race              = 3;
		heroCapable             = true;
		// Filled only when null, so a reset keeps an equipment array the unit already holds.
		if (equipment == null) {
			equipment     = new int[]{8};
		}
		mana              = 40;
		gold              = 0;
		rank            = 50;
		speed           = 11;
		moveRange             = 3;
		movementType      = 2;
		maxHp        = 50;
		// Matches maxHp, so each reset leaves hp at 50 of 50.
		hp       = 50;
		attack             = 20;
		attackCount         = 1;
		accuracy         = 0.8f;
		attackRange             = 1;
		if (weapon == null) {
			weapon  = new StealLifeTouch();
		}
		// Entries 0 to 6 and 9 are 30, entry 7 is 0 and entry 8 is 80.
		resistances[0]    = 30.0f;
		resistances[1]    = 30.0f;
		resistances[2]    = 30.0f;
		resistances[3]    = 30.0f;
		resistances[4]    = 30.0f;
		resistances[5]    = 30.0f;
		resistances[6]    = 30.0f;
		resistances[7]    = 0.0f;
		resistances[8]    = 80.0f;
		resistances[9]    = 30.0f;
		maxMp                = 32;
		mp      = 32;
		magicAttack           = 15;
		magicFlags       = 16;
		magicLevel             = 2;
		// Initialize specials:
		abilityFlags      = 2;
		clearStatuses();
	}

}
