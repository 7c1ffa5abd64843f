package game.engine.units.basic;

import game.engine.combat.BattleUnit;
import game.engine.unit.UnitDecorator;

/**
 * Unit whose stats are all assigned in takeTurn, which the constructor runs once right after
 * super(type).
 */
public final class BeastMaster extends UnitDecorator
{
	public BeastMaster( int type ){
		super( type );
		this.takeTurn();
	}
	/**
	 * Every call resets each field below to its starting value, not only at construction.
	 */
	@Override
	public final void takeTurn() {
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
		this.spells = null;
	//initVitals
		this.alignment = 1;
		this.race = 0;
		this.alive = false;
		this.mana = 0;
		this.gold = 30;
		this.upkeepMana = 0;
		this.upkeepGold = 3;
		this.attack = 24;
		this.defense = 1;
		this.range = 1;
		this.experience = 10;
		this.bonusAttack = 10;
		this.maxHp = 4;
		this.abilityFlags = 0;
		this.moveRange = 0;
		this.dodgeRate = 0.0f;
		this.armor = 0;
		this.movementNode = null;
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
		this.hp = 0;
		this.bonusDefense = 0;
		this.mpRegen = 0;
		this.statusFlags = 0;
	//end childvitals
		this.speed = 0;
		super.takeTurn();
	}

	/**
	 * A dead unit is never compatible. A living one is compatible only if its race is 7. The
	 * argument must be non-null because isAlive is called on it first.
	 */
	@Override
	public final boolean isCompatibleWith(BattleUnit unit) {
		if(!unit.isAlive())
			return false;
		return unit.getRace() == 7;
	}
}
