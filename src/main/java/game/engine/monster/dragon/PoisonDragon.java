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
		// Every stat comes from resetStats, so it must run before the unit is used.
		resetStats();
	}

	@Override
	public final void resetStats() {
		name = "Poison Dragon";
		
		this.setAllFrames(R.drawable.poison_dragon);

		//Equipment and Items
		upgrades = null;
		alignment = 2;
		race = 2;
		heroCapable = false;
		equipment = null;
		mana = 0;
		gold = 120;
		rank = 100;
		speed = 11;
		moveRange = 4;
		movementType = 3;
		maxHp = 80;
		hp = 80;
		attack = 30;
		abilityFlags = 1;
		attackCount = 1;
		
		accuracy = 0.8f;
		attackRange = 1;
		
		if(this.weapon == null) {
			this.weapon = new ClawAttack();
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
		maxMp = 0;
		mp = 0;
		magicAttack = 10;
		magicFlags = 0;
		magicLevel = 0;
		
		//Skills
		if(this.skills == null) {
			this.skills = new Skill[1];
			this.charges = new int[1];
			skills[0] = new PoisonBreathSpell();
		}
		// This is set outside the null check, so a repeated resetStats refills the single breath
		// charge.
		this.charges[0] = 1;
		
		this.clearStatuses();
	}

}
