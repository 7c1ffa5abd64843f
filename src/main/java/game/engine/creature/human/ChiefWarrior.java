package game.engine.creature.human;

import game.engine.attack.AxeAttack;
import game.engine.combat.BattleUnit;
import valnolia.lite.R;

/**
 * Chief warrior title.
 */
public final class ChiefWarrior extends BattleUnit {

	/**
	 * Constructor.
	 * @param unitClass unit class id
	 * @param xp starting xp
	 */
	public ChiefWarrior(int unitClass, int xp) {
		super(unitClass, xp);
		// resetStats() assigns every stat, so the unit holds its values only after this call.
		resetStats();
	}

	@Override
	public void resetStats() {
		name              = "Chief Warrior";
		setAllFrames(R.drawable.chief_warrior);
		upgrades            = null;
		alignment         = 1;
		race              = 0;
		heroCapable             = true;
		// Created only when absent, so equipment already held survives a repeated resetStats().
		// Otherwise a new seven-entry array is built.
		if (equipment == null) {
			equipment     = new int[]{13, 1, 16, 14, 9, 18, 11};
		}
		mana              = 0;
		gold              = 45;
		rank            = 80;
		speed           = 12;
		moveRange             = 3;
		movementType      = 0;
		maxHp        = 80;
		hp       = 80;
		attack             = 30;
		abilityFlags      = 1;
		attackCount         = 1;
		accuracy         = 0.9f;
		attackRange             = 1;
		if (weapon == null) {
			weapon  = new AxeAttack();
		}
		resistances[0]    = 40.0f;
		resistances[1]    = 40.0f;
		resistances[2]    = 40.0f;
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
