/*
 * Adds two optional extra strings to a label, one near the top and one near the bottom of the
 * inner bounds, each centred horizontally. draw paints the inherited label first and then the
 * extra lines over it. copy builds a new instance from the same constructor values and styling
 * setters.
 */
package game.engine.ui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;

public final class TwoLineLabel		extends LabelWidget
{
	private String topText;
	private String bottomText;
	
	public TwoLineLabel
	(
		float	minWidth,
		float	minHeight,
		float 	cornerRadiusX,
		float 	cornerRadiusY,
		float 	strokeWidth
	)
	{
		super(minWidth, minHeight, cornerRadiusX, cornerRadiusY, strokeWidth);
	}
	
	@Override
	public void draw(Canvas canvas)
	{
		// The inherited drawing runs in any state; the extra lines are drawn only when state is 1.
		super.draw(canvas);
		
		if (state == 1)
		{			
			float x			= (scaledInnerBounds.left + scaledInnerBounds.right)*0.5f;
			float topY;
			float bottomY;
			
			// Padding is held unscaled, so unitMode 0 divides it by scaleY: padding 10 with scaleY
			// 2 moves the baseline by 5.
			if (unitMode == 0)
			{
				topY	= scaledInnerBounds.top + padding.top/scaleY;
				bottomY	= scaledInnerBounds.bottom - padding.bottom/scaleY;
			}
			else
			{
				topY	= scaledInnerBounds.top + padding.top;
				bottomY	= scaledInnerBounds.bottom - padding.bottom;
			}
			
			float fontHeight;
			
			// The returned value serves as the font height when placing the bottom line.
			fontHeight = applyTextSize();
			
			// The current alignment is saved and restored at the end, so centring these lines does
			// not change how later text is aligned.
			Paint.Align alignment = textPaint.getTextAlign();
			textPaint.setTextAlign(Paint.Align.CENTER);
			
			if (topText != null)
			{
				canvas.drawText(topText, x, topY, textPaint);
			}
			
			if (bottomText != null)
			{
				// The bottom baseline sits half a font height below the padded bottom edge.
				canvas.drawText(bottomText, x, bottomY + 0.5f*fontHeight, textPaint);
			}
			
			textPaint.setTextAlign(alignment);
		}
	}
	
	public void setTopText(String text)
	{
		topText = text;
	}
	
	public void setBottomText(String text)
	{
		bottomText = text;
	}

	/**
	 * Rebuilds a new widget through the constructor and then copies text, colours, icon, padding,
	 * margins, state, modes, sizes and unit mode through setters.
	 */
	@Override
	public LabelWidget copy()
	{
		LabelWidget	widget;
		
		widget = new TwoLineLabel(minWidth, minHeight, cornerRadiusX, cornerRadiusY, strokeWidth);
		
		widget.setText(text, textSize);
		widget.setLineWidth(lineWidth);
		
		widget.setStrokeColors(strokeColor, disabledStrokeColor, pressedStrokeColor);
		widget.setFillColors(fillColor, disabledFillColor, pressedFillColor);
		widget.setTextColors(textColor, disabledTextColor, pressedTextColor);
		widget.setTextAlign(textPaint.getTextAlign());
		widget.setIcon(icon);
		widget.setDimColor(this.dimPaint.getColor());
		widget.setPadding(padding.left, padding.top, padding.right, padding.bottom);
		widget.setMargin(margin.left, margin.top, margin.right, margin.bottom);
		widget.setState(state);
		widget.setLayoutMode(layoutMode);
		widget.setWidths(minWidth, prefWidth, maxWidth);
		widget.setHeightMode(heightMode);
		widget.setHeights(minHeight, prefHeight, maxHeight);
		widget.setEnabled(enabled);
		widget.setUnitMode(unitMode);
		
		return widget;
	}
}
