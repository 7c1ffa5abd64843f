/*
 * Shows one child widget at a time inside a rounded box whose triangular tab points at a tip
 * point, optionally flanked by arrows that step through the children. setOffset stores the tip.
 * layout lays out the selected child, grows its bounds by the padding, moves the box so the tab
 * reaches the tip from the side given by tabSide, and computes the arrow rectangles. draw reads
 * those results to build the outline path. selectedIndex starts at -1 and every method that uses
 * the selected child checks its range first, so nothing shows until setSelectedIndex is called;
 * hitTest changes the selection when an arrow is hit.
 */
package game.engine.widget.layout;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;

import game.engine.ui.widget.Widget;

public final class TabBar extends LayoutBase
{
	private Paint fillPaint;
	private Paint strokePaint;

	private int boxFillColor;
	private int boxStrokeColor;
	private boolean arrowsVisible;
	/**
	 * Side of the tip the box sits on: 1 above, 3 below, 2 to its right, 0 to its left. In draw,
	 * any value other than 1, 2 or 3 takes the path used for 0.
	 */
	private int tabSide;
	private float tabLength;
	private float arrowSpan;
	private float cornerRadius;

	private ArrayList children;
	/**
	 * Any value is accepted; an out-of-range index makes draw, layout, translate and input do
	 * nothing.
	 */
	private int selectedIndex;
	private RectF leftArrowRect;
	private RectF scaledLeftArrowRect;
	private RectF rightArrowRect;
	private RectF scaledRightArrowRect;
	private float arrowSize;
	/**
	 * Used as a flag. With 0 the tip offset is converted through scale and offset; any other value
	 * uses it as it is. Only setFixedSize changes it, to 1.
	 */
	private float fixedSize;
	/**
	 * Tip point stored by setOffset, which the tab points at.
	 */
	private float tipOffsetX;
	private float tipOffsetY;
	private boolean useParentRect;
	/**
	 * Area the selected child is laid out in when useParentRect is false; the constructor fixes it
	 * at 0,0 to 10000,10000.
	 */
	private RectF fullBounds;
	private RectF scaledFullBounds;
	
	@Override
	public final void translate(float offsetX, float offsetY, int type)
	{
		// The selected child moves first, then this box's inner bounds. Type 0 offsets the
		// unscaled rectangle and rebuilds the scaled one, and any other type does the reverse, so
		// both copies stay in step.
		if ((selectedIndex >= 0) && (selectedIndex < children.size()))
		{
			getChild(selectedIndex).translate(offsetX, offsetY, type);
		}
		if (type == 0)
		{
			this.innerBounds.offset(offsetX, offsetY);
			unscale(this.innerBounds, this.scaledInnerBounds);
		}
		else
		{
			this.scaledInnerBounds.offset(offsetX, offsetY);
			scale(this.scaledInnerBounds, this.innerBounds);
		}
	}
	
	public TabBar()
	{
		// set attributes
		this.fillPaint = new Paint();
		this.fillPaint.setAntiAlias(true);
		this.fillPaint.setStyle(Paint.Style.FILL);
		this.strokePaint = new Paint();
		this.strokePaint.setAntiAlias(true);
		this.strokePaint.setStyle(Paint.Style.STROKE);
		this.strokePaint.setStrokeWidth(2.0F);
		this.boxFillColor = 0x7f000000;
		this.boxStrokeColor = 0xff000000;
		
		this.tabSide = 1;
		this.arrowsVisible = false;
		this.useParentRect = false;
		
		this.tabLength = 30f;
		this.arrowSpan = 10f;
		this.cornerRadius = 10f;
		
		this.children = new ArrayList();
		this.selectedIndex = -1;
		this.margin.set(10, 10, 10, 10);
		this.padding.set(5, 5, 5, 5);
		
		this.innerBounds = new RectF();
		this.scaledInnerBounds = new RectF();
		this.leftArrowRect = new RectF();
		this.scaledLeftArrowRect = new RectF();
		this.rightArrowRect = new RectF();
		this.scaledRightArrowRect = new RectF();
		this.fullBounds = new RectF(0, 0, 10000, 10000);
		this.scaledFullBounds = new RectF();
	}	
	

	
	public final void setColors(int fillColor, int strokeColor)
	{
		this.boxFillColor = fillColor;
		this.boxStrokeColor = strokeColor;
	}

