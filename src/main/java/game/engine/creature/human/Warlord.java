/*
 * Defines the warlord unit, which has 100 hp, 40 attack and speed 13, above the other shown human
 * units. resetStats() builds its frames from separate left and right drawables. The constructor
 * runs resetStats() after super(unitClass, xp).
 */
package game.engine.creature.human;

import game.engine.attack.AxeAttack;
import game.engine.combat.BattleUnit;
import valnolia.lite.R;

/**
 * Warlord title.
 */
public final class Warlord extends BattleUnit {

	/**
	 * Constructor.
	 * @param unitClass unit class id
	 * @param xp starting xp
	 */
	public Warlord(int unitClass, int xp) {
		super(unitClass, xp);
		resetStats();
	}

	@Override
	public void resetStats() {
		name              = "The Warlord";
		// Takes four drawable ids: the left image fills the first two slots and the right image
		// the last two.
		setFrames(R.drawable.warlord_king_left, R.drawable.warlord_king_left,
				R.drawable.warlord_king_right, R.drawable.warlord_king_right);
		upgrades            = null;
		alignment         = 1;
		race              = 0;
		// heroCapable is false, with no gold or equipment, unlike the other human units.
		heroCapable             = false;
		// Cleared on every reset, so any equipment is dropped.
		equipment         = null;
		mana              = 0;
		gold              = 0;
		rank            = 150;
		speed           = 13;
		moveRange             = 3;
		movementType      = 0;
		maxHp        = 100;
		hp       = 100;
		attack             = 40;
		attackCount         = 1;
		accuracy         = 0.9f;
		attackRange             = 1;
		abilityFlags      = 1;
		if (weapon == null) {
			weapon  = new AxeAttack();
		}
		// Entries 0 to 2 are 70, entry 7 is 90 and the rest are 50.
		resistances[0]    = 70.0f;
		resistances[1]    = 70.0f;
		resistances[2]    = 70.0f;
		resistances[3]    = 50.0f;
		resistances[4]    = 50.0f;
		resistances[5]    = 50.0f;
		resistances[6]    = 50.0f;
		resistances[7]    = 90.0f;
		resistances[8]    = 50.0f;
		resistances[9]    = 50.0f;
		maxMp                = 0;
		mp      = 0;
		magicAttack           = 10;
		magicFlags       = 0;
		magicLevel             = 0;
		clearStatuses();
	}

}
