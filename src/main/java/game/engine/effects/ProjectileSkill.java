package game.engine.effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import game.engine.sound.SoundManager;
import game.engine.data.GameSaveManager;
import game.engine.data.GridCell;
import game.engine.combat.BattleUnit;
import game.engine.render.HexBoardRenderer;
import game.engine.render.Point;

/**
 * Base for single-target skills: a bitmap flies from the caster to the target, then a damage label
 * is shown.
 */
public abstract class ProjectileSkill extends Skill {
	/**
	 * Bit i selects resistance index i. Only bits 0 to 9 are read.
	 */
	protected int elementMask;
	
	protected float baseDamage;
	protected float scale;
	
	protected float rotation; // extra rotation of the projectile bitmap, in degrees
	
	protected int damageDealt; // for display

	/**
	 * Damage is the caster's getMagicAttack() scaled by the target's lowest resistance among the
	 * masked elements. For example, 20 against a lowest resistance of 25 gives 0.01*75*20 = 15. An
	 * empty mask leaves the resistance at 100, so damage is 0.
	 */
	@Override
	public void computeDamage() {
		baseDamage = 0;
		scale = 1;
		
		int magicAttack = caster.getMagicAttack();
		BattleUnit defUnit = targetCell.getUnit();
		
		baseDamage = magicAttack;
		
		// lowest resistance among the elements in the mask
		float minResist = 100f;
		int bit = 0x1;
		for(int i = 0; i <= 9; i++) {
			if((elementMask & bit) > 0) {
				minResist = Math.min(minResist, defUnit.getResistance(i));
			}
			bit <<= 1;
		}
		
		// apply resist rate
		baseDamage = (float)(0.01 * (100 - minResist) * baseDamage);

		baseDamage = Math.max(0, baseDamage);
		damage = rateDamage(defUnit, baseDamage * scale);
	}
	
	/**
	 * f runs from 0 at the caster to 1 at the target, and the projectile centre moves linearly
	 * between them.
	 */
	protected void drawProjectile(Canvas canvas, float f, BattleUnit targetUnit) {
		if(!startEffectPlayed) {
			startEffectPlayed = true;
			SoundManager.getInstance().playSound(SoundManager.SOUND_ARROW);
		}

		// default handler of projectile skills
		HexBoardRenderer.drawUnitAt(canvas, caster, 0, 0, false, null);
		HexBoardRenderer.drawUnitAt(canvas, targetUnit, 0, 0, false, null);

		// draw projectile
		Point srcPt = HexBoardRenderer.unitLabelAnchor(caster);
		Point dstPt = HexBoardRenderer.unitLabelAnchor(targetUnit);
		final float dx = dstPt.x - srcPt.x;
		final float dy = dstPt.y - srcPt.y;
		
		final float sx = srcPt.x + dx * f;
		final float sy = srcPt.y + dy * f;
		
		// angle of projectile
		final Matrix matrix = new Matrix();
		// atan2(dx, -dy) is measured clockwise from screen-up, so a bitmap drawn pointing up faces
		// the target. For example, a target straight right gives 90 degrees. rotation adds a
		// per-skill offset.
		matrix.postRotate((float)(Math.atan2(dx, -dy) * 180 / Math.PI) + rotation);
		
		// Rotating enlarges the bitmap bounds, so centring below uses the rotated copy's size, not
		// the icon's.
		final Bitmap bmp = Bitmap.createBitmap(effectBitmap, 0, 0, effectBitmap.getWidth(), effectBitmap.getHeight(), matrix, false);

		// offset to 'centered' bitmap
		canvas.drawBitmap(bmp, sx - 0.5f * bmp.getWidth(), sy - 0.5f * bmp.getHeight(), null);
	}

	@Override
	public void draw(Canvas canvas, long elapsedTime) {
		final BattleUnit targetUnit = targetCell.getUnit();
		
		// The first third of duration is the flight and the rest shows the label. For example,
		// 1500 gives 500 ms and 1000 ms.
		final float stage1 = duration / 3;
		final float stage2 = duration - stage1;
		
		if(elapsedTime < stage1) {
			drawProjectile(canvas, elapsedTime / stage1, targetUnit);
		} else {
			final float f = (long)(elapsedTime - stage1) / stage2;
			
			// These flags make each sound play once per cast. execute() clears them for the next
			// cast.
			if(!endEffectPlayed) {
				endEffectPlayed = true;
				SoundManager.getInstance().playSound(SoundManager.SOUND_EXPLODE);
			}
			
			HexBoardRenderer.drawUnitAt(canvas, caster, 0, 0, false, null);
			HexBoardRenderer.drawUnitAt(canvas, targetUnit, 0, 0, false, null);

			// draw number label on target
			final GridCell[][] grid = GameSaveManager.getInstance().getTileGrid();
			HexBoardRenderer.drawNumberLabel(canvas, f, grid[targetUnit.getGridRow()][targetUnit.getGridCol()], damageDealt);
		}
	}

	@Override
	protected final boolean isValidTarget(GridCell target) {
		return isEnemy(target);
	}
	
	@Override
	public void execute() {
		payCost();
		
		// Reset so that a miss labels 0.
		damageDealt = 0;
		BattleUnit defUnit = targetCell.getUnit();
		int score = 0;
		// scale acts as the hit chance. At 1 every cast hits, because Math.random() is below 1.
		if(defUnit != null && Math.random() <= scale) {
			// Random factor of 0.8 to 1.2, truncated. For example, 15 gives 12 to 17.
			damageDealt = (int)(baseDamage * (float)(0.8 + 0.4 * Math.random()));
			
			// clamp to what the target has left
			final int absorb = defUnit.getHp();
			// getHp() is treated as the remaining pool, so a non-negative pool never goes
			// below zero.
			damageDealt = Math.min(absorb, damageDealt);
			defUnit.setHp(absorb - damageDealt);
			
			score = computeReach(defUnit, damageDealt);
		}
		// Score is written even on a miss, as 0.
		GameSaveManager.getInstance().setExpGained(score);
		
		startEffectPlayed = endEffectPlayed = false;
	}
}
