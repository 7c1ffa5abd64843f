package game.engine.creature.human;

import game.engine.attack.AxeAttack;
import game.engine.combat.BattleUnit;
import valnolia.lite.R;

/**
 * Warrior title.
 */
public final class Warrior extends BattleUnit {

	/**
	 * Constructor.
	 * @param unitClass unit class id
	 * @param xp starting xp
	 */
	public Warrior(int unitClass, int xp) {
		super(unitClass, xp);
		takeTurn();
	}

	@Override
	public void takeTurn() {
		name              = "Warrior";
		setAllFrames(R.drawable.warrior);
		// A new array on every call, unlike equipment below, which is kept once set.
		spells            = new int[]{24};
		alignment         = 1;
		race              = 0;
		alive             = true;
		// Seven entries, kept across calls so equipment already set is not reset.
		if (equipment == null) {
			equipment     = new int[]{13, 1, 16, 14, 9, 18, 11};
		}
		mana              = 0;
		gold              = 15;
		attack            = 30;
		defense           = 11;
		range             = 3;
		movementType      = 0;
		experience        = 60;
		bonusAttack       = 60;
		maxHp             = 25;
		abilityFlags      = 1;
		moveRange         = 1;
		dodgeRate         = 0.8f;
		armor             = 1;
		if (movementNode == null) {
			movementNode  = new AxeAttack();
		}
		resistances[0]    = 20.0f;
		resistances[1]    = 10.0f;
		resistances[2]    = 20.0f;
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
