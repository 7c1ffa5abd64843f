package game.engine.creature.elemental;

import game.engine.attack.FireAttack;
import game.engine.combat.BattleUnit;
import valnolia.lite.R;

/**
 * Fire elemental title.
 */
public final class FireElemental extends BattleUnit {

	/**
	 * Constructor.
	 * @param unitClass unit class id
	 * @param xp starting xp
	 */
	public FireElemental(int unitClass, int xp) {
		super(unitClass, xp);
		// Stats are assigned in resetStats(), so calling it again later restores all of these base
		// values.
		resetStats();
	}

	@Override
	public void resetStats() {
		name              = "Fire Elemental";
		setAllFrames(R.drawable.fire_elemental);
		upgrades            = null;
		alignment         = 1;
		race              = 11;
		heroCapable             = false;
		mana              = 0;
		gold              = 0;
		rank            = 80;
		speed           = 11;
		moveRange             = 3;
		movementType      = 0;
		maxHp        = 50;
		hp       = 50;
		attack             = 25;
		attackCount         = 1;
		accuracy         = 0.9f;
		attackRange             = 1;
		// Allocated only when none is set, so a repeated resetStats() keeps the same attack object.
		if (weapon == null) {
			weapon  = new FireAttack();
		}
		resistances[0]    = 30.0f;
		resistances[1]    = 30.0f;
		resistances[2]    = 30.0f;
		resistances[3]    = 100.0f;
		resistances[4]    = 30.0f;
		resistances[5]    = 30.0f;
		resistances[6]    = 30.0f;
		resistances[7]    = 90.0f;
		resistances[8]    = 30.0f;
		resistances[9]    = 30.0f;
		maxMp                = 48;
		mp      = 48;
		magicAttack           = 25;
		magicFlags       = 1;
		magicLevel             = 3;
		// Initialize specials:
		abilityFlags      = 8;
		clearStatuses();
	}

}
