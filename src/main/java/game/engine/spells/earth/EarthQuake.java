/*
 * Defines an AreaSkill earthquake that adjusts damage per target and shakes each occupied target
 * cell while drawing. The damage hook scales the amount by the target's multiplier for index 2,
 * then reduces it by movement type.
 */
package game.engine.spells.earth;

import android.graphics.Canvas;

import game.engine.combat.BattleUnit;
import game.engine.render.HexBoardRenderer;
import game.engine.data.GridCell;
import game.engine.effects.AreaSkill;
import game.engine.graphics.BitmapCache;

import valnolia.lite.R;

public final class EarthQuake extends AreaSkill {
	public EarthQuake() {
		label = "Earthquake";
		subLabel = "Causes earthquake damage to all units within area.";
		initPaint();
		manaCost = 32;
		minLevel = 3;
		range = 3;
		duration = 2000;

		iconBitmap = BitmapCache.getBitmap(R.drawable.earth);
		effectBitmap = iconBitmap;
		// Sized 6 + 1, so indices 0 through 6 are valid.
		targetDamage = new int[6 + 1];
	}

	@Override
	protected final int damageFor(int amount, BattleUnit target) {
		float dmg = amount * target.getDamageMultiplier(2);
		// A product of zero or less is clamped to 0 before any reduction. Example: amount 10 and
		// multiplier 1.5 give 15; movement type 2 gives 10.5, and type 3 gives 1.5.
		if (dmg <= 0) {
			dmg = 0;
		} else if (target.getMovementType() == 3) {
			// movement types 3 and 2 take reduced damage
			dmg = (float) (dmg * 0.1);
		} else if (target.getMovementType() == 2) {
			dmg = (float) (dmg * 0.7);
		}
		// The cast truncates, so 10.5 becomes 10 and 1.5 becomes 1.
		return (int) dmg;
	}

	@Override
	protected final void drawTarget(Canvas canvas, GridCell tgt, float progress) {
		BattleUnit u = tgt.getUnit();
		if (u != null) {
			// shake the unit by a random offset
			float xOffset = (float) Math.random() * 20.0f - 10.0f;
			float yOffset = (float) Math.random() * 20.0f - 10.0f;
			HexBoardRenderer.drawUnitAt(canvas, u, xOffset, yOffset, false, null);
		}
	}
}
