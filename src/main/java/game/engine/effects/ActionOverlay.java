/*
 * Gives ally-targeted effects that deal no damage and set a status with value 3 on the target.
 * execute pays the cost, applies the status and records experience only when the status was newly
 * applied, then clears the sound flag. draw then plays the gain sound once and grows the effect
 * bitmap over the target.
 */
package game.engine.effects;

import android.graphics.Canvas;

import game.engine.data.GameSaveManager;
import game.engine.data.GridCell;
import game.engine.combat.BattleUnit;
import game.engine.render.HexBoardRenderer;
import game.engine.sound.SoundManager;

/**
 * Base class for overlay effects that can only target allies and confer a status.
 */
public abstract class ActionOverlay extends Skill {

    protected int statusId;

    @Override
    public void computeDamage() {
        damage = 0.0f;
    }

    @Override
    public void draw(Canvas canvas, long progress) {
        HexBoardRenderer.drawUnitAt(canvas, caster, 0, 0, false, null);
        HexBoardRenderer.drawUnitAt(canvas, targetCell.getUnit(), 0, 0, false, null);

        if (!startEffectPlayed) {
            startEffectPlayed = true;
            SoundManager.getInstance().playSound(SoundManager.SOUND_GAINED);
        }

        // The bitmap scale follows elapsed time: progress 250 of duration 500 draws it at scale
        // 0.5.
        float scale = (float) progress / duration;
        HexBoardRenderer.drawScaledBitmap(canvas, scale, targetCell, effectBitmap);
    }

    protected boolean applyStatus(BattleUnit target) {
        // A status already present is left untouched and yields false, so no experience is awarded
        // for it.
        if (!target.hasStatus(statusId)) {
            target.setStatus(statusId, 3);
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected boolean isValidTarget(GridCell cell) {
        if (isAlly(cell)) {
            BattleUnit ally = cell.getUnit();
            // A statusId of -1 lets any ally qualify; otherwise allies already holding the status
            // are excluded.
            return statusId == -1 || !ally.hasStatus(statusId);
        }
        return false;
    }

    @Override
    public final void execute() {
        path.add(targetCell);

        payCost();
        if (applyStatus(targetCell.getUnit())) {
            // Experience is a quarter of the mana cost, capped by the caster's remaining XP. A
            // manaCost of 30 gives 7 through integer division, or 5 if only 5 XP remain.
            int score = manaCost / 4;
            score = Math.min(caster.getXpRemaining(), score);
            GameSaveManager.getInstance().setExpGained(score);
        }

        startEffectPlayed = endEffectPlayed = false;
    }
}
