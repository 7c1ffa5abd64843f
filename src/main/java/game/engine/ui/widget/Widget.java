/*
 * Base class for the UI widgets, holding size constraints, state colours, visibility and enabled
 * flags, touch listeners and two mirrored coordinate spaces. outerBounds and scaledOuterBounds
 * describe one rectangle under the viewport set by setViewport, and the inner pair is that
 * rectangle shrunk by the margin. Bounds setters work in one space, mirror into the other through
 * scale or unscale, and rebuild the matching inner or outer pair. Touch handling runs hitTest,
 * which may notify listeners, and onRelease, which calls the subclass's onPress.
 */
package game.engine.ui.widget;

import android.graphics.Canvas;
import android.graphics.RectF;

import java.util.ArrayList;

public abstract class Widget {
    /**
     * Read by subclasses; in LabelWidget, 0 sizes the width to its content and 2 measures text
     * against minWidth.
     */
    protected int layoutMode;
    
    protected float minWidth;
    /**
     * Outer sizes add the margin to the plain sizes and are refreshed only by updateOuterSizes.
     */
    protected float outerMinWidth;
    protected float prefWidth;
    protected float outerPrefWidth;
    protected float maxWidth;
    private float outerMaxWidth;
    
    protected int heightMode;
    protected float minHeight;
    protected float outerMinHeight;
	protected float prefHeight;
	protected float outerPrefHeight;
	protected float maxHeight;
	private float outerMaxHeight;
	
    /**
     * Zero makes isPressed false from the start.
     */
    protected long lastPressTime = 0;
    /**
     * Milliseconds a widget counts as pressed after lastPressTime is set.
     */
    private long pressDuration = 100;

    protected int fillColor = 0xCF000000;
    protected int pressedFillColor = 0xCF7F7F7F;
    protected int disabledFillColor = 0xCF000000;
    
    protected int strokeColor = 0xFFFFFFFF;
    protected int disabledStrokeColor = 0xFF777777;
    protected int pressedStrokeColor = 0x00FFFFFF;
    
    protected int textColor = 0xFFFFFFFF;
    protected int disabledTextColor = 0xFF777777;
    protected int pressedTextColor = 0x00FFFFFF;
    
    // 1: visible, any other value hides the widget and ignores touches
    protected int state = 1;
    protected boolean enabled = true;
    
    // 0: outerBounds drive the layout, otherwise scaledOuterBounds do
    protected int unitMode = 0;
    
    /**
     * unscale divides by scaleX and scaleY, so they must be non-zero before bounds are set;
     * otherwise the mirrored rectangle becomes infinite or NaN.
     */
    protected float scaleX, scaleY, offsetX, offsetY;
    
    protected RectF outerBounds = new RectF(0, 0, 0, 0);
    protected RectF scaledOuterBounds = new RectF(0, 0, 0, 0);
    protected RectF innerBounds = new RectF(0, 0, 0, 0);
    protected RectF scaledInnerBounds = new RectF(0, 0, 0, 0);
    protected RectF margin = new RectF(0, 0, 0, 0);
    /**
     * Padding is not part of the inner bounds; subclasses use it to inset content and add it to
     * measured sizes.
     */
    protected RectF padding = new RectF(10, 10, 10, 10);
    
    /**
     * Holds TouchListener objects, which are cast back when notified.
     */
    private ArrayList listeners = new ArrayList();
    private Object tag;
    
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    
    public final void setTextColors(int textColor, int disabledTextColor, int pressedTextColor) {
        this.textColor = textColor;
        this.disabledTextColor = disabledTextColor;
        this.pressedTextColor = pressedTextColor;
    }
    
    public final Object getTag() {
        return tag;
    }
    
    public final void setTag(Object tag) {
        this.tag = tag;
    }
    
    public final boolean isPressed() {
        // Example: with a press at time t, this stays true until t + 99 ms.
        return System.currentTimeMillis() - lastPressTime < pressDuration;
    }
    
    public final int getStrokeColor() {
        // A disabled widget reports its disabled colour even while pressed.
        if(!enabled)
            return disabledStrokeColor;
        return isPressed() ? pressedStrokeColor : strokeColor;
    }
    
