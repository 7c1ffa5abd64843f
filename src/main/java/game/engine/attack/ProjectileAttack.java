/*
 * Animates a ranged attack from the per-round results that execute stored in damageDealt. Elapsed
 * time is split into rounds of one delay each. In the first half of a round a rotated projectile
 * moves from the caster to the target. In the second half the damage number for that round is
 * drawn. The launch and impact flags make each sound play once per round until execute clears
 * them.
 */
package game.engine.attack;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import game.engine.combat.BattleUnit;
import game.engine.render.HexBoardRenderer;
import game.engine.render.Point;
import game.engine.sound.SoundManager;

public abstract class ProjectileAttack extends Attack {
	
	/**
	 * Degrees added to the flight angle to match the direction the effect bitmap is drawn in.
	 */
	protected float rotation;

	@Override
	public final void draw(Canvas canvas, long elapsed) {
		BattleUnit enemy = targetCell.getUnit();
		// draw both units
		HexBoardRenderer.drawUnitAt(canvas, enemy, 0, 0, true, null);
		HexBoardRenderer.drawUnitAt(canvas, caster, 0, 0, true, null);
		// 1st half of each round is the projectile in flight
		int round = (int) elapsed / (int) delay;
		// Example: delay 1500 and elapsed 2400 give round 1 and frac 900/1500 = 0.6, the impact
		// half of the second round. round must stay below 3, the length of the per-round arrays.
		float frac = (float) ((int) elapsed % (int) delay) / delay;
		if (!launchSoundPlayed[round]) {
			launchSoundPlayed[round] = true;
			SoundManager.getInstance().playSound(SoundManager.SOUND_ARROW);
		}
		Point ourLoc = HexBoardRenderer.unitLabelAnchor(caster);
		Point foeLoc = HexBoardRenderer.unitLabelAnchor(enemy);
		float dx, dy, dX, dY;
		if (frac < 0.5f) { // projectile on its way to our foe
			dx = foeLoc.x - ourLoc.x;
			dy = foeLoc.y - ourLoc.y;
			float fraction = frac * 2;
			// Linear move from the caster's anchor to the target's anchor as fraction runs from 0
			// to 1 over the first half.
			dX = ourLoc.x + dx * fraction;
			dY = ourLoc.y + dy * fraction;
			// atan2(dx, -dy) measures clockwise from screen-up with y growing downward. A target
			// straight to the right gives 90 and one straight above gives 0.
			float angle = (float) (Math.atan2(dx, -dy) * 180.0 / Math.PI) + rotation;
			Matrix matrix = new Matrix();
	        matrix.postRotate(angle);
	        // A fresh rotated copy is built every frame, so its width and height change with the
	        // angle.
	        Bitmap rotatedBMP = Bitmap.createBitmap(effectBitmap, 0, 0, effectBitmap.getWidth(), effectBitmap.getHeight(), matrix, false);
	        // Offsets by half the rotated size so the bitmap is centred on the moving point.
	        canvas.drawBitmap(rotatedBMP, (dX - rotatedBMP.getWidth() * 0.5f), dY - rotatedBMP.getHeight() * 0.5f, null);
		}
		else { // deliver effects (display damage)
			if (!impactSoundPlayed[round]) {
				impactSoundPlayed[round] = true;
				SoundManager.getInstance().playSound(SoundManager.SOUND_EXPLODE);
			}
			int dmg = damageDealt[round];
			HexBoardRenderer.drawNumberLabel(canvas, frac, targetCell, dmg);
		}
	}
}
