/*
 * ArrowOverlay cold skill with range 1, a hit at 500 of 1500, and seven damage slots. Per-target
 * damage ignores the mp argument and uses computeAttack.
 */
package game.engine.effects.kinds;

import game.engine.combat.BattleUnit;
import game.engine.graphics.BitmapCache;
import game.engine.effects.ArrowOverlay;

import valnolia.lite.R;

// AoE cold spell
public final class IceBreathSpell extends ArrowOverlay {
	public IceBreathSpell() {
		label = "Ice Breath";
		subLabel = "Causes cold damage to all units within area (3 grids).";

		initPaint();
		manaCost = -1;
		minLevel = 0;
		
		range = 1;
		
		duration = 1500;
		hitTime = 500;
		
		iconBitmap = BitmapCache.getBitmap(R.drawable.iceball3);
		effectBitmap = BitmapCache.getBitmap(R.drawable.iceball);

		// Same offset as FireBreathSpell; PoisonBreathSpell uses 215.
		angleOffset = 135;
		
		element = 4; // COLD
		targetDamage = new int[7];
	}
	
	@Override
	protected final int damageFor(final int mp, final BattleUnit defUnit) {
		// capped at 22
		final int hp = Math.min(caster.computeAttack(), 22);
		return Math.max(0, (int)(hp * defUnit.getDamageMultiplier(element)));
	}
}