	@Override
	public final void draw(Canvas canvas)
	{

		// Nothing is drawn unless state is 1 and a valid child is selected.
		if ((this.state == 1) && (selectedIndex >= 0) && (selectedIndex < children.size()))
		{
			Widget child = (Widget) children.get(selectedIndex);

			// The box takes its alpha byte, plus any colour bits it has set, from boxFillColor and
			// ORs in the child's colour bits. With the default 0x7f000000 and a child fill of
			// 0xff336699, the fill becomes 0x7f336699.
			int color = this.boxFillColor | (0x00ffffff & child.getFillColor());
			int outlineColor = this.boxStrokeColor | (0x00ffffff & child.getStrokeColor());
			

			this.fillPaint.setColor(color);
			this.strokePaint.setColor(outlineColor);
			
			// get triangle's corner
			float tipX = 0;
			float tipY = 0;
			float radius = 0;
			float halfBase = 0;
			
			// With fixedSize 0 the tip is converted from the stored offset. For example, tipOffsetX
			// 200, scaleX 2 and offsetX 10 give tipX 90. Otherwise the stored value is used as it
			// is.
			if (this.fixedSize == 0)
			{
				tipX = this.tipOffsetX / this.scaleX - this.offsetX;
				tipY = this.tipOffsetY / this.scaleY - this.offsetY;
			}
			else
			{
				tipX = tipOffsetX;
				tipY = tipOffsetY;
			}
	
			// In unitMode 0, the tab base and corner radius are divided by scaleX, so arrowSpan 10
			// with scaleX 2 gives a half base of 2.5.
			if (this.unitMode == 0)
			{
				halfBase = this.arrowSpan / this.scaleX * 0.5f;
				radius = this.cornerRadius / this.scaleX;
			}
			else
			{
				halfBase = this.arrowSpan * 0.5f;
				radius = this.cornerRadius;
			}

			float centerX = 0.5f * (this.scaledInnerBounds.right + this.scaledInnerBounds.left);
			float centerY = 0.5f * (this.scaledInnerBounds.bottom + this.scaledInnerBounds.top);
			// leftX and rightX bound the tab's base on a horizontal edge, and upY and downY on a
			// vertical one, each halfBase from the box centre.
			float leftX = centerX - halfBase;
			float rightX = centerX + halfBase;
			float upY = centerY - halfBase;
			float downY = centerY + halfBase;
			// Corner ovals are 2 * radius wide, so each arc has that radius.
			float dCorner = 2 * radius;
			float uCorner = 2 * radius;
			RectF leftUpRect    = new RectF(this.scaledInnerBounds.left, this.scaledInnerBounds.top, this.scaledInnerBounds.left + dCorner, this.scaledInnerBounds.top + uCorner);
			RectF rightUpRect   = new RectF(this.scaledInnerBounds.right - dCorner, this.scaledInnerBounds.top, this.scaledInnerBounds.right, this.scaledInnerBounds.top + uCorner);
			RectF leftDownRect  = new RectF(this.scaledInnerBounds.left, this.scaledInnerBounds.bottom - uCorner, this.scaledInnerBounds.left + dCorner, this.scaledInnerBounds.bottom);
			RectF rightDownRect = new RectF(this.scaledInnerBounds.right - dCorner, this.scaledInnerBounds.bottom - uCorner, this.scaledInnerBounds.right, this.scaledInnerBounds.bottom);

			// draw
			Path tabPath = new Path();
			tabPath.moveTo(tipX, tipY);
			
			// For tabSide 1 the path runs from the tip to the bottom edge, around all four corners
			// and back along the bottom edge to the tip, leaving a notch that points down at the
			// tip. The other branches do the same from the top, left or right edge. arcTo joins
			// each arc to the previous point with a straight line, and those joins form the
			// straight box edges.
			if (this.tabSide == 1)
			{
				tabPath.lineTo(leftX, scaledInnerBounds.bottom);
				tabPath.arcTo(leftDownRect, 90, 90);
				tabPath.arcTo(leftUpRect, 180, 90);
				tabPath.arcTo(rightUpRect, 270, 90);
				tabPath.arcTo(rightDownRect, 0, 90);
				tabPath.lineTo(rightX, scaledInnerBounds.bottom);
			}
			else if (this.tabSide == 3)
			{
				tabPath.lineTo(rightX, scaledInnerBounds.top);
				tabPath.arcTo(rightUpRect, 270, 90);
				tabPath.arcTo(rightDownRect, 0, 90);
				tabPath.arcTo(leftDownRect, 90, 90);
				tabPath.arcTo(leftUpRect, 180, 90);
				tabPath.lineTo(leftX, scaledInnerBounds.top);
			}
			else if (this.tabSide == 2)
			{
				tabPath.lineTo(scaledInnerBounds.left, upY);
				
				tabPath.arcTo(leftUpRect, 180, 90);
				tabPath.arcTo(rightUpRect, 270, 90);
				tabPath.arcTo(rightDownRect, 0, 90);
				tabPath.arcTo(leftDownRect, 90, 90);
				tabPath.lineTo(scaledInnerBounds.left, downY);
			}
			else
			{
				tabPath.lineTo(scaledInnerBounds.right, downY);
				
				tabPath.arcTo(rightDownRect, 0, 90);
				tabPath.arcTo(leftDownRect, 90, 90);
				tabPath.arcTo(leftUpRect, 180, 90);
				tabPath.arcTo(rightUpRect, 270, 90);
				tabPath.lineTo(scaledInnerBounds.right, upY);
			}
			tabPath.lineTo(tipX, tipY);
			tabPath.close();
			// The same path is filled and then stroked, and the child is drawn afterwards so it
			// lies on top of the box.
			canvas.drawPath(tabPath, this.fillPaint);
			canvas.drawPath(tabPath, this.strokePaint);
				
			child.draw(canvas);

			// Arrows use the scaled rectangles from layout. The left arrow appears only when there
			// is a previous child, and the right arrow only when there is a next one.
			if (this.arrowsVisible)
			{
				// left arrow
				if (this.selectedIndex > 0)
				{
					tabPath.reset();
					centerX = 0.5f * (this.scaledLeftArrowRect.left + this.scaledLeftArrowRect.right);
					centerY = 0.5f * (this.scaledLeftArrowRect.top + this.scaledLeftArrowRect.bottom);
					// For top or bottom tabs, the left arrow's base is the rectangle's right edge
					// and its apex is the centre, so it points left. For side tabs its base is the
					// bottom edge and it points up.
					if ((this.tabSide == 1) || (this.tabSide == 3))
					{
						tabPath.moveTo(this.scaledLeftArrowRect.right, this.scaledLeftArrowRect.top);
						tabPath.lineTo(this.scaledLeftArrowRect.right, this.scaledLeftArrowRect.bottom);
						tabPath.lineTo(centerX, centerY);
						tabPath.lineTo(this.scaledLeftArrowRect.right, this.scaledLeftArrowRect.top);
					}
					else
					{
						tabPath.moveTo(this.scaledLeftArrowRect.left, this.scaledLeftArrowRect.bottom);
						tabPath.lineTo(this.scaledLeftArrowRect.right, this.scaledLeftArrowRect.bottom);
						tabPath.lineTo(centerX, centerY);
						tabPath.lineTo(this.scaledLeftArrowRect.left, this.scaledLeftArrowRect.bottom);
					}
					tabPath.close();
		
					canvas.drawPath(tabPath, this.fillPaint);
					canvas.drawPath(tabPath, this.strokePaint);
				}
				
				// right arrow
				if (this.selectedIndex < this.children.size() - 1)
				{
					tabPath.reset();
					centerX = 0.5f * (this.scaledRightArrowRect.left + this.scaledRightArrowRect.right);
					centerY = 0.5f * (this.scaledRightArrowRect.top + this.scaledRightArrowRect.bottom);
					// Mirrors the left arrow: its base is on the left edge pointing right, or on
					// the top edge pointing down for side tabs.
					if ((this.tabSide == 1) || (this.tabSide == 3))
					{
						tabPath.moveTo(this.scaledRightArrowRect.left, this.scaledRightArrowRect.top);
						tabPath.lineTo(this.scaledRightArrowRect.left, this.scaledRightArrowRect.bottom);
						tabPath.lineTo(centerX, centerY);
						tabPath.lineTo(this.scaledRightArrowRect.left, this.scaledRightArrowRect.top);
					}
					else
					{
						tabPath.moveTo(this.scaledRightArrowRect.left, this.scaledRightArrowRect.top);
						tabPath.lineTo(this.scaledRightArrowRect.right, this.scaledRightArrowRect.top);
						tabPath.lineTo(centerX, centerY);
						tabPath.lineTo(this.scaledRightArrowRect.left, this.scaledRightArrowRect.top);
				
					}
					tabPath.close();
					canvas.drawPath(tabPath, this.fillPaint);
					canvas.drawPath(tabPath, this.strokePaint);
				}
        	 }
		}
	}

