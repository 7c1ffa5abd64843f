package game.engine.widget.layout;

import android.graphics.Canvas;
import android.graphics.RectF;

import game.engine.ui.widget.Widget;

import java.util.ArrayList;

//////////////////////////////////////////////////////////////////////////////
// Linear Layout(primary)
//////////////////////////////////////////////////////////////////////////////
public class StackLayout extends LayoutBase
{	
	/**
	 * Stacks visible children top to bottom, each centered on the horizontal center of the content
	 * area.
	 */
	private ArrayList children;
	/**
	 * contentBounds and scaledContentBounds are the content area in the two unit spaces. One is
	 * computed per unitMode and the other is derived from it.
	 */
	private RectF contentBounds;
	private RectF scaledContentBounds;
	
	public StackLayout()
	{
		margin.set(5,5,5,5);//default in local units
		unitMode = 0;
		children = new ArrayList();
		contentBounds = new RectF();
		scaledContentBounds = new RectF();
	}

	protected final void onPress()
	{
		
	}
	
	/**
	 * The header is drawn first so children draw over it. Its viewport and bounds are refreshed
	 * from this layout on every frame.
	 */
	public final void draw(Canvas canvas)
	{			
		if (state == 1)
		{
			if (header != null)
			{			
				header.setViewport(getScaleX(), getScaleY(), getOffsetX(), getOffsetY());
				header.setUnitMode(this.getUnitMode());
				//the header is drawn over the scaled inner bounds
				header.setScaledBounds(scaledInnerBounds);
				header.draw(canvas);
			}
			
			int count = children.size();
			
			for (int i = 0; i < count; ++i)
			{
				Widget child = (Widget)children.get(i);	
				child.draw(canvas);
			}
		}
	}
	
	public final void layout(RectF parent, RectF bounds)
	{
		if (state == -1)
		{
			outerBounds.setEmpty();
			scaledOuterBounds.setEmpty();
			innerBounds.setEmpty();
			scaledInnerBounds.setEmpty();
			return;
		}
		
		// get the inner bounds
		if (unitMode == 0)
		{			
			setBounds(bounds);
			contentBounds.left = innerBounds.left + padding.left;
			contentBounds.right = innerBounds.right - padding.right;
			contentBounds.top = innerBounds.top + padding.top;
			contentBounds.bottom = innerBounds.bottom - padding.bottom;
			unscale(contentBounds, scaledContentBounds);
		}		
		else
		{
			// In this mode the parent rect, not bounds, becomes this layout's scaled bounds.
			setScaledBounds(parent);
			//take scaled inner minus padding
			scaledContentBounds.left = scaledInnerBounds.left + padding.left;
			scaledContentBounds.right = scaledInnerBounds.right - padding.right;
			scaledContentBounds.top = scaledInnerBounds.top + padding.top;
			scaledContentBounds.bottom = scaledInnerBounds.bottom - padding.bottom;
			scale(scaledContentBounds, contentBounds);
		}
		
		int count = children.size();
		boolean empty = true;
		
		for (int i = 0; i < count; ++i)
		{
			//layout in order of appearance
			Widget child = (Widget)children.get(i);
			
			if (child.getState() != -1)
			{
				empty = false;
			}
			
			//Both bounds are passed on
			//scaled bounds passed in always
			//local basic is passed for use later(i.e local unit matrix or to skip scaling)
			child.layout(scaledContentBounds, contentBounds);
		}
		
		// With no visible child, this layout's bounds stay as set above and the header is not
		// updated.
		if (empty)
		{
			return;
		}

		//place children
		float xPos;
		float yPos;
		
		if (unitMode == 0)
		{
			xPos = (contentBounds.left + contentBounds.right) / 2f;
			yPos  = contentBounds.top;
		}
		else
		{		
			xPos = (scaledContentBounds.left + scaledContentBounds.right) / 2f;
			yPos = scaledContentBounds.top;
		}
		
		//dummy values
		float l = 1.0E9f;
        float t = 1.0E9f;    
        float r = -1.0E9f;
        float b = -1.0E9f;
        
        for (int i = 0; i < count; ++i)
		{
        	Widget widget = (Widget)children.get(i);
        	
        	if (widget.getState() != -1)
        	{
	        	RectF childBounds = widget.getBounds(unitMode);
				
				// Content from 0 to 200 gives xPos 100. A child spanning 10 to 50 has center 30,
				// so it moves by 70 to span 80 to 120.
				float cw = (childBounds.right + childBounds.left) / 2f;
				float nx = xPos - cw;
				float ny = yPos - childBounds.top;//just the top
					
				//center horizontally and move the top to yPos
				widget.translate(nx, ny, unitMode);
				
				//read back translated bounds to accumulate
				childBounds = widget.getBounds(unitMode);
				
				// Running union of placed children. Its bottom becomes the next child's top, so
				// children stack with no gap beyond their own bounds.
				l = Math.min(childBounds.left, l);
	    		t = Math.min(childBounds.top, t);
	    		r = Math.max(childBounds.right, r);
	    		b = Math.max(childBounds.bottom, b);
	    		//next child goes below this one
	    		yPos = b;
        	}
		}
		
		//calculate bounds
		RectF containerBounds = getBounds(unitMode);
		
		// layoutMode 0 shrinks the width to fit the children, and heightMode 0 does the same for
		// the height. Otherwise that axis keeps the size set from bounds.
		if (layoutMode == 0)
		{
			//update with children bounds + padding + margin
			containerBounds.left = l - margin.left - padding.left;
			containerBounds.right = r + margin.right + padding.right;
		}
		
		if (heightMode == 0)
		{
			containerBounds.top = t - margin.top - padding.top;
			containerBounds.bottom = b + margin.bottom + padding.bottom;    		
		}
        		
		if (unitMode == 0)
    	{
			unscale(containerBounds, scaledOuterBounds);
    	}
        else
    	{
			scale(containerBounds, outerBounds);
    	}
				
		recomputeInner();
		
		//layout a header(anchored to innerbounds.top)
		if (header != null)
		{			 
			header.setViewport(scaleX, scaleY, offsetX, offsetY);
			header.setScaledBounds(scaledInnerBounds);
			header.setUnitMode(this.getUnitMode());		
		}
	}
	
	public final  void addChild(Widget child)
	{
		children.add(child);
	}
	
	public final  boolean hitTest(float x, float y)
	{
		if (state == 1)
		{
			for (int i = 0; i < children.size(); ++i)
			{				
				if (((Widget)children.get(i)).hitTest(x, y))
				{
					return true;
				}
			}
		}
		
		return false;
	}
	
	public final  boolean onRelease(float x, float y)
	{
		if (state == 1)
		{
			for (int i = 0; i < children.size(); ++i)
			{				
				if (((Widget)children.get(i)).onRelease(x, y))
				{
					return true;
				}
			}	
		}
		
		return false;
	}
	
	public final void clear()
	{
		children.clear();		
	}
	
	public final int getChildCount()
	{
		return children.size();
	}
	
	public final Widget getChild(int index)
	{
		return (Widget)children.get(index);	
	}
	
	public final void setViewport(float scaleX, float scaleY, float offsetX, float offsetY)
	{
		//super sets the scale on us
		super.setViewport(scaleX, scaleY, offsetX, offsetY);
		
		//let children know
		int count = children.size();
		for (int i = 0; i < count; ++i)
		{
			((Widget)children.get(i)).setViewport(scaleX, scaleY, offsetX, offsetY);
		}
	}
	
}
//////////////////////////////////////////////////////////////////////////////
