/*
 * Defines a horn-armed, hero-capable unit with two touch skills. The constructor forwards
 * unitClass and xp and calls resetStats, which writes fixed stats and keeps existing equipment,
 * weapon and skill objects. It then refills both skill charges to 2 and clears statuses.
 */
package game.engine.monster;

import game.engine.combat.BattleUnit;
import game.engine.attack.HornAttack;
import game.engine.effects.Skill;
import game.engine.effects.kinds.BlessingTouchSpell;
import game.engine.effects.kinds.HealingTouchSpell;
import valnolia.lite.R;

/**
 * A Unicorn
 */
public final class Unicorn extends BattleUnit {

	/**
	 * Default Unicorn constructor
	 */
	public Unicorn(int unitClass, int xp) {
		super(unitClass, xp);
		resetStats();
	}

	@Override
	public final void resetStats() {
		name = "Unicorn";
		
		this.setFrames(R.drawable.unicorn_left, 
				R.drawable.unicorn_left,
				R.drawable.unicorn_right,
				R.drawable.unicorn_right);

		//Equipment and Items
		upgrades = null;
		alignment = 0;
		race = 7;
		heroCapable = true;
		// Kept if already set, so a repeated resetStats does not replace the unit's equipment.
		if(equipment == null) {
			equipment = new int[]{6};
		}
		mana = 30;
		gold = 0;
		rank = 45;
		speed = 13;
		moveRange = 4;
		movementType = 1;
		maxHp = 40;
		hp = 40;
		attack = 20;
		// Two bits are combined: 1 + 128 = 129, so bits 0 and 7 are set, where the other units
		// here set a single value.
		abilityFlags = 1 + 128;
		attackCount = 1;
		
		accuracy = 0.75f;
		attackRange = 1;
		
		if(this.weapon == null) {
			this.weapon = new HornAttack();
		}
		resistances[0] = 0;
		resistances[1] = 30;
		resistances[2] = 0;
		resistances[3] = 30;
		resistances[4] = 30;
		resistances[5] = 30;
		resistances[6] = 80;
		resistances[7] = 90;
		resistances[8] = 80;
		resistances[9] = 80;
		
		//Attributes
		maxMp = 0;
		mp = 0;
		magicAttack = 10;
		magicFlags = 0;
		magicLevel = 0;
		
		//Skills
		if(this.skills == null) {
			// Both arrays are created together on the first call only, so later resets keep the
			// same two Skill objects.
			this.skills = new Skill[2];
			this.charges = new int[2];
			skills[0] = new HealingTouchSpell();
			skills[1] = new BlessingTouchSpell();
		}
		// Each reset restores 2 uses per skill.
		this.charges[0] = 2;
		this.charges[1] = 2;
		
		this.clearStatuses();
	}
}
