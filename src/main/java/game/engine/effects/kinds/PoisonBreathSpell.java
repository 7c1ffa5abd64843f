/*
 * ArrowOverlay poison skill with range 1, a hit at 500 of 1500, seven damage slots, and an angle
 * offset of 215. Damage per target comes from computeAttack capped at 22.
 */
package game.engine.effects.kinds;

import game.engine.combat.BattleUnit;
import game.engine.graphics.BitmapCache;
import game.engine.effects.ArrowOverlay;

import valnolia.lite.R;

// AoE poison spell
public final class PoisonBreathSpell extends ArrowOverlay {
	public PoisonBreathSpell() {
		label = "Poison Breath";
		subLabel = "Causes poison damage to all units within area (3 grids).";

		initPaint();
		manaCost = -1;
		minLevel = 0;
		
		range = 1;
		
		duration = 1500;
		hitTime = 500;
		
		iconBitmap = BitmapCache.getBitmap(R.drawable.poison_breath3);
		effectBitmap = BitmapCache.getBitmap(R.drawable.poison_breath);

		angleOffset = 215;
		
		element = 6; // Poison
		targetDamage = new int[7];
	}

	@Override
	protected final int damageFor(final int mp, final BattleUnit defUnit) {
		// capped at 22
		final int hp = Math.min(caster.computeAttack(), 22);
		return Math.max(0, (int)(hp * defUnit.getDamageMultiplier(element)));
	}
}
