/*
 * Restores MP to the unit on the target cell. computeDamage sets mpRestore and a score, draw
 * animates a charge followed by a "+<n>mp" label, and applyStatus adds mpRestore to the unit's mp.
 * computeDamage must run before draw and applyStatus, because both read mpRestore. The
 * startEffectPlayed and endEffectPlayed flags let each phase's sound play once.
 */
package game.engine.spells.misc;

import android.graphics.Canvas;

import game.engine.combat.BattleUnit;
import game.engine.render.HexBoardRenderer;
import game.engine.effects.ActionOverlay;
import game.engine.sound.SoundManager;
import game.engine.graphics.BitmapCache;

import valnolia.lite.R;

public final class MpCharge extends ActionOverlay {
    private int mpRestore;

    public MpCharge() {
        label = "MP Charge";
        subLabel = "Restores 8 MP to self.";
        initPaint();
        manaCost = 0;
        minLevel = 1;
        range = 0;
        duration = 1500;
        iconBitmap = BitmapCache.getBitmap(R.drawable.mp_charge);
        effectBitmap = iconBitmap;
        startEffectPlayed = false;
        endEffectPlayed = false;
        statusId = -1;
    }

    @Override
    public final void computeDamage() {
        BattleUnit target = targetCell.getUnit();
        // Capped at 8 and by maxMp minus mp. Example: maxMp 20, mp 15 gives 5. It
        // can go negative.
        mpRestore = Math.min(8, target.getMaxMp() - target.getMp());
        // The score is half the restore times the rank. Example: restore 5 and rank 4 give 10.
        damage = mpRestore * 0.5f * target.getRank();
    }

    @Override
    public final void draw(Canvas canvas, long elapsed) {
        // always draw caster and target unit
        HexBoardRenderer.drawUnitAt(canvas, caster, 0, 0, false, null);
        HexBoardRenderer.drawUnitAt(canvas, targetCell.getUnit(), 0, 0, false, null);
        // duration / 3L is long division, so 1500 gives a charge time of 500 and an appear time of
        // 1000. At elapsed 800, label progress is 300 / 1000 = 0.3.
        float chargeTime = duration / 3L;
        float appearTime = duration - chargeTime;
        if (elapsed < chargeTime) {
            if (!startEffectPlayed) {
                startEffectPlayed = true;
                SoundManager.getInstance().playSound(SoundManager.SOUND_GAINED);
            }

            // charge up effect
            HexBoardRenderer.drawScaledBitmap(canvas, elapsed / chargeTime, targetCell, effectBitmap);
        } else {
            if (!endEffectPlayed) {
                endEffectPlayed = true;
                SoundManager.getInstance().playSound(SoundManager.SOUND_GAINED);
            }

            // shows the restored MP as "+<n>mp"
            textBuffer[0] = '+';
            // formatInt writes digits from index 1, and its result plus 1 is the next free index.
            // Example: restore 5 gives "+5mp" with pos 4.
            int pos = 1 + HexBoardRenderer.formatInt(mpRestore, textBuffer, 1);
            textBuffer[pos++] = 'm';
            textBuffer[pos++] = 'p';
            // pos is passed as the number of characters to draw.
            HexBoardRenderer.drawTextLabel(canvas, ((long) (elapsed - chargeTime)) / appearTime,
                    targetCell, textBuffer, pos);
        }
    }

    @Override
    protected final boolean applyStatus(BattleUnit target) {
        target.setMp(target.getMp() + mpRestore);
        // With manaCost 0, this reports success only for a positive restore, but mp is
        // changed either way.
        return mpRestore > manaCost;
    }
}
