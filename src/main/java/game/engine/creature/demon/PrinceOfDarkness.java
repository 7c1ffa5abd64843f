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
		// Sets all stats, and later calls restore them to these values.
		takeTurn();
	}

	@Override
	public void takeTurn() {
		name              = "Prince of Darkness";
		setAllFrames(R.drawable.undead_lord);
		spells            = null;
		alignment         = 2;
		race              = 3;
		alive             = false;
		// Always nulled, so no equipment carries over between calls.
		equipment         = null;
		mana              = 0;
		gold              = 0;
		attack            = 150;
		defense           = 12;
		range             = 3;
		movementType      = 2;
		experience        = 80;
		bonusAttack       = 80;
		maxHp             = 30;
		moveRange         = 1;
		dodgeRate         = 0.9f;
		armor             = 1;
		if (movementNode == null) {
			movementNode  = new StealLifeTouch();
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
		hp                = 72;
		bonusDefense      = 72;
		mpRegen           = 30;
		// 48 is 32 + 16, so it includes the 16 set on Demon and Great Demon plus one more bit.
		statusFlags       = 48;
		speed             = 4;
		// Initialize specials:
		abilityFlags      = 2;
		clearStatuses();
	}

}
