package game.engine.creature.elemental;

import game.engine.attack.FistAttack;
import game.engine.combat.BattleUnit;
import valnolia.lite.R;

/**
 * Earth elemental title.
 */
public final class EarthElemental extends BattleUnit {

	/**
	 * Constructor.
	 * @param unitClass unit class id
	 * @param xp starting xp
	 */
	public EarthElemental(int unitClass, int xp) {
		super(unitClass, xp);
		// takeTurn() fills every stat, and each later call restores these base values.
		takeTurn();
	}

	@Override
	public void takeTurn() {
		name              = "Earth Elemental";
		setAllFrames(R.drawable.earth_elemental);
		spells            = null;
		alignment         = 1;
		race              = 11;
		alive             = false;
		mana              = 0;
		gold              = 0;
		attack            = 80;
		defense           = 10;
		range             = 3;
		movementType      = 0;
		experience        = 50;
		bonusAttack       = 50;
		maxHp             = 30;
		moveRange         = 1;
		// 0.75f, lower than the 0.9f of the Water, Fire and Wind elementals.
		dodgeRate         = 0.75f;
		armor             = 1;
		if (movementNode == null) {
			movementNode  = new FistAttack();
		}
		// Indexes 0 to 2 are 50 here. All ten entries, 0 to 9, are rewritten on each call.
		resistances[0]    = 50.0f;
		resistances[1]    = 50.0f;
		resistances[2]    = 50.0f;
		resistances[3]    = 30.0f;
		resistances[4]    = 30.0f;
		resistances[5]    = 30.0f;
		resistances[6]    = 30.0f;
		resistances[7]    = 90.0f;
		resistances[8]    = 30.0f;
		resistances[9]    = 30.0f;
		hp                = 48;
		bonusDefense      = 48;
		mpRegen           = 25;
		statusFlags       = 4;
		speed             = 3;
		// Initialize specials:
		abilityFlags      = 4;
		clearStatuses();
	}

}
