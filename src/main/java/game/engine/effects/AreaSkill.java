/*
 * Area skill that hits every unit standing on the cells in path. computeDamage fills targetDamage
 * slot by slot in step with path and adds the rated values into damage. draw animates in two
 * stages split at hitTime, or at half the duration. execute rolls each stored value, lowers hp and
 * reports the summed computeReach score. computeDamage must run before draw and execute, and
 * targetDamage must hold at least path.size() slots. Subclasses set element and targetDamage, and
 * may override damageFor and drawTarget.
 */
package game.engine.effects;

import android.graphics.Canvas;

import game.engine.sound.SoundManager;
import game.engine.data.GameSaveManager;
import game.engine.data.GridCell;
import game.engine.combat.BattleUnit;
import game.engine.render.HexBoardRenderer;
import game.engine.render.Point;

public abstract class AreaSkill extends Skill {
	protected int element;
	
	protected int[] targetDamage;
	protected long hitTime = -1;

	/**
	 * The mp argument is multiplied by the target's multiplier for element, truncated, and floored
	 * at 0. For example, 20 at 1.5 gives 30, and a negative multiplier gives 0.
	 */
	protected int damageFor(final int mp, final BattleUnit defUnit) {
		return Math.max(0, (int)(mp * defUnit.getDamageMultiplier(element)));
	}
	
	@Override
	public final void computeDamage() {
		damage = 0;
		
		int atkMp = caster.getMagicAttack();

		int len = path.size();
		
		for(int i = 0; i < len; i++) {
			// Every slot is cleared first, so empty cells keep 0 instead of a value from an
			// earlier cast.
			targetDamage[i] = 0;
			
			final GridCell targetCell = path.get(i);
			BattleUnit targetUnit = targetCell.getUnit();
			if(targetUnit == null) {
				continue;
			}
			
			targetDamage[i] = damageFor(atkMp, targetUnit);
			// damage totals the rateDamage values, not the raw per-target numbers.
			damage += rateDamage(targetUnit, targetDamage[i]);
		}
	}
	
	@Override
	public final void draw(Canvas canvas, long elapsedTime) {
		// hitTime stays -1 unless a subclass sets it. For example, duration 1500 with hitTime 500
		// gives stage1 500 and stage2 1000.
		final float stage1 = hitTime > 0 ? hitTime : duration / 2;
		final float stage2 = duration - stage1;
		
		if(elapsedTime < stage1) {
			// The flag plays the sound once per cast; execute clears it for the next cast.
			if(!startEffectPlayed) {
				startEffectPlayed = true;
				SoundManager.getInstance().playSound(SoundManager.SOUND_EARTHQUAKE);
			}
	
			final GridCell[][] grid = GameSaveManager.getInstance().getTileGrid();
			GridCell casterCell = grid[caster.getGridRow()][caster.getGridCol()];
			// The caster is drawn here only when its cell is not in path, so it is not drawn
			// twice.
			if(!path.contains(casterCell)) {
				HexBoardRenderer.drawUnitAt(canvas, caster, 0, 0, false, null);
			}
			
			// f runs from 0 to 1 across the first stage.
			final float f = elapsedTime / stage1;
			final int len = path.size();
			for(int i = 0; i < len; i++) {
				final GridCell targetCell = path.get(i);
				
				drawTarget(canvas, targetCell, f);
			}
			
			return;
		}
		
		if(!endEffectPlayed) {
			endEffectPlayed = true;
			SoundManager.getInstance().playSound(SoundManager.SOUND_EXPLODE);
		}
		final GridCell[][] grid = GameSaveManager.getInstance().getTileGrid();
		GridCell casterCell = grid[caster.getGridRow()][caster.getGridCol()];
		if(!path.contains(casterCell)) {
			HexBoardRenderer.drawUnitAt(canvas, caster, 0, 0, false, null);
		}
		// The long cast truncates the offset before dividing. For example, elapsed 1000 with
		// stage1 500 and stage2 1000 gives f = 0.5.
		final float f = (long)(elapsedTime - stage1) / stage2;
		final int len = path.size();
		for(int i = 0; i < len; i++) {
			final GridCell targetCell = path.get(i);
			BattleUnit targetUnit = targetCell.getUnit();
			if(targetUnit == null) {
				continue;
			}
			
			HexBoardRenderer.drawUnitAt(canvas, targetUnit, 0, 0, false, null);
			// The label shows whatever targetDamage[i] holds at draw time; execute overwrites it
			// with the rolled value.
			HexBoardRenderer.drawNumberLabel(canvas, f, targetCell, targetDamage[i]);
		}
	}
	
	protected void drawTarget(Canvas c, GridCell cell, float f) {
		// default renderer
		BattleUnit targetUnit = cell.getUnit();
		if(targetUnit == null) {
			return;
		}
		
		HexBoardRenderer.drawUnitAt(c, targetUnit, 0, 0, false, null);
		
		final Point p = HexBoardRenderer.unitOrigin(targetUnit);
		// The bitmap jitters up to 10 px either way around the unit origin, with a new offset each
		// frame.
		final float x = (float)Math.random() * 20f - 10f + p.x;
		final float y = (float)Math.random() * 20f - 10f + p.y;
		
		c.drawBitmap(effectBitmap, x, y, null);
	}

	@Override
	protected boolean isValidTarget(GridCell target) {
		// A cell is valid when it holds an enemy or when any neighbouring cell does.
		if(isEnemy(target)) {
			return true;
		}
		
		final GridCell[] cells = target.getNeighbors();
		// any enemy -> allow
		for(GridCell cell : cells) {
			if(isEnemy(cell)) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public void refreshPath() {
		appendNeighbors();
	}
	
	@Override
	public final void execute() {
		payCost();
		
		int score = 0;
		int len = path.size();
		for(int i = 0; i < len; i++) {
			final GridCell targetCell = path.get(i);
			final BattleUnit defUnit = targetCell.getUnit();
			if(defUnit == null) {
				continue;
			}
			
			// randomizer
			final int absorb = defUnit.getHp();
			// Compound assignment truncates the product back to int. For example, 20 rolled at
			// 0.95 gives 19.
			targetDamage[i] *= 0.8f + 0.4f * Math.random();
			// clamp to what the target has left
			final int dealt = Math.min(absorb, targetDamage[i]);
			defUnit.setHp(absorb - dealt);
			
			score += computeReach(defUnit, dealt);
		}

		GameSaveManager.getInstance().setExpGained(score);
		
		// Clearing both flags lets the next cast play its sounds again.
		startEffectPlayed = endEffectPlayed = false;
	}
}
