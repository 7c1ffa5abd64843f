/*
 * Defines a warrior human unit whose resetStats() writes its base stats, an AxeAttack and a
 * one-entry upgrades list. The constructor calls it after super(unitClass, xp). Later calls
 * restore the stats while keeping held equipment and the weapon.
 */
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
		resetStats();
	}

	@Override
	public void resetStats() {
		name              = "Warrior";
		setAllFrames(R.drawable.warrior);
		upgrades            = new int[]{24};
		alignment         = 1;
		race              = 0;
		heroCapable             = true;
		// Built only when null, with the same seven entries as Chief Warrior, so held equipment
		// survives a reset.
		if (equipment == null) {
			equipment     = new int[]{13, 1, 16, 14, 9, 18, 11};
		}
		mana              = 0;
		gold              = 15;
		rank            = 30;
		speed           = 11;
		moveRange             = 3;
		movementType      = 0;
		maxHp        = 60;
		// Equal to maxHp, so each reset restores hp to 60 of 60.
		hp       = 60;
		attack             = 25;
		abilityFlags      = 1;
		attackCount         = 1;
		accuracy         = 0.8f;
		attackRange             = 1;
		if (weapon == null) {
			weapon  = new AxeAttack();
		}
		// Entries 0 and 2 are 20, entry 1 is 10, entry 7 is 90 and the rest are 0.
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
		maxMp                = 0;
		mp      = 0;
		magicAttack           = 10;
		magicFlags       = 0;
		magicLevel             = 0;
		clearStatuses();
	}

}
