/*
 * Defines a rogue human unit whose resetStats() writes its base stats, gives it an AxeAttack and
 * lists one upgrade entry. The constructor calls resetStats() after super(unitClass, xp). Later
 * calls restore the stats but keep an existing weapon.
 */
package game.engine.creature.human;

import game.engine.attack.AxeAttack;
import game.engine.combat.BattleUnit;
import valnolia.lite.R;

/**
 * Rogue title.
 */
public final class Rogue extends BattleUnit {

	/**
	 * Constructor.
	 * @param unitClass unit class id
	 * @param xp starting xp
	 */
	public Rogue(int unitClass, int xp) {
		super(unitClass, xp);
		resetStats();
	}

	@Override
	public void resetStats() {
		name              = "Rogue";
		setAllFrames(R.drawable.rogue);
		// One entry, 23, where Warrior lists 24.
		upgrades            = new int[]{23};
		alignment         = 1;
		race              = 0;
		heroCapable             = true;
		// Cleared unconditionally, so any equipment is dropped on every resetStats() call, unlike
		// Warrior and Chief Warrior.
		equipment         = null;
		mana              = 0;
		gold              = 3;
		rank            = 15;
		speed           = 10;
		moveRange             = 3;
		movementType      = 0;
		maxHp        = 45;
		hp       = 45;
		attack             = 20;
		// Placed among the attack stats. Each line writes a separate field, so its position does
		// not matter.
		abilityFlags      = 1;
		attackCount         = 1;
		accuracy         = 0.7f;
		attackRange             = 1;
		if (weapon == null) {
			weapon  = new AxeAttack();
		}
		// Entries 0 and 2 are 10, entry 7 is 90 and all others are 0.
		resistances[0]    = 10.0f;
		resistances[1]    = 0.0f;
		resistances[2]    = 10.0f;
		resistances[3]    = 0.0f;
		resistances[4]    = 0.0f;
		resistances[5]    = 0.0f;
		resistances[6]    = 0.0f;
		resistances[7]    = 90.0f;
		resistances[8]    = 0.0f;
		resistances[9]    = 0.0f;
		maxMp                = 0;
		mp      = 0;
		magicAttack           = 10;
		magicFlags       = 0;
		magicLevel             = 0;
		clearStatuses();
	}

}
