package game.engine.units.advanced;

import game.engine.combat.BattleUnit;
import game.engine.effects.Skill;
import game.engine.effects.kinds.HealingUndeadTouchSpell;
import game.engine.effects.kinds.RaiseSkeletonSpell;
import game.engine.unit.UnitDecorator;

/**
 * Unit whose stats are all assigned in resetStats, which the constructor runs once right after
 * super(type).
 */
public final class Necromancer extends UnitDecorator
{
	public Necromancer( int type ){
		super( type );
		resetStats();
	}
	/**
	 * Every call resets the fields below to their starting values. The two skills are kept after
	 * the first call.
	 */
	@Override
	public final void resetStats() {
		this.name = "Necromancer";
        //initText
        this.abilitiesText = null;
        this.magicText = null;
        this.requirementsText = null;
        this.alignmentText = "Undead unit.";
        this.hireText = null;
        this.upkeepText = null;
        //end initText
        this.loadImage( valnolia.lite.R.drawable.necromancer);
        this.upgrades = null;
        //initVitals
        this.alignment = 2;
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
        resistances[3] = 0.0f;
        resistances[4] = 0.0f;
        resistances[5] = 0.0f;
        resistances[6] = 0.0f;
        resistances[7] = 30.0f;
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
        // Both skills and a matching two-slot charges array are created only while skills is null,
        // so later calls reuse the same spell objects.
        if(this.skills == null){
            this.skills = new Skill[2];
            this.charges = new int[2];
            this.skills[0] = new HealingUndeadTouchSpell();
            this.skills[1] = new RaiseSkeletonSpell();
        }
        // charges[i] belongs to skills[i]: 3 uses of the healing touch and 1 skeleton raise,
        // restored on every call.
        this.charges[0] = 3;
        this.charges[1] = 1;
        super.resetStats();
    }
	/**
	 * A unit that cannot take a hero is never compatible. Any other is compatible only if its race is 3. The
	 * argument must be non-null because isHeroCapable is called on it first.
	 */
	@Override
	public final boolean isCompatibleWith(BattleUnit unit) {
		if(!unit.isHeroCapable())
			return false;
		return unit.getRace() == 3;
	}
}
