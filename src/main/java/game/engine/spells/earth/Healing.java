package game.engine.spells.earth;

import android.graphics.Canvas;

import game.engine.combat.BattleUnit;
import game.engine.render.HexBoardRenderer;
import game.engine.effects.ActionOverlay;
import game.engine.sound.SoundManager;
import game.engine.graphics.BitmapCache;

import valnolia.lite.R;

public class Healing extends ActionOverlay {
	protected int healAmount;

    public Healing() {
        label = "Healing";
        subLabel = "Restore HP of a single unit.";
        initPaint();
        manaCost = 16;
        minLevel = 2;
        range = 3;
        duration = 1500;
        iconBitmap = BitmapCache.getBitmap(R.drawable.heal);
        effectBitmap = iconBitmap;
        statusId = -1;
    }

    @Override
    public void computeDamage() {
        BattleUnit target = targetCell.getUnit();
        // Capped by the caster's getMagicAttack() and by maxHp minus hp. Example: magic attack
        // 8, maxHp 30, hp 25 gives 5. It can go negative.
        healAmount = Math.min(caster.getMagicAttack(), target.getMaxHp()
                				 - target.getHp());
        // leaders weigh far more when at most half healed or healed by the full amount
        damage = healAmount * 0.5f * target.getRank();
        if (target.isLeader() && ((target.getHp() * 2) <= target.getMaxHp()
        	               || healAmount >= caster.getMagicAttack())) {
        	// Applies when hp is at most half of maxHp, or when the heal reached the
        	// magic attack cap. Example: heal 5 and rank 10 give 25, boosted to 2500.
        	damage *= 100;
        }
    }

    @Override
    public final void draw(Canvas canvas, long elapsed) {
        // always draw caster and target unit
        HexBoardRenderer.drawUnitAt(canvas, caster, 0, 0, false, null);
        HexBoardRenderer.drawUnitAt(canvas, targetCell.getUnit(), 0, 0, false, null);
        // duration / 3L is integer division: 1500 gives a 500 charge phase and 1000 for the label.
        float chargeTime = duration / 3L;
        float appearTime = duration - chargeTime;
        if (elapsed < chargeTime) {
            // charge up effect
            HexBoardRenderer.drawScaledBitmap(canvas, elapsed / chargeTime, targetCell, effectBitmap);
        } else {
            // The flag makes the sound play only once per cast, when the label first appears.
            if (!endEffectPlayed) {
                endEffectPlayed = true;
                SoundManager.getInstance().playSound(SoundManager.SOUND_GAINED);
            }
            // shows the amount healed
            HexBoardRenderer.drawNumberLabel(canvas, 
            		      ((long) (elapsed - chargeTime)) / appearTime,
                          targetCell, healAmount);
        }
    }
    
    @Override
    protected final boolean applyStatus(BattleUnit target) {
        // hp changes even when healAmount is zero or negative; the result only reports a
        // positive heal.
        target.setHp(target.getHp() + healAmount);
        return healAmount > 0;
    }
}
