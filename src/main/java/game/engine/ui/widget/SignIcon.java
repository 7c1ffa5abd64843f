/*
 * Draws the inherited label box with a minus sign across it, or a plus sign when built with
 * vertical true, using the text paint.
 */
package game.engine.ui.widget;

import android.graphics.Canvas;

public final class SignIcon	extends LabelWidget
{
	private boolean vertical;
	private int iconStrokeWidth;
	
	public SignIcon(boolean vertical)
	{
		super(50, 50, 10, 10, 2);
		
		this.vertical = vertical;
		
		iconStrokeWidth = 10;
		
		layoutMode = 2;
		heightMode = 2;
	}
	
	@Override
	public void draw(Canvas canvas)
	{
		if (state == 1)
		{
			super.draw(canvas);

			float left, right, top, bottom;
			float horizontalMargin, verticalMargin;
			
			left		= scaledInnerBounds.left;
			right		= scaledInnerBounds.right;
			top			= scaledInnerBounds.top;
			bottom		= scaledInnerBounds.bottom;
			
			// Each bar stops 20% short of both edges, so a box 100 wide gets a bar from 20 to 80.
			horizontalMargin	= 0.2f*(right - left);
			verticalMargin		= 0.2f*(bottom - top);

			float effectiveWidth = unitMode == 1? iconStrokeWidth: iconStrokeWidth/scaleX;
			
			// The stroke width is saved here and restored at the end so the change does not
			// outlast this call.
			float preservedWidth = textPaint.getStrokeWidth();
			textPaint.setStrokeWidth(effectiveWidth);
			
			canvas.drawLine
			(
				left + horizontalMargin,
				(top + bottom)/2,
				right - horizontalMargin,
				(top + bottom)/2,
				textPaint
			);
			
			if (vertical)
			{
				canvas.drawLine
				(
					(left + right)/2,
					top + verticalMargin,
					(left + right)/2,
					bottom - verticalMargin,
					textPaint
				);
			}
			
			textPaint.setStrokeWidth(preservedWidth);
		}
	}
}
