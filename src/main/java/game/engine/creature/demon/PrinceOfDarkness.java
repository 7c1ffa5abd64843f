/*
 * Defines the top demon unit, which uses the undead_lord drawable and writes its base stats in
 * resetStats(). The constructor calls resetStats() after super(unitClass, xp). Unlike the two
 * other demons, it is not hero-capable and holds no equipment.
 */
package game.engine.creature.demon;

import game.engine.attack.StealLifeTouch;
import game.engine.combat.BattleUnit;
import valnolia.lite.R;

/**
 * Prince of darkness title.
 */
public final class PrinceOfDarkness extends BattleUnit {

	/**
	 * Constructor.
	 * @param unitClass unit class id
	 * @param xp starting xp
	 */
	public PrinceOfDarkness(int unitClass, int xp) {
		super(unitClass, xp);
		resetStats();
	}

	@Override
	public void resetStats() {
		name              = "Prince of Darkness";
		setAllFrames(R.drawable.undead_lord);
		upgrades            = null;
		alignment         = 2;
		race              = 3;
		heroCapable             = false;
		// Set to null on every reset, so any equipment given to this unit is dropped.
		equipment         = null;
		mana              = 0;
		gold              = 0;
		rank            = 150;
		speed           = 12;
		moveRange             = 3;
		movementType      = 2;
		maxHp        = 80;
		hp       = 80;
		attack             = 30;
		attackCount         = 1;
		accuracy         = 0.9f;
		attackRange             = 1;
		if (weapon == null) {
			weapon  = new StealLifeTouch();
		}
		resistances[0]    = 70.0f;
		resistances[1]    = 70.0f;
		resistances[2]    = 70.0f;
		resistances[3]    = 70.0f;
		resistances[4]    = 70.0f;
		resistances[5]    = 70.0f;
		resistances[6]    = 70.0f;
		resistances[7]    = 50.0f;
		resistances[8]    = 90.0f;
		resistances[9]    = 70.0f;
		maxMp                = 72;
		mp      = 72;
		magicAttack           = 30;
		// 48 is 32 plus 16, so it keeps the 16 bit the other demons use and adds 32.
		magicFlags       = 48;
		magicLevel             = 4;
		// Initialize specials:
		abilityFlags      = 2;
		clearStatuses();
	}

}
