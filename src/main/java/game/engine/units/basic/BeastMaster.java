package game.engine.units.basic;

import game.engine.combat.BattleUnit;
import game.engine.unit.UnitDecorator;

/**
 * Unit whose stats are all assigned in resetStats, which the constructor runs once right after
 * super(type).
 */
public final class BeastMaster extends UnitDecorator
{
	public BeastMaster( int type ){
		super( type );
		this.resetStats();
	}
	/**
	 * Every call resets each field below to its starting value, not only at construction.
	 */
	@Override
	public final void resetStats() {
		this.name = "Beast Master";
	//initText
		this.abilitiesText = null;
		this.magicText = null;
		this.requirementsText = null;
		this.alignmentText = "Animal unit.";
		this.hireText = null;
		this.upkeepText = null;
	//end initText
		this.loadImage(valnolia.lite.R.drawable.beast_master);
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
		this.speed = 1;
		this.moveRange = 1;
		this.maxHp = 10;
		this.hp = 10;
		this.attack = 4;
		this.abilityFlags = 0;
		this.attackCount = 0;
		this.accuracy = 0.0f;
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
		super.resetStats();
	}

	/**
	 * A unit that cannot take a hero is never compatible. Any other is compatible only if its race is 7. The
	 * argument must be non-null because isHeroCapable is called on it first.
	 */
	@Override
	public final boolean isCompatibleWith(BattleUnit unit) {
		if(!unit.isHeroCapable())
			return false;
		return unit.getRace() == 7;
	}
}
