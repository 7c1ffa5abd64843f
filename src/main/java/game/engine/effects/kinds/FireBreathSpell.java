/*
 * ArrowOverlay fire skill with range 1, a hit point at 500 of 1500, and seven damage slots. Damage
 * per target comes from the caster's computeAttack capped at 22, not from the mp argument.
 */
package game.engine.effects.kinds;

import game.engine.combat.BattleUnit;
import game.engine.graphics.BitmapCache;
import game.engine.effects.ArrowOverlay;

import valnolia.lite.R;

// AoE fire spell
public final class FireBreathSpell extends ArrowOverlay {
	public FireBreathSpell() {
		label = "Fire Breath";
		subLabel = "Causes fire damage to all units within area (3 grids).";

		initPaint();
		manaCost = -1;
		minLevel = 0;
		
		range = 1;
		
		duration = 1500;
		hitTime = 500;
		
		iconBitmap = BitmapCache.getBitmap(R.drawable.fireball3);
		effectBitmap = BitmapCache.getBitmap(R.drawable.fireball);

		angleOffset = 135;
		
		element = 3; // FIRE
		// The array length bounds how many path cells can be scored.
		targetDamage = new int[7];
	}

	@Override
	protected final int damageFor(final int mp, final BattleUnit defUnit) {
		// capped at 22
		final int hp = Math.min(caster.computeAttack(), 22);
		return Math.max(0, (int)(hp * defUnit.getDamageMultiplier(element)));
	}
}
