package game.engine.monster.dragon;

import game.engine.attack.ClawAttack;
import game.engine.combat.BattleUnit;
import valnolia.lite.R;

/**
 * A Dragon
 */
public final class Dragon extends BattleUnit {

	/**
	 * Default constructor
	 */
	public Dragon(int unitClass, int xp) {
		super(unitClass, xp);
		resetStats();
	}

	/**
	 * Resets all stats. weapon is created only when missing, so repeated calls keep the same
	 * attack object.
	 */
	@Override
	public final void resetStats() {
		name = "Dragon";
		
		// One image serves every frame. Unlike the other dragons here, this one sets a spells list
		// and gets no breath skill.
		this.setAllFrames(R.drawable.dragon);

		//Equipment and Items
		upgrades = new int[]{26, 50, 51};
		alignment = 2;
		race = 2;
		heroCapable = false;
		equipment = null;
		mana = 0;
		gold = 40;
		rank = 50;
		speed = 10;
		moveRange = 4;
		movementType = 3;
		maxHp = 70;
		hp = 70;
		attack = 25;
		abilityFlags = 1;
		attackCount = 1;
		
		accuracy = 0.8f;
		attackRange = 1;
		
		if(this.weapon == null) {
			this.weapon = new ClawAttack();
		}
		resistances[0] = 20;
		resistances[1] = 20;
		resistances[2] = 20;
		resistances[3] = 80;
		resistances[4] = 0;
		resistances[5] = 0;
		resistances[6] = 20;
		resistances[7] = 90;
		resistances[8] = 20;
		resistances[9] = 20;
		
		//Attributes
		maxMp = 0;
		mp = 0;
		magicAttack = 10;
		magicFlags = 0;
		magicLevel = 0;
		
		
		this.clearStatuses();
	}
}
