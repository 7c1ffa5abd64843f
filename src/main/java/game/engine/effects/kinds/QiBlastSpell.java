/*
 * ArrowOverlay skill with range 1, a hit at 500 of 1500, an angle offset of 90, and seven slots.
 * Per-target damage is floored at 10 and has no cap.
 */
package game.engine.effects.kinds;

import game.engine.combat.BattleUnit;
import game.engine.graphics.BitmapCache;
import game.engine.effects.ArrowOverlay;

import valnolia.lite.R;

public final class QiBlastSpell extends ArrowOverlay {
	public QiBlastSpell() {
		label = "Qi(\u6c17) Blast";
		subLabel = "Causes Qi(\u6c17) damage to all units within area (3 grids).";

		initPaint();
		manaCost = -1;
		minLevel = 0;
		
		range = 1;
		
		duration = 1500;
		hitTime = 500;
		
		iconBitmap = BitmapCache.getBitmap(R.drawable.qi_ball3);
		effectBitmap = BitmapCache.getBitmap(R.drawable.qi_ball);
		
		angleOffset = 90;
		
		element = 2; // QI
		targetDamage = new int[7];
	}

	@Override
	protected final int damageFor(final int mp, final BattleUnit defUnit) {
		// at least 10 damage
		return Math.max(10, (int)(caster.computeAttack() * defUnit.getDamageMultiplier(element)));
	}
}
