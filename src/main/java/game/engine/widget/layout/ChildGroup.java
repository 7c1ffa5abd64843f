/*
 * Holds an ordered list of widgets and fans each call out to them in insertion order: draw, hit
 * testing, release handling and viewport changes all go to every child. Layout sets this group's
 * bounds from the parent's bounds before laying out the children. Drawing and input act only when
 * state is 1. Layout runs for any state except -1, and state -1 instead empties the group's
 * bounds.
 */
package game.engine.widget.layout;

import android.graphics.Canvas;
import android.graphics.RectF;

import java.util.ArrayList;

import game.engine.ui.widget.Widget;

public final class ChildGroup extends LayoutBase
{
	private ArrayList children;
	
	public ChildGroup()
	{
		this.margin.set(5, 5, 5, 5);
		this.unitMode = 0;
		this.children = new ArrayList();
	}	

	@Override
	public final void draw(Canvas canvas)
	{
		if ((state == 1))
		{
			int size = children.size();
			Widget child;
		
			for (int i = 0; i < size; i++)
			{
				child = (Widget) children.get(i);
				child.draw(canvas);
			}
			
			// The popup is drawn after all children so it paints over them.
			drawPopUp(canvas);
		}
	}

	@Override
	public final void layout(RectF myBounds, RectF parentBounds)
	{
		if (state != -1)
		{
			// set my own bounds
			setBounds(parentBounds);
			
			// send for children and sub-group's children
			int childrenCount = this.children.size();
			Widget child;
			for (int i = 0; i < childrenCount; i++)
			{
				child = (Widget) this.children.get(i);
				// Children get null for both rectangles rather than this group's bounds.
				child.layout(null, null);
			}
			
			layoutPopUp(parentBounds);
		}
		else
		{
			// With state -1, all four rectangles are emptied: outer and inner, scaled and
			// unscaled.
			this.outerBounds.setEmpty();
			this.scaledOuterBounds.setEmpty();
			this.innerBounds.setEmpty();
			this.scaledInnerBounds.setEmpty();
		}
	}

	@Override
	public final void addChild(Widget child)
	{
		this.children.add(child);
	}

	@Override
	public final boolean hitTest(float x, float y)
	{
		if (state == 1)
		{
			for (int i = 0; i < this.children.size(); i++)
			{
				Widget child = (Widget) this.children.get(i);
				// Stops at the first child in insertion order that reports a hit, so later
				// children are not asked.
				if (child.hitTest(x,  y))
					return true;
			}
		}
		return false;
	}

	@Override
	public final boolean onRelease(float x, float y)
	{
		if (state == 1)
		{
			for (int i = 0; i < this.children.size(); i++)
			{
				Widget child = (Widget) this.children.get(i);
				// Same first-wins rule as hitTest: the first child that handles the release ends
				// the loop.
				if (child.onRelease(x,  y))
					return true;
			}
		}
		return false;
	}

	@Override
	public final int getChildCount()
	{
		return this.children.size();
	}

	@Override
	public final Widget getChild(int index)
	{
		return (Widget) this.children.get(index);
	}

	@Override
	protected final void onPress()
	{

	}

	@Override
	public final void clear()
	{
		this.children.clear();
	}
	
	@Override
	public final void setViewport(float scaleX, float scaleY, float offsetX, float offsetY)
	{
		// The base viewport is set first, then the same scale and offset go to every child
		// unchanged.
		super.setViewport(scaleX, scaleY, offsetX, offsetY);
		int childrenCount = children.size();
		Widget child;
		for (int i = 0; i < childrenCount; i++)
		{
			child = (Widget) children.get(i);
			child.setViewport(scaleX, scaleY, offsetX, offsetY);
		}
	}
}
