package game.engine.units.basic;

import game.engine.unit.UnitDecorator;

/**
 * Unit whose stats are all assigned in takeTurn, which the constructor runs once right after
 * super(type).
 */
public final class FireElementalist extends UnitDecorator
{
	public FireElementalist( int type ){
		super( type );
		this.takeTurn();
	}
	/**
	 * Every call resets each field below to its starting value, including hp, alive and
	 * movementNode, not only at construction.
	 */
	@Override
	public final void takeTurn() {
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
		this.spells = null;
	//initVitals
		this.alignment = 1;
		this.race = 0;
		this.alive = false;
		this.mana = 30;
		this.gold = 30;
		this.upkeepMana = 3;
		this.upkeepGold = 3;
		this.attack = 45;
		this.defense = 0;
		this.range = 0;
		this.experience = 0;
		this.bonusAttack = 0;
		this.maxHp = 0;
		this.abilityFlags = 0;
		this.moveRange = 0;
		this.dodgeRate = 0.0f;
		this.armor = 0;
		this.movementNode = null;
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
		this.hp = 16;
		this.bonusDefense = 16;
		this.mpRegen = 5;
		this.statusFlags = 1;
	//end childvitals
		this.speed = 1;
		// Runs last so it sees this unit's values.
		super.takeTurn();
	}
}
