/*
 * Label button that needs two taps inside cooldownDuration to fire its touch listeners: the first
 * hit only records the tap time, and the second notifies the listeners and clears it. While that
 * window is open, layout swaps in the secondary label content but keeps the bounds measured for
 * the primary content. Draw also adds a bar that shrinks as the window runs out. The text and icon
 * setters only store primary values, which layout copies into the inherited fields before
 * measuring.
 */
package game.engine.ui.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public final class CooldownButton extends LabelWidget {

    private long cooldownDuration = 2000;
    private Paint cooldownPaint;
    /**
     * Zero leaves no open window, because the clock is far more than cooldownDuration past it.
     */
    private long lastTapTime = 0;
    private String primaryText, secondaryText;
    private float primaryTextSize, secondaryTextSize;
    private RectF savedBounds = new RectF(), savedScaledBounds = new RectF();
    private Bitmap primaryBitmap, secondaryBitmap;
    /**
     * Clock value taken at the start of each layout; draw measures elapsed time against it, so the
     * bar only advances when layout runs again.
     */
    private long layoutTime;
    
    public CooldownButton(float width, float height) {
        super(width, height, 10, 10, 2);
    }
    
    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        long diff = layoutTime - lastTapTime;
        if(diff < cooldownDuration) {
            if(cooldownPaint == null) {
                cooldownPaint = new Paint();
                cooldownPaint.setColor(0xAFFFFFFF);
            }                
            // Example: diff 500 of 2000 gives frac 0.25, so the bar is drawn at 75% of its full
            // width.
            float frac = (float)diff/cooldownDuration;
            float height = (scaledInnerBounds.bottom - scaledInnerBounds.top)*0.10f;
            float width = (scaledInnerBounds.right - scaledInnerBounds.left)*0.8f;
            float x = scaledInnerBounds.left + width/8;
            float y = scaledInnerBounds.bottom - 3*height;
            canvas.drawRect(x, y - height, x + (1-frac)*width, y, cooldownPaint);
        }
    }
    
    @Override
    public final void setIcon(Bitmap icon) {
        primaryBitmap = icon;
    }
    
    public final void setSecondaryText(String text) {
        secondaryText = text;
        secondaryTextSize = textSize;
    }
    
    public final void setSecondaryTextSmall(String text) {
        secondaryText = text;
        secondaryTextSize = 12;
    }
    
    @Override
    public final boolean hitTest(float x, float y) {
        long now = System.currentTimeMillis();
        boolean res;
        if(now - lastTapTime < cooldownDuration) {
            // second tap within the cooldown notifies the listeners
            res = super.hitTest(x, y, true);
            // reset
            if(res) {
                // Clearing the tap time closes the window, so a third tap arms the button again
                // instead of firing.
                lastTapTime = 0;
            }
        }else {
            res = super.hitTest(x, y, false);
            if(res) {
                lastTapTime = now;
            }
        }
        return res;
    }
    
    @Override
    public final void setText(String text) {
        primaryText = text;
        primaryTextSize = textSize;
    }
    
    @Override
    public final void setText(String text, float size) {
        primaryText = text;
        primaryTextSize = size;
    }
    
    @Override
    public final void layout(RectF parent, RectF root) {
        layoutTime = System.currentTimeMillis();
        text = primaryText;
        textSize = primaryTextSize;
        icon = primaryBitmap;
        super.layout(parent, root);
        if(layoutTime - lastTapTime < cooldownDuration) {
            // Keep the bounds sized for the primary content so the button does not resize when its
            // label changes during the window.
            savedScaledBounds.set(scaledOuterBounds);
            savedBounds.set(outerBounds);
            text = secondaryText;
            textSize = secondaryTextSize;
            icon = secondaryBitmap;
            super.layout(parent, root);
            scaledOuterBounds.set(savedScaledBounds);
            outerBounds.set(savedBounds);
            // Inner bounds are rebuilt from the restored outer bounds, since the second layout
            // left them sized for the secondary content.
            recomputeInner();
        }
    }
}
