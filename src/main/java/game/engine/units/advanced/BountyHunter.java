package game.engine.units.advanced;

import game.engine.unit.UnitDecorator;

/**
 * Unit whose stats are all assigned in takeTurn, which the constructor runs once right after
 * super(type).
 */
public final class BountyHunter extends UnitDecorator
{
	public BountyHunter( int type ){
		super( type );
		takeTurn();
	}
	/**
	 * Every call resets each field below to its starting value, including hp, alive and
	 * movementNode, not only at construction.
	 */
	@Override
	public final void takeTurn() {
		this.name = "Bounty Hunter";
		//initText
		this.abilitiesText = null;
		this.magicText = null;
		this.requirementsText = null;
		this.alignmentText = null;
		this.hireText = null;
		this.upkeepText = null;
        //end initText
		this.loadImage( valnolia.lite.R.drawable.bounty_hunter);
		this.spells = null;
		//initVitals
		this.alignment = 2;
		this.race = 0;
		this.alive = false;
		this.mana = 0;
		this.gold = 30;
		this.upkeepMana = 0;
		this.upkeepGold = 3;
		this.attack = 24;
		this.defense = 0;
		this.range = 1;
		this.experience = 5;
		this.bonusAttack = 5;
		this.maxHp = 5;
		this.abilityFlags = 0;
		this.moveRange = 0;
		this.dodgeRate = 0.15f;
		this.armor = 0;
		this.movementNode = null;
		//end initVitals
		//initResi
		resistances[0] = 15.0f;
		resistances[1] = 15.0f;
		resistances[2] = 15.0f;
		resistances[3] = 15.0f;
		resistances[4] = 15.0f;
		resistances[5] = 15.0f;
		resistances[6] = 15.0f;
		resistances[7] = 15.0f;
		resistances[8] = 15.0f;
		resistances[9] = 15.0f;
		//end initResi
		//childvitals
		this.hp = 0;
		this.bonusDefense = 0;
		this.mpRegen = 0;
		this.statusFlags = 0;
		//end childvitals
		this.speed = 0;
		// Runs last so it sees this unit's values.
		super.takeTurn();
	}
}
