/*
 * Label that flips between "Off" and "On" on each hit and then notifies its listeners, which read
 * the new value through isOn. Layout takes the label text from the current index.
 */
package game.engine.ui.widget;

import android.graphics.RectF;

public final class ToggleWidget extends LabelWidget {

    private static final String[] labels = {"Off", "On"};
    private int stateIndex;
    
    public ToggleWidget() {
        super(50, 50, 10, 10, 2);
        stateIndex = 1;
    }
    
    @Override
    public final void layout(RectF parent, RectF root) {
        text = labels[stateIndex];
        super.layout(parent, root);
    }
    
    @Override
    public final boolean hitTest(float x, float y) {
        // The first pass only tests the bounds, so the index changes before any listener runs.
        boolean res = super.hitTest(x, y, false);
        if(res) {
            stateIndex++;
            // Wraps around: index 1 becomes 2 % 2 = 0.
            stateIndex %= labels.length;
            // invoke listeners with new state
            super.hitTest(x, y, true);
        }
        return res;
    }
    
    public final boolean isOn() {
        return stateIndex != 0;
    }
    
    public final void setOn(boolean on) {
        if(on) {
            stateIndex = 1;
        }else {
            stateIndex = 0;
        }
    }
}
