/*
 * Configures a ProjectileSkill psychic blast with elementMask 11, and overrides projectile drawing
 * to spin and shrink the icon centered on the target's label anchor.
 */
package game.engine.spells.misc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import game.engine.combat.BattleUnit;
import game.engine.render.HexBoardRenderer;
import game.engine.render.Point;
import game.engine.effects.ProjectileSkill;
import game.engine.graphics.BitmapCache;

import valnolia.lite.R;

public final class PsychicBlast extends ProjectileSkill {
    public PsychicBlast() {
        label = "Pyschic Blast";
        subLabel = "Conjure a blast of pyschic energy to attack a single unit.";
        initPaint();
        manaCost = 16;
        minLevel = 2;
        range = 3;
        duration = 1500;
        iconBitmap = BitmapCache.getBitmap(R.drawable.psychic_blast);
        effectBitmap = iconBitmap;
        elementMask = 11;
        rotation = 135.0f;
    }

    @Override
    protected final void drawProjectile(Canvas canvas, float progress, BattleUnit target) {
        // spin and shrink the icon over the target
        Point tgtPoint = HexBoardRenderer.unitLabelAnchor(target);
        // This local shadows the rotation field and runs from 0 to -360 degrees as progress goes
        // from 0 to 1, making one full counterclockwise turn.
        float rotation = -progress * 360.0f;
        // Scale falls linearly but is floored at 0.10. Example: progress 0.95 would give 0.05,
        // which is raised to 0.10.
        float scale = Math.max(0.10f, 1.0f - progress);
        Matrix mtx = new Matrix();
        mtx.postRotate(rotation);
        mtx.postScale(scale, scale);
        // A new transformed bitmap is created on every frame.
        Bitmap rot = Bitmap.createBitmap(effectBitmap, 0, 0, effectBitmap.getWidth(), effectBitmap
                .getHeight(), mtx, false);
        // Rotation enlarges the bounds, so centering uses the size of rot, not the size of the
        // source.
        float offsetX = tgtPoint.x - rot.getWidth() * 0.5f;
        float offsetY = tgtPoint.y - rot.getHeight() * 0.5f;
        canvas.drawBitmap(rot, offsetX, offsetY, null);
    }
}
