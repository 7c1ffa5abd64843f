/*
 * Animates a melee attack round by round from the damage that execute stored. During the second
 * quarter of each round the attacker is drawn shifted toward the target and the impact sound plays
 * once. From a quarter of the round on, that round's damage number is shown.
 */
package game.engine.attack;

import android.graphics.Canvas;

import game.engine.combat.BattleUnit;
import game.engine.render.HexBoardRenderer;
import game.engine.render.Point;
import game.engine.sound.SoundManager;

public abstract class SpriteAttack extends Attack {
	
	@Override
	public void draw(Canvas canvas, long elapsed) {
		BattleUnit enemy = targetCell.getUnit();
		Point ourLoc = HexBoardRenderer.unitLabelAnchor(caster);
		Point foeLoc = HexBoardRenderer.unitLabelAnchor(enemy);
		float dx = foeLoc.x - ourLoc.x;
		float dy = foeLoc.y - ourLoc.y;
		// Example: delay 1000 and elapsed 1300 give round 1 and frac 0.3.
		int round = (int) elapsed / (int) delay;
		float frac = (float) ((int) elapsed % (int) delay) / delay;
		float fraction = 0;
		if (frac > 0.25f && frac < 0.5f) { // lunge towards our foe
			// The offset runs from 0.25 down to 0 of the distance as frac goes from 0.25 to 0.5.
			// Example: frac 0.3 shifts the attacker 0.2 of the way. Outside that window fraction
			// stays 0.
			fraction = Math.abs(frac - 0.5f);
			if (!impactSoundPlayed[round]) {
				impactSoundPlayed[round] = true;
				SoundManager.getInstance().playSound(SoundManager.SOUND_EXPLODE);
			}
		}
		dx *= fraction;
		dy *= fraction;
		// draw units, the attacker offset by the lunge
		HexBoardRenderer.drawUnitAt(canvas, enemy, 0, 0, true, null);
		HexBoardRenderer.drawUnitAt(canvas, caster, dx, dy, true, null);
		// The label starts together with the lunge but stays up for the rest of the round.
		if (frac > 0.25f) {
			int dmg = damageDealt[round];
			HexBoardRenderer.drawNumberLabel(canvas, frac, targetCell, dmg);
		}
	}
}
