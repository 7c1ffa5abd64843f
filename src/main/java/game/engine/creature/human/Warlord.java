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
		takeTurn();
	}

	@Override
	public void takeTurn() {
		name              = "The Warlord";
		// Each of the two drawables is passed twice, filling four frame slots.
		setFrames(R.drawable.warlord_king_left, R.drawable.warlord_king_left,
				R.drawable.warlord_king_right, R.drawable.warlord_king_right);
		spells            = null;
		alignment         = 1;
		race              = 0;
		// alive is false, with no gold or equipment, unlike the other human units.
		alive             = false;
		equipment         = null;
		mana              = 0;
		gold              = 0;
		attack            = 150;
		defense           = 13;
		range             = 3;
		movementType      = 0;
		experience        = 100;
		bonusAttack       = 100;
		maxHp             = 40;
		moveRange         = 1;
		dodgeRate         = 0.9f;
		armor             = 1;
		abilityFlags      = 1;
		if (movementNode == null) {
			movementNode  = new AxeAttack();
		}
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
		hp                = 0;
		bonusDefense      = 0;
		mpRegen           = 10;
		statusFlags       = 0;
		speed             = 0;
		clearStatuses();
	}

}
