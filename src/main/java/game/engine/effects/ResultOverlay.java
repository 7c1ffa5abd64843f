/*
 * Serves as the base for enemy-targeted effects whose outcome comes from a subclass's rollSuccess.
 * computeDamage estimates damage from the caster's magic attack, the target's element multiplier
 * and the target's rank. execute pays the cost, rolls, records experience on success and writes a
 * seven-character result label. draw shows the scaling effect bitmap until endTime, then that
 * label for the rest of the duration.
 */
package game.engine.effects;

import android.graphics.Canvas;

import game.engine.data.GameSaveManager;
import game.engine.data.GridCell;
import game.engine.combat.BattleUnit;
import game.engine.render.HexBoardRenderer;
import game.engine.sound.SoundManager;

/**
 * Base class for overlay effects that can only target enemies and may succeed
 * or fail; a success scores by the ratio of the target's attack to the
 * caster's.
 */
public abstract class ResultOverlay extends Skill {
    protected int element;
    protected long endTime;
    protected float scale;
    private int statusId;
    private boolean succeeded;

    @Override
    public void computeDamage() {
        BattleUnit target = targetCell.getUnit();
        // Magic attack 10 gives 0.5, and a target multiplier of 1.5 makes 0.75, capped at 1. With
        // manaCost 20, charge power is 7.5, and a target rank of 4 gives damage 30.
        scale = this.caster.getMagicAttack() * 0.05f;
        scale *= target.getDamageMultiplier(element);
        scale = Math.min(1.0f, scale);
        float chargePower = 0.5f * manaCost * scale;
        damage = target.getRank() * chargePower;
    }

    @Override
    public final void draw(Canvas canvas, long progress) {
        BattleUnit target = targetCell.getUnit();

        HexBoardRenderer.drawUnitAt(canvas, caster, 0, 0, false, null);
        if (caster != target) {
            HexBoardRenderer.drawUnitAt(canvas, target, 0, 0, false, null);
        }
        if (progress < endTime) {
            float fxTime = (float) progress / endTime;
            if (!startEffectPlayed) {
                startEffectPlayed = true;
                SoundManager.getInstance().playSound(SoundManager.SOUND_GAINED);
            }
            HexBoardRenderer.drawScaledBitmap(canvas, fxTime, targetCell, effectBitmap);
        } else {
            // Text time restarts at 0 after endTime: progress 400, with endTime 300 and duration
            // 500, gives 0.5.
            float textTime = (float) (progress - endTime) / (duration - endTime);
            // The label is drawn on the target's cell, looked up from its stored row and column.
            // Seven chars of textBuffer are drawn, matching both result words, so initPaint must
            // have allocated the buffer.
            HexBoardRenderer.drawTextLabel(canvas, textTime, GameSaveManager.getInstance().getTileGrid()[target.getGridRow()][target
                    .getGridCol()], textBuffer, 7);
        }

    }

    protected abstract boolean rollSuccess(BattleUnit target);

    @Override
    protected boolean isValidTarget(GridCell cell) {
        return isEnemy(cell) && !cell.getUnit().hasStatus(statusId);
    }

    @Override
    public final void execute() {
        path.add(targetCell);

        payCost();
        BattleUnit target = targetCell.getUnit();
        succeeded = rollSuccess(target);

        if (succeeded) {
            // Experience uses target rank over caster rank, truncated after multiplying by 10.
            // Rank 6 against rank 4 gives 15, and rank 2 against 4 gives 5. Unlike ActionOverlay,
            // the score is not capped by remaining XP.
            float advantage = (float) target.getRank() / this.caster.getRank();
            int score = (int) (advantage * 10.0f);
            GameSaveManager.getInstance().setExpGained(score);
            textBuffer[0] = 'S';
            textBuffer[1] = 'u';
            textBuffer[2] = 'c';
            textBuffer[3] = 'c';
            textBuffer[4] = 'e';
            textBuffer[5] = 's';
            textBuffer[6] = 's';
        } else {
            textBuffer[0] = 'F';
            textBuffer[1] = 'a';
            textBuffer[2] = 'i';
            textBuffer[3] = 'l';
            textBuffer[4] = 'e';
            textBuffer[5] = 'd';
            textBuffer[6] = ' ';
        }

        // Clearing the flags lets the next draw sequence play the gain sound again.
        startEffectPlayed = endEffectPlayed = false;
    }
}
