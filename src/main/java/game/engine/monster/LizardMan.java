/*
 * Defines a sword-armed unit with no skills or magic. The constructor calls resetStats, which sets
 * fixed stats, clears equipment, keeps an existing weapon and clears statuses.
 */
package game.engine.monster;

import game.engine.attack.SwordAttack;
import game.engine.combat.BattleUnit;
import valnolia.lite.R;

/**
 * Represents a Lizard Man unit
 */
public final class LizardMan extends BattleUnit {

	/**
	 * Default constructor
	 */
	public LizardMan(int unitClass, int xp) {
		super(unitClass, xp);
		resetStats();
	}

	@Override
	public final void resetStats() {
		name = "Lizard Man";
		
		this.setAllFrames(R.drawable.lizardman);

		//Equipment and Items
		upgrades = null;
		alignment = 1;
		race = 10;
		heroCapable = false;
		// equipment is set to null on every reset, unlike the hero-capable units, which keep
		// theirs.
		equipment = null;
		mana = 30;
		gold = 0;
		rank = 40;
		speed = 9;
		moveRange = 3;
		movementType = 0;
		maxHp = 50;
		// hp is reset to maxHp, 50.
		hp = 50;
		attack = 24;
		abilityFlags = 1;
		attackCount = 1;
		
		accuracy = 0.75f;
		attackRange = 1;
		
		if(this.weapon == null) {
			this.weapon = new SwordAttack();
		}
		resistances[0] = 40;
		resistances[1] = 40;
		resistances[2] = 40;
		resistances[3] = 0;
		resistances[4] = 0;
		resistances[5] = 0;
		resistances[6] = 0;
		resistances[7] = 90;
		resistances[8] = 0;
		resistances[9] = 0;
		
		//Attributes
		maxMp = 0;
		mp = 0;
		magicAttack = 10;
		magicFlags = 0;
		magicLevel = 0;

		this.clearStatuses();
	}

}
