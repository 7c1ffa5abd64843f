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
		// Fills all stats. Any later call resets them, including clearing equipment.
		takeTurn();
	}

	@Override
	public void takeTurn() {
		name              = "Rogue";
		setAllFrames(R.drawable.rogue);
		spells            = new int[]{23};
		alignment         = 1;
		race              = 0;
		alive             = true;
		// Cleared unconditionally, so any equipment is dropped on every takeTurn() call, unlike
		// Warrior and Chief Warrior.
		equipment         = null;
		mana              = 0;
		gold              = 3;
		attack            = 15;
		defense           = 10;
		range             = 3;
		movementType      = 0;
		experience        = 45;
		bonusAttack       = 45;
		maxHp             = 20;
		abilityFlags      = 1;
		moveRange         = 1;
		dodgeRate         = 0.7f;
		armor             = 1;
		if (movementNode == null) {
			movementNode  = new AxeAttack();
		}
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
		hp                = 0;
		bonusDefense      = 0;
		mpRegen           = 10;
		statusFlags       = 0;
		speed             = 0;
		clearStatuses();
	}

}
