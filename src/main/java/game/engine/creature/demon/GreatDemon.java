/*
 * Defines a stronger demon unit whose resetStats() writes base stats into inherited BattleUnit
 * fields. The constructor runs it after super(unitClass, xp), and a later call restores them.
 * Compared with Demon, it has higher hp, attack, resistance and magic values.
 */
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
		resetStats();
	}

	@Override
	public void resetStats() {
		name              = "Great Demon";
		setAllFrames(R.drawable.great_demon);
		// Cleared on every reset, where Demon gets a one-entry upgrades array instead.
		upgrades            = null;
		alignment         = 2;
		race              = 3;
		heroCapable             = true;
		if (equipment == null) {
			// Created only when absent, so held equipment survives a repeated resetStats().
			equipment     = new int[]{8};
		}
		mana              = 100;
		gold              = 0;
		rank            = 100;
		speed           = 12;
		moveRange             = 3;
		movementType      = 2;
		maxHp        = 70;
		hp       = 70;
		attack             = 25;
		attackCount         = 1;
		accuracy         = 0.9f;
		attackRange             = 1;
		// Created only when no weapon is set, so a reset keeps the current weapon object.
		if (weapon == null) {
			weapon  = new StealLifeTouch();
		}
		// Entries 0 to 6 and 9 are 60, entry 7 is 0 and entry 8 is 90.
		resistances[0]    = 60.0f;
		resistances[1]    = 60.0f;
		resistances[2]    = 60.0f;
		resistances[3]    = 60.0f;
		resistances[4]    = 60.0f;
		resistances[5]    = 60.0f;
		resistances[6]    = 60.0f;
		resistances[7]    = 0.0f;
		resistances[8]    = 90.0f;
		resistances[9]    = 60.0f;
		maxMp                = 48;
		mp      = 48;
		magicAttack           = 20;
		magicFlags       = 16;
		magicLevel             = 3;
		// Initialize specials:
		abilityFlags      = 2;
		clearStatuses();
	}

}
