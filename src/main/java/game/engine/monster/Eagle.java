/*
 * Defines a unit whose constructor passes unitClass and xp to the parent and then calls
 * resetStats. resetStats overwrites the inherited stat fields with fixed values, adds a claw
 * weapon only if none is set, and clears statuses, so calling it again later restores the same
 * numbers.
 */
package game.engine.monster;

import game.engine.attack.ClawAttack;
import game.engine.combat.BattleUnit;
import valnolia.lite.R;

/**
 * Represents an Eagle unit
 */
public final class Eagle extends BattleUnit {

	/**
	 * Default constructor
	 */
	public Eagle(int unitClass, int xp) {
		super(unitClass, xp);
		resetStats();
	}

	@Override
	public final void resetStats() {
		name = "Eagle";
		
		this.setFrames(R.drawable.eagle_left, 
				R.drawable.eagle_left,
				R.drawable.eagle_right,
				R.drawable.eagle_right);

		//Equipment and Items
		upgrades = null;
		alignment = 1;
		race = 4;
		heroCapable = false;
		equipment = null;
		mana = 45;
		gold = 0;
		rank = 60;
		speed = 13;
		moveRange = 5;
		movementType = 3;
		maxHp = 60;
		// hp is set equal to maxHp, so each reset brings the unit back to full health at 60.
		hp = 60;
		attack = 20;
		abilityFlags = 1;
		attackCount = 2;
		
		accuracy = 0.9f;
		attackRange = 1;
		
		if(this.weapon == null) {
			this.weapon = new ClawAttack();
		}
		// Indices 0 to 9 are written, so the inherited resistances array needs at least ten slots
		// or this throws.
		resistances[0] = 30;
		resistances[1] = 30;
		resistances[2] = 30;
		resistances[3] = 30;
		resistances[4] = 30;
		resistances[5] = 30;
		resistances[6] = 30;
		resistances[7] = 90;
		resistances[8] = 30;
		resistances[9] = 30;
		
		//Attributes
		maxMp = 0;
		mp = 0;
		magicAttack = 10;
		magicFlags = 0;
		magicLevel = 0;
		
		this.clearStatuses();
	}

}
