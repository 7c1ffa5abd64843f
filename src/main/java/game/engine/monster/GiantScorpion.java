/*
 * Defines a melee unit with one sting skill. The constructor defers to resetStats, which writes
 * fixed stats, keeps an existing weapon and skill array, refills the skill's 3 charges and clears
 * statuses. getIcon is overridden to return the current animation frame instead of a fixed icon.
 */
package game.engine.monster;

import android.graphics.Bitmap;

import game.engine.attack.CustomAttack;
import game.engine.combat.BattleUnit;
import game.engine.effects.Skill;
import game.engine.effects.kinds.StingSpell;
import valnolia.lite.R;

/**
 *  Represents a Giant Scorpion unit
 */
public final class GiantScorpion extends BattleUnit {

	/**
	 * Default constructor
	 */
	public GiantScorpion(int unitClass, int xp) {
		super(unitClass, xp);
		resetStats();
	}

	@Override
	public final void resetStats() {
		name = "Giant Scorpion";
		
		this.setFrames(R.drawable.scorpion_left, 
				R.drawable.scorpion_left,
				R.drawable.scorpion_right,
				R.drawable.scorpion_right);

		//Equipment and Items
		upgrades = null;
		alignment = 2;
		race = 8;
		heroCapable = false;
		equipment = null;
		mana = 30;
		gold = 0;
		rank = 40;
		speed = 9;
		moveRange = 3;
		movementType = 0;
		maxHp = 50;
		hp = 50;
		attack = 20;
		abilityFlags = 1;
		attackCount = 1;
		
		accuracy = 0.9f;
		attackRange = 1;
		
		if(this.weapon == null) {
			// The weapon is a CustomAttack built from a name and a description; it is made once
			// and then kept across resets.
			this.weapon = new CustomAttack("Attack", "Causes melee damage using pincers.");
		}
		resistances[0] = 40;
		resistances[1] = 40;
		resistances[2] = 40;
		resistances[3] = 40;
		resistances[4] = 0;
		resistances[5] = 0;
		resistances[6] = 40;
		resistances[7] = 90;
		resistances[8] = 40;
		resistances[9] = 0;
		
		//Attributes
		maxMp = 0;
		mp = 0;
		magicAttack = 10;
		magicFlags = 0;
		magicLevel = 0;
		
		//Skills
		if(this.skills == null) {
			// Skill and charge arrays are allocated together only while skills is null, so their
			// lengths match.
			this.skills = new Skill[1];
			this.charges = new int[1];
			skills[0] = new StingSpell();
		}
		// charges[0] is reset outside the null check, so each resetStats restores 3 uses.
		this.charges[0] = 3;
		
		clearStatuses();
	}
	
	/**
	 * The icon follows getCurrentFrame, so it changes whenever the current frame does.
	 */
	@Override
	public final Bitmap getIcon() {
		return getCurrentFrame();
	}

}
