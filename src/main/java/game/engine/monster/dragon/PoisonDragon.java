package game.engine.monster.dragon;

import game.engine.attack.ClawAttack;
import game.engine.combat.BattleUnit;
import game.engine.effects.Skill;
import game.engine.effects.kinds.PoisonBreathSpell;
import valnolia.lite.R;

/**
 * Represents a Poison Dragon
 */
public final class PoisonDragon extends BattleUnit {

	/**
	 * Default constructor
	 */
	public PoisonDragon(int unitClass, int xp) {
		super(unitClass, xp);
		// Every stat comes from takeTurn, so it must run before the unit is used.
		takeTurn();
	}

	@Override
	public final void takeTurn() {
		name = "Poison Dragon";
		
		this.setAllFrames(R.drawable.poison_dragon);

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
		// Slot 6 is 90 here, while the other dragons keep slot 3 or slot 4 high instead.
		resistances[0] = 40;
		resistances[1] = 40;
		resistances[2] = 40;
		resistances[3] = 40;
		resistances[4] = 40;
		resistances[5] = 20;
		resistances[6] = 90;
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
			skills[0] = new PoisonBreathSpell();
		}
		// This is set outside the null check, so a repeated takeTurn refills the single breath
		// charge.
		this.charges[0] = 1;
		
		this.clearStatuses();
	}

}
