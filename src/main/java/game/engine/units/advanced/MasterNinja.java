package game.engine.units.advanced;

import game.engine.effects.Skill;
import game.engine.effects.kinds.ShurikenSpell;
import game.engine.unit.UnitDecorator;

/**
 * Unit whose stats are all assigned in takeTurn, which the constructor runs once right after
 * super(type).
 */
public final class MasterNinja extends UnitDecorator
{
	public MasterNinja( int type ){
		super( type );
		takeTurn();
	}

	/**
	 * Every call resets the fields below to their starting values. The skill itself is kept after
	 * the first call.
	 */
	@Override
	public final void takeTurn() {
		this.name = "Master Ninja";
        //initText
        this.abilitiesText = null;
        this.magicText = null;
        this.requirementsText = null;
        this.alignmentText = null;
        this.hireText = null;
        this.upkeepText = null;
        //end initText
        this.loadImage( valnolia.lite.R.drawable.master_ninja);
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
        this.defense = 1;
        this.range = 0;
        this.experience = 0;
        this.bonusAttack = 0;
        this.maxHp = 4;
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
        resistances[3] = 0.0f;
        resistances[4] = 0.0f;
        resistances[5] = 0.0f;
        resistances[6] = 30.0f;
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
        // The skill array is built only while skills is null, so later calls reuse the same
        // ShurikenSpell object. charges is allocated in the same block, one slot per skill.
        if(this.skills == null){
            this.skills = new Skill[1];
            this.charges = new int[1];
            this.skills[0] = new ShurikenSpell();
        }
        // Refilled to 2 on every call, against 1 for the plain Ninja.
        this.charges[0] = 2;
        super.takeTurn();
    }
}
