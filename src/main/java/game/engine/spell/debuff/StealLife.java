/*
 * Projectile spell that drains hp from a target into the caster. computeDamage adds the value of
 * the possible heal to the inherited rating. execute pays the mana cost and rolls against scale.
 * On a hit it takes a random share of baseDamage, capped by the target's hp, and heals the caster
 * by as much as its missing hp allows. draw plays a heart moving from the target to the caster for
 * the first third of the duration. After that it shows the damage on the target's cell and the "+N
 * hp" text on the caster's cell.
 */
package game.engine.spell.debuff;

import android.graphics.Canvas;

import game.engine.effects.ProjectileSkill;
import game.engine.data.GameSaveManager;
import game.engine.combat.BattleUnit;
import game.engine.graphics.BitmapCache;
import game.engine.render.HexBoardRenderer;
import game.engine.render.Point;
import game.engine.sound.SoundManager;

import valnolia.lite.R;

/**
 * Drains hp from the target into the caster, up to the caster's maxHp minus its own
 * hp.
 */
public final class StealLife extends ProjectileSkill {

	/**
	 * Hp actually restored to the caster in the last execute, which can be less than damageDealt.
	 */
	private int healed;

	public StealLife() {
		label 		= "Steal Life";
		subLabel 	= "Steal life energy from unit and channel it to self.";
		initPaint();
		manaCost 	= 16;
		minLevel 	= 2;
		range 		= 3;
		duration 	= 1500;
		iconBitmap 	= BitmapCache.getBitmap(R.drawable.steal_life);
		effectBitmap = BitmapCache.getBitmap(R.drawable.heart);
		elementMask = 256;
		rotation 	= 0;
	}

	@Override
	public final void computeDamage() {
		super.computeDamage();
		// add the value of the life that can be restored to the caster
		float dmg = Math.min(baseDamage * scale, caster.getMaxHp() -	caster.getHp());
		damage += dmg * 0.5f * caster.getRank();
	}

	@Override
	protected final void drawProjectile(Canvas canvas, float t, BattleUnit enemy) {
		Point pos = HexBoardRenderer.unitLabelAnchor(enemy);
		Point pos2 = HexBoardRenderer.unitLabelAnchor(caster);
		float dx = pos2.x - pos.x;
		float dy = pos2.y - pos.y;
		// t runs from 0 at the target to 1 at the caster. The bitmap is not rotated, only centred
		// on the point.
		float x = pos.x + dx * t;
		float y = pos.y + dy * t;
		int w = effectBitmap.getWidth();
		int h = effectBitmap.getHeight();
		canvas.drawBitmap(effectBitmap, x - 0.5f * w, y - 0.5f * h, null);
	}

	@Override
	public final void draw(Canvas canvas, long elapsed) {
		BattleUnit enemy = targetCell.getUnit();
		// draw both units
		HexBoardRenderer.drawUnitAt(canvas, caster, 0, 0, false, null);
		HexBoardRenderer.drawUnitAt(canvas, enemy, 0, 0, false, null);
		// With duration 1500, stage1 is 500 and stage2 is 1000.
		float stage1 = duration / 3;
		float stage2 = duration - stage1;
		// first third: projectile travels from the target to the caster
		if (elapsed < stage1) {
			if (!startEffectPlayed) {
				startEffectPlayed = true;
				SoundManager.getInstance().playSound(SoundManager.SOUND_UPGRADE);
			}
			drawProjectile(canvas, elapsed / stage1, enemy);
		}
		else {
			if (!endEffectPlayed) {
				endEffectPlayed = true;
				SoundManager.getInstance().playSound(SoundManager.SOUND_GAINED);
			}
			// Example: elapsed 900 gives (900 − 500) / 1000 = 0.4 of the label animation.
			float fraction = (long) (elapsed - stage1) / stage2;
			// life stealing animation
			HexBoardRenderer.drawNumberLabel(canvas, fraction,
					GameSaveManager.getInstance().getTileGrid()[enemy.getGridRow()][enemy.getGridCol()], damageDealt);
			HexBoardRenderer.drawTextLabel(canvas, fraction,
					GameSaveManager.getInstance().getTileGrid()[caster.getGridRow()][caster.getGridCol()], textBuffer, textLength);
		}
	}

	@Override
	public final void execute() {
		// The mana cost is paid before the roll, so a miss still costs mana.
		payCost();
		damageDealt = 0;
		BattleUnit enemy = targetCell.getUnit();
		int score;
        // scale is the hit chance. A miss leaves damageDealt at 0 and earns no experience.
        if (enemy != null && Math.random() <= scale) {
			// A random 80% to 120% of baseDamage, then capped by the target's remaining
			// hp.
			damageDealt = (int) (baseDamage * (float) (0.8 + Math.random() * 0.4));
			int absorb = enemy.getHp();
			damageDealt = Math.min(absorb, damageDealt);
			enemy.setHp(absorb - damageDealt);
			// Example: 22 drained from the target while the caster is missing 10 heals 10, and the
			// label reads "+10hp".
			healed = Math.min(caster.getMaxHp() - caster.getHp(), damageDealt);
			caster.setHp(caster.getHp() + healed);
			textBuffer[0] = '+';
			textLength = HexBoardRenderer.formatInt(healed, textBuffer, 1);
			textLength++;
			textBuffer[textLength] = 'h';
			textLength++;
			textBuffer[textLength] = 'p';
			textLength++;
			score = computeReach(enemy, damageDealt);
		}
		else {
			score = 0;
		}
		GameSaveManager.getInstance().setExpGained(score);
		// Clearing both flags lets the next draw sequence play its two sounds again.
		startEffectPlayed = false;
		endEffectPlayed = false;
	}
}
