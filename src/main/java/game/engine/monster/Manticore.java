package game.engine.monster;

import game.engine.attack.ClawAttack;
import game.engine.combat.BattleUnit;
import game.engine.effects.Skill;
import game.engine.effects.kinds.StingSpell;
import valnolia.lite.R;

/**
 * Class to represent a Manticore
 */
public class Manticore extends BattleUnit {

	/**
	 * Default Manticore constructor
	 */
	public Manticore(int unitClass, int xp) {
		super(unitClass, xp);
		// resetStats is not final, so a subclass override would run in its place during
		// construction.
		resetStats();
	}

	@Override
	public void resetStats() {
		name = "Manticore";
		
		this.setFrames(R.drawable.manticore_left, 
				R.drawable.manticore_left,
				R.drawable.manticore_right,
				R.drawable.manticore_right);

		//Equipment and Items
		upgrades = null;
		alignment = 2;
		race = 7;
		heroCapable = true;
		// Kept when already set. Like the other units that keep equipment, this one sets heroCapable to
		// true.
		if(equipment == null) {
			equipment = new int[]{6};
		}
		mana = 50;
		gold = 0;
		rank = 80;
		speed = 11;
		moveRange = 3;
		movementType = 3;
		maxHp = 70;
		hp = 70;
		attack = 30;
		abilityFlags = 1;
		attackCount = 1;
		
		accuracy = 0.8f;
		attackRange = 1;
		
		if(this.weapon == null) {
			this.weapon = new ClawAttack();
		}
		resistances[0] = 40;
		resistances[1] = 40;
		resistances[2] = 40;
		resistances[3] = 20;
		resistances[4] = 20;
		resistances[5] = 20;
		resistances[6] = 40;
		resistances[7] = 90;
		resistances[8] = 20;
		resistances[9] = 20;
		
		//Attributes
		maxMp = 0;
		mp = 0;
		magicAttack = 10;
		magicFlags = 0;
		magicLevel = 0; 

		//Skills
		if(this.skills == null) {
			this.skills = new Skill[1];
			this.charges = new int[1];
			skills[0] = new StingSpell();
		}
		// Three charges of StingSpell, the same as GiantScorpion, restored on every call.
		this.charges[0] = 3;

		this.clearStatuses();
	}

}