    public final void setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
    }
    
    public final void addTouchListener(TouchListener listener) {
        // contains compares with equals, so adding the same listener twice keeps a single entry.
        if(!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
    
    public boolean hitTest(float x, float y) {
        // The one-argument form notifies listeners on a hit; CooldownButton and ToggleWidget
        // override it and call the three-argument form to choose when to notify.
        return hitTest(x, y, true);
    }
    
    protected abstract void onPress();
    
    public final void setDefaultWidths() {
    	setWidths(40, 40, 40);
    }
    
    public final void setDefaultHeights() {
    	setHeights(70, 70, 70);
    }
    
    public boolean hitTest(float x, float y, boolean press) {
    	String str = "hitTest called:" + toString();
        boolean hit;
        // Hidden or disabled widgets report no hit, so no listener runs.
        if((state != 1) || !enabled)
            return false;
        // Tested against innerBounds, so x and y must be in the outerBounds space, and the margin
        // area does not count as a hit.
        hit = innerBounds.contains(x, y);
        if(hit && press) {
            str = "   hitTest passed:" + toString();
            // Listeners run in the order they were added; size is read on every pass, so a
            // listener added during notification is also called.
            for(int i = 0; i < listeners.size(); i++) {
                ((TouchListener)listeners.get(i)).onTouch(this);
                str = "   touchListener notified:" + ((TouchListener) listeners.get(i)).toString();
            }
        }
        return hit;
    }
    
    protected final void recomputeInner() {
        // In unit mode 0 the margin is applied in outer space, otherwise in scaled space, so
        // margin values are in the units of whichever space drives the widget.
        if(unitMode == 0) {
            innerBounds.left = outerBounds.left + margin.left;
            innerBounds.right = outerBounds.right - margin.right;
            innerBounds.top = outerBounds.top + margin.top;
            innerBounds.bottom = outerBounds.bottom - margin.bottom;
            unscale(innerBounds, scaledInnerBounds);
        }else {
            scaledInnerBounds.left = scaledOuterBounds.left + margin.left;
            scaledInnerBounds.right = scaledOuterBounds.right - margin.right;
            scaledInnerBounds.top = scaledOuterBounds.top + margin.top;
            scaledInnerBounds.bottom = scaledOuterBounds.bottom - margin.bottom;
        
            scale(scaledInnerBounds, innerBounds);
        }
    }
    
    protected final void recomputeOuter() {
        // Inverse of recomputeInner: it grows the inner bounds by the margin in the driving space
        // and mirrors the result.
        if(unitMode == 0) {
            outerBounds.left = innerBounds.left - margin.left;
            outerBounds.right = innerBounds.right + margin.right;
            outerBounds.top = innerBounds.top - margin.top;
            outerBounds.bottom = innerBounds.bottom + margin.bottom;
            
            unscale(outerBounds, scaledOuterBounds);
        }else {
            scaledOuterBounds.left = scaledInnerBounds.left - margin.left;
            scaledOuterBounds.right = scaledInnerBounds.right + margin.right;
            scaledOuterBounds.top = scaledInnerBounds.top - margin.top;
            scaledOuterBounds.bottom = scaledInnerBounds.bottom + margin.bottom;
            
            scale(scaledOuterBounds, outerBounds);
        }
    }
    
    public boolean onRelease(float x, float y) {
        boolean hit;
        if(state != 1)
            return false;
        hit = innerBounds.contains(x, y);
        // Unlike hitTest, a disabled widget still reports a hit here, but onPress runs only when
        // it is enabled.
        if(hit && enabled) {
           onPress();
        }
        return hit;
    }
    
    public final void setPadding(float sides) {
        setPadding(sides, sides, sides, sides);
    }
    
    public final void setPadding(float left, float top, float right, float bottom) {
        padding.set(left, top, right, bottom);
    }
    
    public final void setMargin(float left, float top, float right, float bottom) {
        margin.set(left, top, right, bottom);
    }
    
    public final void setUnitMode(int mode) {
        unitMode = mode;
    }
    
    public final int getUnitMode() {
        return unitMode;
    }
    
    public void translate(float x, float y, int unitMode) {
       // The unitMode parameter, not the field, picks the space; outer and inner bounds move by
       // the same delta, so size and margin are kept.
       if(unitMode == 0) {
            outerBounds.offset(x, y);
            unscale(outerBounds, scaledOuterBounds);
            innerBounds.offset(x, y);
            unscale(innerBounds, scaledInnerBounds);
       }else {
           scaledOuterBounds.offset(x, y);
           scale(scaledOuterBounds, outerBounds);
           scaledInnerBounds.offset(x, y);
           scale(scaledInnerBounds, innerBounds);
       }
    }
    
    public final void clearMargin() {
        setMargin(0, 0, 0, 0);
    }
    
    public final void setPosition(float x, float y) {
        float dx, dy;
        // Computes the delta that moves the outer top-left corner to (x, y) in the widget's own
        // unit space.
        if(unitMode  == 0) {
            dx = x - outerBounds.left;
            dy = y - outerBounds.top;
        }else {
            dx = x - scaledOuterBounds.left;
            dy = y - scaledOuterBounds.top;
        }
        translate(dx, dy, unitMode);
    }
    
    public final void setState(int state) {
        this.state = state;
    }
    
    public final int getState() {
        return state;
    }
    
    public final void setBounds(RectF bounds) {
        setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }
    
    public final void setBounds(float left, float top, float right, float bottom) {
        // Raw outer bounds are mirrored to scaled ones; recomputeInner then derives the inner pair
        // from whichever space unitMode selects.
        outerBounds.set(left, top, right, bottom);
        unscale(outerBounds, scaledOuterBounds);
        recomputeInner();
    }
    
    public final void setScaledBounds(RectF bounds) {
        setScaledBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }
    
    public final void setScaledBounds(float left, float top, float right, float bottom) {
        scaledOuterBounds.set(left, top, right, bottom);
        scale(scaledOuterBounds, outerBounds);
        recomputeInner();
    }
    
    public final void setScaledInnerBounds(RectF bounds) {
        scaledInnerBounds.set(bounds.left, bounds.top, bounds.right, bounds.bottom);
        scale(scaledInnerBounds, innerBounds);
        // The outer bounds follow by adding the margin back, in the space unitMode selects.
        recomputeOuter();
    }
    
    public final void setInnerBounds(RectF bounds) {
        innerBounds.set(bounds.left, bounds.top, bounds.right, bounds.bottom);
        unscale(innerBounds, scaledInnerBounds);
        recomputeOuter();
    }
    
    public final void setWidths(float minWidth, float prefWidth, float maxWidth) {
    	this.minWidth = minWidth;
    	this.prefWidth = prefWidth;
    	this.maxWidth = maxWidth;
    }
    
    public final void updateOuterSizes() {
    	// Example: minWidth 40 with margins of 5 on each side gives outerMinWidth 50; call this
    	// after changing sizes or margin.
    	outerMinWidth = minWidth + margin.left + margin.right;
    	outerPrefWidth = prefWidth + margin.left + margin.right;
    	outerMaxWidth = maxWidth + margin.left + margin.right;
    	
    	outerMinHeight = minHeight + margin.top + margin.bottom;
    	outerPrefHeight = prefHeight + margin.top + margin.bottom;
    	outerMaxHeight = maxHeight + margin.top + margin.bottom;
    }
    
    public final int getFillColor() {
        if(!enabled)
            return disabledFillColor;
        return isPressed() ? pressedFillColor : fillColor;
    }
    
    public final RectF getOuterBounds() {
        // Returns the live rectangle; changes made to it are not mirrored into scaledOuterBounds.
        return outerBounds;
    }
    
    public final RectF getScaledOuterBounds() {
        return scaledOuterBounds;
    }
    
    public final RectF getBounds(int unitMode) {
        if(unitMode == 0)
            return outerBounds;
        return scaledOuterBounds;
    }
    
    public final RectF getMargin() {
        return margin;
    }
    
    public final RectF getPadding() {
        return padding;
    }
    
    public final void setHeights(float minHeight, float prefHeight, float maxHeight) {
    	this.minHeight = minHeight;
    	this.prefHeight = prefHeight;
    	this.maxHeight = maxHeight;
    }
    
	public final void setHeightMode(int mode) {
		this.heightMode = mode;
	}
    
    public final void setFillColors(int fillColor, int disabledFillColor, int pressedFillColor) {
        this.fillColor = fillColor;
        this.disabledFillColor = disabledFillColor;
        this.pressedFillColor = pressedFillColor;
    }
    
    public final void setStrokeColors(int strokeColor, int disabledStrokeColor, int pressedStrokeColor) {
        this.strokeColor = strokeColor;
        this.disabledStrokeColor = disabledStrokeColor;
        this.pressedStrokeColor = pressedStrokeColor;
    }
    
    public final float getScaleX() {
    	return scaleX;
    }
    
    public final float getScaleY() {
    	return scaleY;
    }
    
    public final float getOffsetX() {
    	return offsetX;
    }
    
    public final float getOffsetY() {
    	return offsetY;
    }
    
    public void setViewport(float scaleX, float scaleY, float offsetX, float offsetY) {
        // Only stores the mapping; existing bounds keep their values until a bounds setter or
        // translate runs again.
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
    
    public final void scale(RectF r1, RectF r2) {
        // Maps r1 into r2 as (v + offset) * scale; for example, scale 2 and offset 10 take left 5
        // to 30.
        r2.left = (r1.left + offsetX) * scaleX;
        r2.right = (r1.right + offsetX) * scaleX;
        r2.top = (r1.top + offsetY) * scaleY;
        r2.bottom = (r1.bottom + offsetY) * scaleY;
    }
    
    public final void unscale(RectF r1, RectF r2) {
        // Inverse of scale: 30 / 2 - 10 gives back 5 with the same viewport.
        r2.left = (r1.left / scaleX) - offsetX;
        r2.right = (r1.right / scaleX) - offsetX;
        r2.top = (r1.top / scaleY) - offsetY;
        r2.bottom = (r1.bottom / scaleY) - offsetY;
    }
    
    /**
     * The subclasses in this package draw within scaledInnerBounds.
     */
    public abstract void draw(Canvas canvas);
  
    /**
     * parentRectScaled is the parent area in the space of scaledOuterBounds, and parentRectRaw in
     * the space of outerBounds.
     */
    public abstract void layout(RectF parentRectScaled, RectF parentRectRaw);
}
