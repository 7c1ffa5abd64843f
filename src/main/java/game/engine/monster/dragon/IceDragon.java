package game.engine.monster.dragon;

import game.engine.attack.ClawAttack;
import game.engine.combat.BattleUnit;
import game.engine.effects.Skill;
import game.engine.effects.kinds.IceBreathSpell;
import valnolia.lite.R;

/**
 * Class to represent an Ice Dragon
 */
public final class IceDragon extends BattleUnit {

	/**
	 * Default Ice Dragon constructor
	 */
	public IceDragon(int unitClass, int xp) {
		super(unitClass, xp);
		// The constructor relies on takeTurn to set every stat.
		takeTurn();
	}

	@Override
	public final void takeTurn() {
		name = "Ice Dragon";
		
		this.setAllFrames(R.drawable.ice_dragon);

		//Equipment and Items
		spells = null;
		alignment = 2;
		race = 2;
		alive = false;
		equipment = null;
		mana = 0;
		gold = 120;
		attack = 100;
		defense = 11;
		range = 4;
		movementType = 3;
		experience = 80;
		bonusAttack = 80;
		maxHp = 30;
		abilityFlags = 1;
		moveRange = 1;
		
		dodgeRate = 0.8f;
		armor = 1;
		
		if(this.movementNode == null) {
			this.movementNode = new ClawAttack();
		}
		// Slot 4 is 90 here, where the other dragons use much lower values.
		resistances[0] = 40;
		resistances[1] = 40;
		resistances[2] = 40;
		resistances[3] = 20;
		resistances[4] = 90;
		resistances[5] = 20;
		resistances[6] = 40;
		resistances[7] = 90;
		resistances[8] = 40;
		resistances[9] = 40;
		
		//Attributes
		hp = 0;
		bonusDefense = 0;
		mpRegen = 10;
		statusFlags = 0;
		speed = 0;
		
		//Skills
		if(this.skills == null) {
			this.skills = new Skill[1];
			this.charges = new int[1];
			skills[0] = new IceBreathSpell();
		}
		// Refilled on every call, even when skills already exists. IceBreathSpell starts with one
		// charge.
		this.charges[0] = 1;
		
		this.clearStatuses();
	}
}
