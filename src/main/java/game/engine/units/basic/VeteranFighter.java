package game.engine.units.basic;

import game.engine.unit.UnitDecorator;

/**
 * Unit whose stats are all assigned in resetStats, which the constructor runs once right after
 * super(type).
 */
public final class VeteranFighter extends UnitDecorator
{
	public VeteranFighter( int type )
	{
		super( type );
		resetStats();
	}
	/**
	 * Every call resets each field below to its starting value, including hp, heroCapable and
	 * weapon, not only at construction.
	 */
	@Override
	public final void resetStats()
	{
		this.name = "Veteran Fighter";
//initText
		this.abilitiesText = null;
		this.magicText = null;
		this.requirementsText = null;
		this.alignmentText = null;
		this.hireText = null;
		this.upkeepText = null;
//end initText
		this.loadImage( valnolia.lite.R.drawable.veteran_fighter);
		this.upgrades = null;
//initVitals
		this.alignment = 1;
		this.race = 0;
		this.heroCapable = false;
		this.mana = 0;
		this.gold = 30;
		this.upkeepMana = 0;
		this.upkeepGold = 3;
		this.rank = 24;
		this.speed = 0;
		this.moveRange = 0;
		this.maxHp = 10;
		this.hp = 10;
		this.attack = 5;
		this.abilityFlags = 0;
		this.attackCount = 0;
		this.accuracy = 0.15f;
		this.attackRange = 0;
		this.weapon = null;
//end initVitals
//initResi
		resistances[0] = 20.0f;
		resistances[1] = 20.0f;
		resistances[2] = 20.0f;
		resistances[3] = 0.0f;
		resistances[4] = 0.0f;
		resistances[5] = 0.0f;
		resistances[6] = 0.0f;
		resistances[7] = 0.0f;
		resistances[8] = 0.0f;
		resistances[9] = 0.0f;
//end initResi
//childvitals
		this.maxMp = 0;
		this.mp = 0;
		this.magicAttack = 0;
		this.magicFlags = 0;
//end childvitals
		this.magicLevel = 0;
		// Runs last so it sees this unit's values.
		super.resetStats();
	}
}
