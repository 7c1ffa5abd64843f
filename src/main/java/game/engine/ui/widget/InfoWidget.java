/*
 * Label that summarises a Land as its type name with gold and mana income, an underline and a
 * smaller hint line below. setInfo builds the summary string once. Draw shows nothing while state
 * is not 1 or no land is set. While no land is set, layout runs the base layout with state forced
 * to -1 and then restores the previous state.
 */
package game.engine.ui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.RectF;

import game.engine.data.GameConstants;
import game.engine.data.Land;

public final class InfoWidget extends LabelWidget {

    private Paint infoPaint;
    private Land info;
    private String infoText;
    
    public InfoWidget() {
        super(40, 40, 10, 10, 2);
        textPaint.setTextAlign(Align.LEFT);
        textSize = 16;
        lineWidth = 2;
        infoPaint = new Paint();
        infoPaint.setTextAlign(Align.LEFT);
        infoPaint.setColor(0xFFCFCFCF);
    }
    
    @Override
    public final void draw(Canvas canvas) {
        if(state != 1 || info == null)
            return;
        super.draw(canvas);
        // Unit mode 0 divides each size by the matching scale factor, as LabelWidget does; unit
        // mode 1 uses the raw values.
        float effectiveWidth = unitMode == 1 ? lineWidth : lineWidth / scaleX;
        float fontSize = unitMode == 1 ? textSize : textSize / scaleX;
        // The hint font is 2 units smaller than the label font.
        float hintFontSize = unitMode == 1 ? textSize - 2 : (textSize - 2) / scaleX;
        textPaint.setStrokeWidth(effectiveWidth);
        textPaint.setTextSize(fontSize);
        float left = scaledInnerBounds.left;
        float right = scaledInnerBounds.right;
        float topY = scaledInnerBounds.top;
        float boxMargin = unitMode == 1 ? margin.top : margin.top/scaleY;
        float boxLeft = scaledInnerBounds.left + (unitMode == 1 ? padding.left : padding.left/scaleX);
        float boxTop = topY + (boxMargin + (unitMode == 1 ? padding.top : padding.top/scaleY));
        canvas.drawLine(left, boxTop + fontSize, right, boxTop + fontSize, textPaint);
        if(info != null) {
            canvas.drawText(infoText, boxLeft, boxTop + fontSize/2, textPaint);
            infoPaint.setTextSize(hintFontSize);
            // The hint baseline sits two font sizes below boxTop plus half the top padding, under
            // the underline.
            canvas.drawText("Click for more info", boxLeft, boxTop + 2*fontSize + (unitMode == 1 ? padding.top/2 : padding.top/2/scaleY), infoPaint);
        }
    }
    
    @Override
    public final void layout(RectF parent, RectF root) {
        if(info == null) {
            // save state
            int prevState = state;
            state = -1;
            super.layout(parent, root);
            state = prevState;
        }else {
            super.layout(parent, root);
        }
    }
    
    public final void setInfo(Land land) {
        this.info = land;
        // land must not be null. Example: gold 5 and mana 3 yield the type name, five spaces, then
        // "(+5G, +3M)".
        infoText = new StringBuffer().append(GameConstants.landTypeNames[info.getLandType()])
                                    .append("     (+").append(info.getGoldIncome()).append("G, +")
                                    .append(info.getManaIncome()).append("M)").toString();
    }
}
