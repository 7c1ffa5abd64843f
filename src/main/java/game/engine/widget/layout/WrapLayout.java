package game.engine.widget.layout;

import android.graphics.Canvas;
import android.graphics.RectF;

import game.engine.ui.widget.AnchoredWidget;
import game.engine.ui.widget.Widget;

import java.util.ArrayList;

//////////////////////////////////////////////////////////////////////////////
//wraps contents
//////////////////////////////////////////////////////////////////////////////
public class WrapLayout extends LayoutBase
{
	/**
	 * Wraps children: each lays itself out within the content area, then this layout shrinks to
	 * their union plus padding. scaledContentBounds and contentBounds hold that area in the two
	 * unit spaces.
	 */
	private RectF scaledContentBounds;
	private ArrayList children;
	private RectF contentBounds;
	
	public WrapLayout()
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
	
	@Override
	public void draw(Canvas canvas)
	{
		if (state == 1)
		{
			if (header != null)
			{			
				header.setViewport(getScaleX(), getScaleY(), getOffsetX(), getOffsetY());
				header.setUnitMode(this.getUnitMode());
				//the header is drawn over the scaled inner bounds
				header.setScaledBounds(scaledInnerBounds.left, scaledInnerBounds.top, 
						scaledInnerBounds.right, scaledInnerBounds.bottom);
				header.draw(canvas);
			}
			
			int count = children.size();
			
			for (int i = 0; i < count; ++i)
			{
				Widget child = (Widget)children.get(i);	
				child.draw(canvas);
			}
			
			// Drawn last so the pop-up overlays the header and children.
			drawPopUp(canvas);			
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
			contentBounds.left = bounds.left + margin.left + padding.left;
			contentBounds.right = bounds.right - margin.right - padding.right;
			contentBounds.top = bounds.top + margin.top + padding.top;
			contentBounds.bottom = bounds.bottom - margin.bottom - padding.bottom;
			unscale(contentBounds, scaledContentBounds);
		}		
		else
		{
			//take the parent minus margin and padding
			scaledContentBounds.left = parent.left + margin.left + padding.left;
			scaledContentBounds.right = parent.right - margin.right - padding.right;
			scaledContentBounds.top = parent.top + margin.top + padding.top;
			scaledContentBounds.bottom = parent.bottom - margin.bottom - padding.bottom;
			scale(scaledContentBounds, contentBounds);
		}
				
		int count = children.size();
		
		//wrap each child
		float l = 1.0E9f; 
        float t = 1.0E9f;    
        float r = -1.0E9f;
        float b = -1.0E9f;         
        
		boolean empty = true;
        
		for (int i = 0; i < count; ++i)
		{
			//layout in order of appearance
			Widget child = (Widget)children.get(i);
			
			// Hidden children do not count toward empty. Every child is still laid out, but only
			// the shown ones are added to the union.
			if (child.getState() != -1)
			{
				empty = false;
			}
			
			//Both bounds are passed on
			//scaled bounds passed in always
			//local basic is passed for use later(i.e local unit matrix or to skip scaling)
			child.layout(scaledContentBounds, contentBounds);
			
			if (child.getState() == -1)
			{
				continue;
			}
			
			RectF panelBounds = child.getBounds(unitMode); 			
        	
			//add to accumulator
        	l = Math.min(l, panelBounds.left);
    		t = Math.min(t, panelBounds.top);
    		r = Math.max(r, panelBounds.right);
    		b = Math.max(b, panelBounds.bottom);
		}
		
		//calculate bounds     
		
		RectF containerBounds = null;
		
		//layout content bounds this time
		if (unitMode == 0)
		{
			// containerBounds is the content rect itself, not a copy, so the union below
			// overwrites it. Both are recomputed at the start of every layout.
			containerBounds = contentBounds;
		}		
		else
		{
			containerBounds = scaledContentBounds;
		}
		
		// With no visible child the full content area is kept, so the layout fills the space it
		// was given.
		if (!empty)
		{
			if (layoutMode == 0)
			{
				containerBounds.left = l;
				containerBounds.right = r;
			}
			
			if (heightMode == 0)
			{
				containerBounds.top = t;
				containerBounds.bottom = b;
			}	        
		}        		
		
		//update innerbounds
		if (unitMode == 0)
    	{
			// Padding is added back around the content to get the inner bounds. recomputeOuter
			// then derives the outer bounds from them.
			innerBounds.left = containerBounds.left - padding.left;
			innerBounds.right = containerBounds.right + padding.right;
			innerBounds.top = containerBounds.top - padding.top;
			innerBounds.bottom = containerBounds.bottom + padding.bottom;		
			unscale(innerBounds, scaledInnerBounds);
			recomputeOuter();    		
    	}
        else
    	{
        	//update scaled bounds directly
			scaledInnerBounds.left = containerBounds.left - padding.left;
			scaledInnerBounds.right = containerBounds.right + padding.right;
			scaledInnerBounds.top = containerBounds.top - padding.top;
			scaledInnerBounds.bottom = containerBounds.bottom + padding.bottom;			
			scale(scaledInnerBounds, innerBounds);
			recomputeOuter();
    	}
				
		// The pop-up is sized from bounds, the local-unit rect, whatever unitMode is.
		layoutPopUp(bounds);
	}		
	
	public final void addChild(Widget child)
	{
		// Children must be AnchoredWidget instances or this cast throws.
		children.add((AnchoredWidget)child);
	}	
	
	public final  boolean hitTest(float x, float y)
	{
		if (state == 1)
		{			
			//topmost child first
			for (int i = children.size() - 1; i >= 0 ; --i)
			{	
				if (((AnchoredWidget)children.get(i)).hitTest(x, y))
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
			// Reverse order as in hitTest, so the last drawn child, which sits on top, gets the
			// release first.
			for (int i = children.size() - 1; i >= 0; --i)
			{	
				if (((AnchoredWidget)children.get(i)).onRelease(x, y))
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
