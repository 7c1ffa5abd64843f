/*
 * Keeps a rectangle set by setFixedBounds and applies it as the inner bounds on every layout,
 * ignoring the parent and root rectangles.
 */
package game.engine.ui.widget;

import android.graphics.RectF;

public final class FixedBoundsWidget	extends LabelWidget
{	
	private RectF bounds;
	
	public FixedBoundsWidget(float cornerRadiusX, float cornerRadiusY, float strokeWidth)
	{
		super(0, 0, cornerRadiusX, cornerRadiusY, strokeWidth);
		
		bounds = new RectF(0, 0, 0, 0);
		
		layoutMode = 2;
		heightMode = 2;
	}
	
	@Override
	public void layout(RectF parent, RectF root)
	{
		// unitMode 0 treats the rectangle as unscaled and any other mode treats it as scaled.
		if (unitMode == 0)
		{
			setInnerBounds(bounds);
		}
		else
		{
			setScaledInnerBounds(bounds);
		}
	}
	
	public void setFixedBounds(float left, float top, float right, float bottom)
	{
		bounds.set(left, top, right, bottom);
	}
}
