/*
 * A 50 by 50 label button whose icon is drawn with lines rather than a bitmap. It draws a plus,
 * two diagonals, an outline circle and a filled centre circle, all inside a 20% inset of the inner
 * bounds. Nothing is drawn unless state is 1.
 */
package game.engine.ui.widget;

import android.graphics.Canvas;

public final class CrossButton extends LabelWidget{

    private int iconStrokeWidth = 6;
    
    public CrossButton() {
        super(50, 50, 10, 10, 2);
        // In LabelWidget.layout, layout mode 2 measures text against minWidth, and height mode 2
        // leaves the heights as they are set.
        layoutMode = 2;
        heightMode = 2;
    }
    
    @Override
    public final void draw(Canvas canvas) {
        if(state != 1) {
            return;
        }
        super.draw(canvas);
        // draw a cross with diagonals, a big circle and a small filled circle
        float w = scaledInnerBounds.right - scaledInnerBounds.left;
        float h = scaledInnerBounds.bottom - scaledInnerBounds.top;
        float padx = 0.2f * w;
        float pady = 0.2f * h;
        float minx = scaledInnerBounds.left + padx;
        float maxx = scaledInnerBounds.right - padx;
        float miny = scaledInnerBounds.top + pady;
        float maxy = scaledInnerBounds.bottom - pady;
        float crossw = maxx - minx;
        float crossh = maxy - miny;
        float midx = 0.5f*(minx + maxx);
        float midy = 0.5f*(miny + maxy);
        
        float strokeW = unitMode == 1 ? iconStrokeWidth : iconStrokeWidth / scaleX;
        // textPaint also draws label text, so its stroke width is restored after the icon.
        float prevStroke = textPaint.getStrokeWidth();
        textPaint.setStrokeWidth(strokeW);
        // Half of crossh divided by sqrt(2): for crossh 60 this is about 21.2, which makes each
        // diagonal 60 long, the same as the vertical line.
        float diagonalOffset = 0.5f*(float)Math.sqrt(crossh*crossh*0.5f);
        canvas.drawLine(midx, miny, midx, maxy, textPaint);
        canvas.drawLine(minx, midy, maxx, midy, textPaint);
        canvas.drawLine(midx + diagonalOffset, midy + diagonalOffset, midx - diagonalOffset, midy - diagonalOffset, textPaint);
        canvas.drawLine(midx - diagonalOffset, midy + diagonalOffset, midx + diagonalOffset, midy - diagonalOffset, textPaint);
        canvas.drawCircle(midx, midy, 0.4f*crossw, textPaint);
        canvas.drawCircle(midx, midy, 0.2f*crossw, fillPaint);
        
        textPaint.setStrokeWidth(prevStroke);
        
    }
}
