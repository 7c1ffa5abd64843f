package game.engine.units.basic;

import game.engine.unit.UnitDecorator;

/**
 * Unit whose stats are all assigned in resetStats, which the constructor runs once right after
 * super(type).
 */
public final class FireElementalist extends UnitDecorator
{
	public FireElementalist( int type ){
		super( type );
		this.resetStats();
	}
	/**
	 * Every call resets each field below to its starting value, including hp, heroCapable and
	 * weapon, not only at construction.
	 */
	@Override
	public final void resetStats() {
		this.name = "Fire Elementalist";
	//initText
		this.abilitiesText = null;
		this.magicText = null;
		this.requirementsText = null;
		this.alignmentText = null;
		this.hireText = null;
		this.upkeepText = null;
	//end initText
		this.loadImage(valnolia.lite.R.drawable.fire_elementalist);
		this.upgrades = null;
	//initVitals
		this.alignment = 1;
		this.race = 0;
		this.heroCapable = false;
		this.mana = 30;
		this.gold = 30;
		this.upkeepMana = 3;
		this.upkeepGold = 3;
		this.rank = 45;
		this.speed = 0;
		this.moveRange = 0;
		this.maxHp = 0;
		this.hp = 0;
		this.attack = 0;
		this.abilityFlags = 0;
		this.attackCount = 0;
		this.accuracy = 0.0f;
		this.attackRange = 0;
		this.weapon = null;
	//end initVitals
	//initResi
		resistances[0] = 0.0f;
		resistances[1] = 0.0f;
		resistances[2] = 0.0f;
		resistances[3] = 30.0f;
		resistances[4] = 0.0f;
		resistances[5] = 0.0f;
		resistances[6] = 0.0f;
		resistances[7] = 0.0f;
		resistances[8] = 0.0f;
		resistances[9] = 0.0f;
	//end initResi
	//childvitals
		this.maxMp = 16;
		this.mp = 16;
		this.magicAttack = 5;
		this.magicFlags = 1;
	//end childvitals
		this.magicLevel = 1;
		// Runs last so it sees this unit's values.
		super.resetStats();
	}
}
