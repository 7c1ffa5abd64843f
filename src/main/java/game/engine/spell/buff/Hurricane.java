package game.engine.spell.buff;

import game.engine.effects.AreaSkill;
import game.engine.combat.BattleUnit;
import game.engine.graphics.BitmapCache;

import valnolia.lite.R;

/**
 * Area spell whose per-unit damage scales the base by the unit's element-5 multiplier, then by
 * movement type. Example: base 20 with multiplier 1 gives 30 to type 3, 24 to type 2 and 10 to any
 * other type.
 */
public final class Hurricane extends AreaSkill {

	{
		label 		= "Hurricane";
		subLabel 	= "Causes wind damage to all units within area.";
        initPaint();
		manaCost 	= 32;
		range 		= 3;
		duration 	= 2000;
		iconBitmap 	= BitmapCache.getBitmap(R.drawable.wind);
		effectBitmap = iconBitmap;
		targetDamage = new int[7];
	}

	@Override
	protected final int damageFor(int base, BattleUnit unit) {
		float dmg = base * unit.getDamageMultiplier(5);
		// A zero or negative multiplier yields no damage before the movement-type scaling is
		// applied.
		if (dmg <= 0) return 0;
		// movement type 3 (flying) takes 150%, type 2 takes 120%, others 50%
		return (int) (unit.getMovementType() == 3 
				? (float) (dmg * 1.5)
				: unit.getMovementType() == 2 
					? (float) (dmg * 1.2)
					: (float) (dmg * 0.5));
	}
}
