/*
 * Horizontal rule drawn along the top edge of its inner bounds. It stretches with layout mode 1,
 * its height is pinned again on every layout, and presses do nothing.
 */
package game.engine.ui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public final class Divider extends AnchoredWidget {

    private Paint linePaint;
    
    public Divider() {
        super();
        linePaint = new Paint();
        linePaint.setColor(0xFF000000);
        layoutMode = 1;
        heightMode = 2;
        minHeight = 1;
        maxHeight = 1;
        prefHeight = 1;
        unitMode = 0;
    }
    
    @Override
    protected final void onPress() {
        // nothing to do
    }
    
    @Override
    public final void draw(Canvas canvas) {
        canvas.drawLine(scaledInnerBounds.left, scaledInnerBounds.top ,
                        scaledInnerBounds.right, scaledInnerBounds.top, linePaint);
    }
    
    @Override
    public final void layout(RectF parent, RectF root) {
        // Recomputed on each layout so that padding set after construction is included;
        // updateOuterSizes then adds the margin before the base layout.
        float requiredHeight = 1 + padding.top + padding.bottom;
        maxHeight = requiredHeight;
        prefHeight = requiredHeight;
        minHeight = requiredHeight;
        updateOuterSizes();
        super.layout(parent, root);
    }
}
