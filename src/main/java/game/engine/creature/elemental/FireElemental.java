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
		// Stats are assigned in takeTurn(), so calling it again later restores all of these base
		// values.
		takeTurn();
	}

	@Override
	public void takeTurn() {
		name              = "Fire Elemental";
		setAllFrames(R.drawable.fire_elemental);
		spells            = null;
		alignment         = 1;
		race              = 11;
		alive             = false;
		mana              = 0;
		gold              = 0;
		attack            = 80;
		defense           = 11;
		range             = 3;
		movementType      = 0;
		experience        = 50;
		bonusAttack       = 50;
		maxHp             = 25;
		moveRange         = 1;
		dodgeRate         = 0.9f;
		armor             = 1;
		// Allocated only when none is set, so a repeated takeTurn() keeps the same attack object.
		if (movementNode == null) {
			movementNode  = new FireAttack();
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
		hp                = 48;
		bonusDefense      = 48;
		mpRegen           = 25;
		statusFlags       = 1;
		speed             = 3;
		// Initialize specials:
		abilityFlags      = 8;
		clearStatuses();
	}

}
