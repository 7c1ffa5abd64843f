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
		// takeTurn() works as the stat setup here. Each later call puts every field below back to
		// these base values.
		takeTurn();
	}

	@Override
	public void takeTurn() {
		name              = "Water Elemental";
		setAllFrames(R.drawable.water_elemental);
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
		armor             = 2;
		// Built only when absent, so repeated takeTurn() calls keep the same attack object.
		if (movementNode == null) {
			movementNode  = new IceSpearAttack();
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
		hp                = 48;
		bonusDefense      = 48;
		mpRegen           = 25;
		statusFlags       = 2;
		speed             = 3;
		// Initialize specials:
		abilityFlags      = 18;
		clearStatuses();
	}

}
