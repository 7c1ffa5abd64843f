package game.engine.creature.elemental;

import game.engine.attack.IceSpearAttack;
import game.engine.combat.BattleUnit;
import valnolia.lite.R;

/**
 * Water elemental title.
 */
public final class WaterElemental extends BattleUnit {

	/**
	 * Constructor.
	 * @param unitClass unit class id
	 * @param xp starting xp
	 */
	public WaterElemental(int unitClass, int xp) {
		super(unitClass, xp);
		// resetStats() works as the stat setup here. Each later call puts every field below back to
		// these base values.
		resetStats();
	}

	@Override
	public void resetStats() {
		name              = "Water Elemental";
		setAllFrames(R.drawable.water_elemental);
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
		attackRange             = 2;
		// Built only when absent, so repeated resetStats() calls keep the same attack object.
		if (weapon == null) {
			weapon  = new IceSpearAttack();
		}
		resistances[0]    = 30.0f;
		resistances[1]    = 30.0f;
		resistances[2]    = 30.0f;
		resistances[3]    = 80.0f;
		resistances[4]    = 80.0f;
		resistances[5]    = 30.0f;
		resistances[6]    = 30.0f;
		resistances[7]    = 90.0f;
		resistances[8]    = 30.0f;
		resistances[9]    = 30.0f;
		maxMp                = 48;
		mp      = 48;
		magicAttack           = 25;
		magicFlags       = 2;
		magicLevel             = 3;
		// Initialize specials:
		abilityFlags      = 18;
		clearStatuses();
	}

}
