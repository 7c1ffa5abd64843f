/*
 * Places a widget's outer rectangle in a corner or the centre of its parent, or beside another
 * widget used as an anchor. layout picks a width and height from the two size modes, positions the
 * rectangle in the coordinate space chosen by unitMode, then fills the other space's rectangle
 * with scale or unscale and calls recomputeInner. setCorner and attach switch between the two
 * kinds of placement: setCorner clears the anchor, attach sets it, and layout tests the anchor for
 * null. While state is -1 the bounds copy the anchor's or are emptied.
 */
package game.engine.ui.widget;

import android.graphics.RectF;

public abstract class AnchoredWidget	extends Widget
{
	/**
	 * Used only when there is no anchor: 0, 2, 6 and 8 pick the four corners and 4 the centre; any
	 * other value leaves the bounds as the previous layout left them.
	 */
	private int corner;
	/**
	 * Side of the anchor to sit on; protected so subclasses can read it.
	 */
	protected int edge;
	/**
	 * On the axis the edge does not fix, 0 lines up with the anchor's top or left edge and any
	 * other value with its bottom or right edge.
	 */
	private int align;
	/**
	 * When non-null, placement is taken from this widget's bounds instead of the parent's corners.
	 */
	protected Widget anchor;

	/**
	 * Both scaledOuterBounds and outerBounds hold the result afterwards, so callers can read
	 * either space.
	 */
	@Override
	public void layout(RectF parentBounds, RectF rootBounds)
	{
		RectF	bounds;
		float	width, height;
		
		// state -1: not placed, follow the anchor's bounds or stay empty
		if (state == -1)
		{
			if (anchor==null)
			{
				scaledOuterBounds.setEmpty();
				outerBounds.setEmpty();
				
				scaledInnerBounds.setEmpty();
				innerBounds.setEmpty();
			}
			else
			{
				// Both spaces are copied directly, so no scale step is needed and an unplaced
				// widget sits exactly over its anchor.
				scaledOuterBounds.set(anchor.getScaledOuterBounds());
				outerBounds.set(anchor.getOuterBounds());
				
				recomputeInner();
			}
		}
		else
		{
			// unitMode 1 works in scaledOuterBounds against the given parent; any other mode works
			// in outerBounds and swaps the parent for the root bounds.
			if (unitMode == 1)
			{
				bounds = scaledOuterBounds;
			}
			else
			{
				bounds = outerBounds;
				parentBounds = rootBounds;
			}
			
			// modes 0 and 2 use the minimum size, mode 1 the preferred size or the parent's
			if (layoutMode == 0 || layoutMode == 2)
			{
				width = outerMinWidth;
			}
			else if (layoutMode == 1)
			{
				// Mode 1 never comes out narrower than the parent: a preferred width of 80 in a
				// parent 120 wide gives 120.
				width = Math.max(outerPrefWidth, parentBounds.right-parentBounds.left);
			}
			else
			{
				// Any other mode collapses that axis to zero.
				width = 0.0f;
			}
			
			if (heightMode == 0 || heightMode == 2)
			{
				height = outerMinHeight;
			}
			else if (heightMode == 1)
			{
				height = Math.max(outerPrefHeight, parentBounds.bottom-parentBounds.top);
			}
			else
			{
				height = 0.0f;
			}
			
			if (anchor==null)
			{
				if (corner == 0)
				{
					// top-left
					bounds.top		= parentBounds.top;
					bounds.left		= parentBounds.left;
					bounds.bottom	= bounds.top + height;
					bounds.right	= bounds.left + width;
				}
				else if (corner == 2)
				{
					// top-right
					bounds.top		= parentBounds.top;
					bounds.right	= parentBounds.right;
					bounds.bottom	= bounds.top + height;
					bounds.left		= bounds.right - width;
				}
				else if (corner == 6)
				{
					// bottom-left
					bounds.bottom	= parentBounds.bottom;
					bounds.left		= parentBounds.left;
					bounds.top		= bounds.bottom - height;
					bounds.right	= bounds.left + width;
				}
				else if (corner == 8)
				{
					// bottom-right
					bounds.bottom	= parentBounds.bottom;
					bounds.right	= parentBounds.right;
					bounds.top		= bounds.bottom - height;
					bounds.left		= bounds.right - width;
				}
				else if (corner == 4)
				{
					// centered
					float parentHeight	= parentBounds.bottom - parentBounds.top;
					float parentWidth	= parentBounds.right - parentBounds.left;
					
					// Example: a parent from 0 to 100 with a height of 40 gives top 30 and bottom
					// 70.
					bounds.top		= parentBounds.top + (parentHeight - height)/2;
					bounds.bottom	= bounds.top + height;
					
					bounds.left		= parentBounds.left + (parentWidth - width)/2;
					bounds.right	= bounds.left + width;
				}
			}
			else
			{
				// The anchor is asked for bounds in the same unit mode, so both rectangles share
				// one space.
				RectF anchorBounds = anchor.getBounds(unitMode);

				// edge 0: left of the anchor, 1: right of it, 2: above it, 3: below it
				if (edge == 0)
				{
					// Example: an anchor whose left edge is at 100, with a width of 30 in mode 0,
					// gives a rectangle from 70 to 100.
					bounds.right = anchorBounds.left;
					
					// In fixed-size modes the far side is set by the width; otherwise it stretches
					// to the parent's far edge.
					if (layoutMode == 0 || layoutMode == 2)
					{
						bounds.left	=  bounds.right - width;
					}
					else
					{
						bounds.left = parentBounds.left;
					}
				}
				else if (edge == 1)
				{
					bounds.left = anchorBounds.right;
					
					if (layoutMode == 0 || layoutMode == 2)
					{
						bounds.right	= bounds.left + width;
					}
					else
					{
						bounds.right = parentBounds.right;
					}
				}
				else if (edge == 2)
				{
					bounds.bottom = anchorBounds.top;
									
					if (heightMode == 0 || heightMode == 2)
					{
						bounds.top = bounds.bottom - height;
					}
					else
					{
						bounds.top = parentBounds.top;
					}
				}
				else if (edge == 3)
				{
					bounds.top = anchorBounds.bottom;
					
					if (heightMode == 0 || heightMode == 2)
					{
						bounds.bottom = bounds.top + height;
					}
					else
					{
						bounds.bottom = parentBounds.bottom;
					}
				}
				
				// A left or right placement has fixed x, so align settles y; an above or below
				// placement has fixed y, so align settles x.
				if (edge == 0 || edge == 1)
				{
					if (align == 0)
					{
						bounds.top		=  anchorBounds.top;
						
						if (heightMode == 0 || heightMode == 2)
						{
							bounds.bottom	= bounds.top + height;
						}
						else
						{
							bounds.bottom = parentBounds.bottom;
						}
					}
					else
					{
						bounds.bottom	= anchorBounds.bottom;
						
						if (heightMode == 0 || heightMode == 2)
						{
							bounds.top		= bounds.bottom - height;
						}
						else
						{
							bounds.top = parentBounds.top;
						}
					}
				}
				else
				{
					if (align == 0)
					{
						bounds.left = anchorBounds.left;
						
						if (layoutMode == 0 || layoutMode == 2)
						{
							bounds.right	= bounds.left + width;
						}
						else
						{
							bounds.right = parentBounds.right;
						}	
					}
					else
					{
						bounds.right = anchorBounds.right;
						
						if (layoutMode == 0 || layoutMode == 2)
						{
							bounds.left = bounds.right - width;
						}
						else
						{
							bounds.left = parentBounds.left;
						}					
					}
				}
			}

			// The other space is filled from the rectangle just computed, and recomputeInner runs
			// only after both outer rectangles are set.
			if (unitMode == 1)
			{
				scale(bounds, outerBounds);
				
				recomputeInner();
			}
			else
			{
				unscale(bounds, scaledOuterBounds);
				
				recomputeInner();
			}
		}
	}
	
	/**
	 * Corner keeps its value but is ignored while the anchor is non-null; the new position takes
	 * effect at the next layout call.
	 */
	public final void attach(int edge, Widget anchor, int align)
	{
		this.edge = edge;
		this.anchor = anchor;
		this.align = align;
	}
	
	/**
	 * Clearing the anchor makes layout fall back to corner placement.
	 */
	public final void setCorner(int cornerStyle)
	{
		corner = cornerStyle;
		anchor = null;
	}
}
