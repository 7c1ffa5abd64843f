package game.engine.effects.kinds;

import android.graphics.Canvas;

import game.engine.combat.BattleUnit;
import game.engine.graphics.BitmapCache;
import game.engine.render.HexBoardRenderer;
import game.engine.render.Point;

import valnolia.lite.R;

/**
 * Instead of a projectile, the caster sprite moves toward the target. No flight sound plays,
 * because the base drawProjectile() is not called.
 */
public class StingSpell extends ResistedProjectileSpell {

	public StingSpell() {
		label = "Sting";
		subLabel = "Causes poison damage to a single unit using sting.";

		initPaint();
		manaCost = -1;
		
		range = 1;
		duration = 1500;
		
		iconBitmap = BitmapCache.getBitmap(R.drawable.sting);
		effectBitmap = iconBitmap;
		
		elementMask = (1 << 6);
	}

	@Override
	protected final void drawProjectile(Canvas canvas, float f, BattleUnit targetUnit) {
		// the caster lunges towards the target and back
		float f2 = 0.75f;
		// At f = 0.2, f2 = 0.6. Between 0.25 and 0.75 the caster holds at three quarters of the
		// way, then returns to 0 at f = 1.
		if(f < 0.25) {
			f2 = f * 3f;
		} else if(f > 0.75) {
			f2 = (1 - f) * 3f;
		}

		Point srcPt = HexBoardRenderer.unitLabelAnchor(caster);
		Point dstPt = HexBoardRenderer.unitLabelAnchor(targetUnit);
		final float dx = dstPt.x - srcPt.x;
		final float dy = dstPt.y - srcPt.y;
		
		caster.setActive(true);
		targetUnit.setActive(true);
		
		HexBoardRenderer.drawUnitAt(canvas, targetUnit, 0, 0, false, null);
		// Drawn last so the caster overlaps the target during the lunge.
		HexBoardRenderer.drawUnitAt(canvas, caster, dx * f2, dy * f2, false, null);
	}
}