	@Override
	public final void layout(RectF myBounds, RectF parentBounds)
	{
		// Does nothing unless state is not -1 and a valid child is selected; the earlier bounds
		// then stay as they were.
		if ((this.state != -1) && (selectedIndex >= 0) && (selectedIndex < children.size()))
		{
			Widget child = (Widget) children.get(selectedIndex);
			
			// send for children and sub-group's children
			child.setViewport(this.scaleX, this.scaleY, this.offsetX, this.offsetY);
			// The child has already received this bar's scale and offset. With useParentRect the
			// caller's rectangles pass straight through; otherwise the child is laid out in
			// fullBounds, whose scaled copy is rebuilt each time.
			if (useParentRect)
			{
				child.layout(myBounds, parentBounds);
			}
			else
			{
				unscale(fullBounds, scaledFullBounds);
				child.layout(scaledFullBounds, fullBounds);
			}
			
			// set my own bounds
			RectF childOuter = child.getOuterBounds();
			// The inner bounds are the child's outer bounds grown by the padding: an outer left of
			// 100 and right of 200 with padding 5 give 95 and 205.
			this.innerBounds.left = childOuter.left - this.padding.left;
			this.innerBounds.right = childOuter.right + this.padding.right;
			this.innerBounds.top = childOuter.top - this.padding.top;
			this.innerBounds.bottom = childOuter.bottom + this.padding.bottom;
			unscale(this.innerBounds, this.scaledInnerBounds);
			recomputeOuter();
			
			float boxLeft, boxRight, boxTop, boxBottom, lenTab;
			// unitMode 0 works in the unscaled outer bounds and divides tabLength by scaleY, so 30
			// at scale 2 becomes 15. Otherwise it uses the scaled bounds and the raw length.
			if (this.unitMode == 0)
			{
				boxLeft = this.outerBounds.left;
				boxRight = this.outerBounds.right;
				boxTop = this.outerBounds.top;
				boxBottom = this.outerBounds.bottom;
				lenTab = this.tabLength / this.scaleY;
			}
			else
			{
				boxLeft = this.scaledOuterBounds.left;
				boxRight = this.scaledOuterBounds.right;
				boxTop = this.scaledOuterBounds.top;
				boxBottom = this.scaledOuterBounds.bottom;
				lenTab = this.tabLength;
			}

			float tipX, tipY;
			if (this.fixedSize == 0)
			{
				tipX = this.tipOffsetX / this.scaleX - this.offsetX;
				tipY = this.tipOffsetY / this.scaleY - this.offsetY;
			}
			else
			{
				tipX = tipOffsetX;
				tipY = tipOffsetY;
			}
			
			float width = boxRight - boxLeft;
			float height = boxBottom - boxTop;
			float centerX = 0.5f * width + boxLeft;
			float centerY = 0.5f * height + boxTop;
			
			// Above and below, the box is centred horizontally on the tip: width 100 and tipX 300
			// give left 250 and right 350. With tipY 400 and lenTab 30, tabSide 1 puts the bottom
			// at 370. Sides 2 and 0 centre the box vertically and leave lenTab between the tip and
			// the box.
			if (this.tabSide == 1)
			{
				// place above
				boxLeft = tipX - centerX + boxLeft;
				boxRight = boxLeft + width;
				boxBottom = tipY - lenTab;
				boxTop = boxBottom - height;
			}
			else if (this.tabSide == 3)
			{
				// place below
				boxLeft = tipX - centerX + boxLeft;
				boxRight = boxLeft + width;
				boxTop = tipY + lenTab;
				boxBottom = boxTop + height;
			}
			else if (this.tabSide == 2)
			{
				tipY -= centerY;
				boxLeft = tipX + lenTab;
				boxRight = boxLeft + width;
				boxTop = tipY + boxTop;
				boxBottom = boxTop + height;
			}
			else if (this.tabSide == 0)
			{
				tipY -= centerY;
				boxRight = tipX - lenTab;
				boxBottom = tipY + boxBottom;
				boxLeft = boxRight - width;
				
				boxTop = tipY + boxTop;
			}
			setPosition(boxLeft, boxTop);

			// arrows
			if (this.arrowsVisible)
			{
				// For top or bottom tabs the arrows sit left and right of the box, each padding
				// away, with a size equal to the box height minus the vertical padding. For side
				// tabs they sit above and below, sized from the width.
				if ((this.tabSide == 1) || (this.tabSide == 3))
				{
					// In unitMode 0 the padding is divided by the scale before subtracting, the
					// unscaled rectangles are filled, and the scaled ones are derived from them.
					// Box height 60, padding 5 and 5, and scaleY 1 give an arrow size of 50.
					if (this.unitMode == 0)
					{
						float arrowSize = boxBottom - boxTop;
						arrowSize -= (this.padding.top / this.scaleY + this.padding.bottom / this.scaleY);
				        this.arrowSize = arrowSize;
				        
				        this.leftArrowRect.left = boxLeft - this.padding.left - this.arrowSize;
				        this.leftArrowRect.right = this.leftArrowRect.left + this.arrowSize;
				        this.leftArrowRect.top = boxTop + this.padding.top;
				        this.leftArrowRect.bottom = boxBottom - this.padding.bottom;
				        unscale(this.leftArrowRect, this.scaledLeftArrowRect);
		
				        this.rightArrowRect.left = boxRight + this.padding.right;
				        this.rightArrowRect.right = this.rightArrowRect.left + this.arrowSize;
				        this.rightArrowRect.top = boxTop + this.padding.top;
				        this.rightArrowRect.bottom = boxBottom - this.padding.bottom;
				        unscale(this.rightArrowRect, this.scaledRightArrowRect);
					}
					else
					{
				        // Outside unitMode 0 the scaled rectangles are filled directly and the
				        // unscaled ones are derived with scale.
				        float arrowSize = boxBottom - boxTop;
						arrowSize -= this.padding.top + this.padding.bottom;
				        this.arrowSize = arrowSize;
				        
				        this.scaledLeftArrowRect.left = boxLeft - this.padding.left - this.arrowSize;
				        this.scaledLeftArrowRect.right = this.scaledLeftArrowRect.left + this.arrowSize;
				        this.scaledLeftArrowRect.top = boxTop + this.padding.top;
				        this.scaledLeftArrowRect.bottom = boxBottom - this.padding.bottom;
				        scale(this.scaledLeftArrowRect, this.leftArrowRect);
				        
				        this.scaledRightArrowRect.left = boxRight + this.padding.right;
				        this.scaledRightArrowRect.right = this.scaledRightArrowRect.left + this.arrowSize;
				        this.scaledRightArrowRect.top = boxTop + this.padding.top;
				        this.scaledRightArrowRect.bottom = boxBottom - this.padding.bottom;
				        scale(this.scaledRightArrowRect, this.rightArrowRect);
					}
				}
				else
				{
					if (this.unitMode == 0)
					{
						float arrowSize = boxRight - boxLeft;
						arrowSize -= (this.padding.left / this.scaleX + this.padding.right / this.scaleX);
				        this.arrowSize = arrowSize;
				        
				        this.leftArrowRect.top = boxTop - this.padding.top - this.arrowSize;
				        this.leftArrowRect.bottom = this.leftArrowRect.top + this.arrowSize;
				        this.leftArrowRect.left = boxLeft + this.padding.left;
				        this.leftArrowRect.right = boxRight - this.padding.right;
				        unscale(this.leftArrowRect, this.scaledLeftArrowRect);
		
				        this.rightArrowRect.top = boxBottom + this.padding.bottom;
				        this.rightArrowRect.bottom = this.rightArrowRect.top + this.arrowSize;
				        this.rightArrowRect.left = boxLeft + this.padding.left;
				        this.rightArrowRect.right = boxRight - this.padding.right;
				        unscale(this.rightArrowRect, this.scaledRightArrowRect);
					}
					else
					{
				        float arrowSize = boxRight - boxLeft;
						arrowSize -= this.padding.left + this.padding.right;
				        this.arrowSize = arrowSize;
				        
				        this.scaledLeftArrowRect.top = boxTop - this.padding.top - this.arrowSize;
				        this.scaledLeftArrowRect.bottom = this.scaledLeftArrowRect.top + this.arrowSize;
				        this.scaledLeftArrowRect.left = boxLeft + this.padding.left;
				        this.scaledLeftArrowRect.right = boxRight - this.padding.right;
				        scale(this.scaledLeftArrowRect, this.leftArrowRect);
		
				        this.scaledRightArrowRect.top = boxBottom + this.padding.bottom;
				        this.scaledRightArrowRect.bottom = this.scaledRightArrowRect.top + this.arrowSize;
				        this.scaledRightArrowRect.left = boxLeft + this.padding.left;
				        this.scaledRightArrowRect.right = boxRight - this.padding.right;
				        scale(this.scaledRightArrowRect, this.rightArrowRect);
					}
				}
			}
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
		boolean result = false;
		
		// State is not checked here, only enabled. A hit on the child wins. Otherwise a point
		// inside an arrow's unscaled rectangle steps the selection by one and returns true, while
		// an arrow at the end of the list returns false and leaves the selection unchanged. The
		// newly selected child's bounds come only from the next layout call.
		if ((selectedIndex >= 0) && (selectedIndex < this.children.size()) && (enabled))
		{
			Widget child = (Widget) this.children.get(selectedIndex);
			if (child.hitTest(x, y))
			{
				result = true;
			}
			else if (this.arrowsVisible)
			{
				if (this.leftArrowRect.contains(x, y))
				{
					if (this.selectedIndex > 0)
					{
						this.selectedIndex--;
						result = true;
					}
				}
				else
				{
					if (this.rightArrowRect.contains(x, y))
					{
						if (this.selectedIndex < this.children.size() - 1)
						{
							this.selectedIndex++;
							result = true;
						}
					}
				}
			}
		}
		
		return result;
	}
	
	public final void setArrowsVisible(boolean arrowsVisible)
	{
		this.arrowsVisible = arrowsVisible;
	}

	@Override
	public final boolean onRelease(float x, float y)
	{
		boolean result = false;
		
		// Passes the release only to the selected child, and only when state is 1 and enabled is
		// set.
		if ((this.state == 1) && (enabled))
		{
			if ((selectedIndex >= 0) && (selectedIndex < this.children.size()))
			{
				Widget child = (Widget) this.children.get(this.selectedIndex);
				result = child.onRelease(x,  y);
			}
		}
		
		return result;
	}
	
	@Override
	public final void clear()
	{
		// selectedIndex is kept, and the range checks then treat it as no selection.
		this.children.clear();
	}
	
	public final void setOffset(float offsetX, float offsetY)
	{
		// This is the tip point, not a scroll offset. layout and draw read it and convert it
		// through scale and offset unless setFixedSize was called.
		this.tipOffsetX = offsetX;
		this.tipOffsetY = offsetY;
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

	public final void setSelectedIndex(int index)
	{
		// There is no range check here; the guards in the other methods handle invalid values.
		this.selectedIndex = index;
	}

	public final void setTabSideBottom()
	{
		// tabSide 3 places the box below the tip.
		this.tabSide = 3;
	}

	public final void enlargeTab()
	{
		// Lengthens the tab from 30 to 40; in unitMode 0, layout still divides it by scaleY.
		this.tabLength = 40;
	}
	
	public final void useParentRectMode()
	{
		// From then on, layout hands the caller's rectangles to the child instead of fullBounds.
		this.useParentRect = true;
	}
	
	public final void setFixedSize()
	{
		this.fixedSize = 1;
	}
}
