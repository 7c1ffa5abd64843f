/*
 * Runs the normal sprite attack, then heals the attacker by the total damage it dealt, capped by
 * its missing hp. When there is a heal, execute stretches the effect's end time past the attack
 * rounds by healDuration. draw uses that extra time to show a "+N hp" label on the caster's cell.
 * prepare adds the expected heal to the AI rating that the base attack computed.
 */
package game.engine.attack;

import android.graphics.Canvas;

import game.engine.data.GameSaveManager;
import game.engine.data.GridCell;
import game.engine.combat.BattleUnit;
import game.engine.graphics.BitmapCache;
import game.engine.render.HexBoardRenderer;
import game.engine.sound.SoundManager;

import valnolia.lite.R;

public final class StealLifeTouch extends SpriteAttack {

	private int totalHeal;
	/**
	 * Length in ms of the heal label phase that follows the attack rounds.
	 */
	private long healDuration = 500;
	/**
	 * Time at which the whole effect ends, set by execute. It is the attack duration alone when
	 * nothing was healed.
	 */
	private long endTime;
	/**
	 * The caster's own grid cell, where the heal label is drawn.
	 */
	private GridCell target;
	private boolean soundPlayed;

	{
		reset();
		label 		= "Steal Life Touch";
		subLabel 	= "Steal life from a unit.";
		weaponType = 6;
		initPaint();
		iconBitmap 	= BitmapCache.getBitmap(R.drawable.fist);
		effectBitmap = iconBitmap;
	}

	@Override
	public final void draw(Canvas canvas, long elapsed) {
		// While the rounds are still running, the plain sprite animation is shown.
		if (elapsed <= duration) {
			super.draw(canvas, elapsed);
			return;
		}
		// Reset in execute, so the gain sound plays once, on the first frame past the rounds.
		if (!soundPlayed) {
			SoundManager.getInstance().playSound(SoundManager.SOUND_GAINED);
			soundPlayed = true;
		}

		BattleUnit enemy = targetCell.getUnit();
		// draw both units
		HexBoardRenderer.drawUnitAt(canvas, enemy, 0, 0, true, null);
		HexBoardRenderer.drawUnitAt(canvas, caster, 0, 0, true, null);
		// healing label over the attacker
		HexBoardRenderer.drawTextLabel(canvas, (float) (elapsed - duration) / healDuration, target, textBuffer, textLength);
	}

	@Override
	public final boolean isBefore(long elapsed) {
		// Keeps the effect alive through the heal phase when endTime was extended.
		return elapsed <= endTime;
	}

	@Override
	public final void execute() {
		// this is the result of a normal attack
		super.execute();
		// heal the attacker by the damage dealt
		totalHeal = 0;
		int rounds = caster.getAttackCount();
		for (int i = 0; i < rounds; i++) {
			totalHeal += damageDealt[i];
		}
		// Capped by maxHp minus hp: 12 dealt with room for 5 heals 5.
		totalHeal = Math.min(totalHeal, caster.getMaxHp() - caster.getHp());
		if (totalHeal > 0) {
			caster.setHp(caster.getHp() + totalHeal);
			target = GameSaveManager.getInstance().getTileGrid()[caster.getGridRow()][caster.getGridCol()];
			endTime = duration + healDuration;
			// Builds "+N" then "hp" in textBuffer, leaving textLength as the number of characters
			// written.
			textBuffer[0] = '+';
			textLength = HexBoardRenderer.formatInt(totalHeal, textBuffer, 1);
			textLength++;
			textBuffer[textLength] = 'h';
			textLength++;
			textBuffer[textLength] = 'p';
			textLength++;
		}
		else {
			// Without a heal, the effect ends when the attack rounds end.
			endTime = duration;
		}
		soundPlayed = false;
	}

	@Override
	public final void prepare() {
		super.prepare();
		int rounds = caster.getAttackCount();
		float avg = 0;
		for (int i = 0; i < rounds; i++) {
			avg += damagePerHit[i] * hitChance[i];
		}
		// Expected stolen life, capped at the missing hp and weighted by half the rank. Example:
		// expected 20, missing 8, rank 3 adds 8 × 0.5 × 3 = 12.
		avg = Math.min(avg, caster.getMaxHp() - caster.getHp());
		damage += avg * 0.5f * caster.getRank();
	}
}
