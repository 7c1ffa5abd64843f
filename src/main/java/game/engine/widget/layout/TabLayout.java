/*
 * Tabbed container in which each child must be a LayoutBase; adding one also builds a LabelWidget
 * header from its caption, icon and colors, kept at the same index in a parallel list. Layout
 * places the visible headers in a row, then lays out only the selected tab below that row and
 * sizes the container around it. Drawing outlines each header, joins the selected one to the
 * content panel, then draws only the selected tab. A hit on a header calls selectChild, which
 * shows that tab and hides the rest.
 */
package game.engine.widget.layout;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import game.engine.ui.widget.LabelWidget;
import game.engine.ui.widget.Widget;

import java.util.ArrayList;

//////////////////////////////////////////////////////////////////////////////
// Tab Layout Widget
//////////////////////////////////////////////////////////////////////////////
public final class TabLayout extends LayoutBase 
{
	/**
	 * tabs and headerLabels are parallel lists: headerLabels[i] is the header label built for
	 * tabs[i] in addChild. Loops index one list by the other's size, so both must only ever change
	 * together, as addChild and clear do.
	 */
	private ArrayList tabs;
	private ArrayList headerLabels;
	/**
	 * Index into both lists. draw and layout read the tab at this index without a check, so it
	 * must be a valid tab index whenever they reach that lookup.
	 */
	private int selectedIndex;
	/**
	 * Used only in addChild, so changing it later does not resize existing headers.
	 */
	private int headerTextSize;
	private Paint borderPaint;
	private Paint linePaint;
	private Paint fillPaint;
    private RectF scaledContentBounds = new RectF();
    private RectF contentBounds = new RectF();
	  
	public TabLayout()
	{
		layoutMode = 1;
		heightMode = 0;
		margin.set(5,5,5,5);
		unitMode = 0;
		tabs = new ArrayList();
		headerLabels = new ArrayList();
		headerTextSize = 20;
		borderPaint = new Paint();
		borderPaint.setStrokeWidth(0);
		borderPaint.setStyle(Paint.Style.STROKE);
		
		fillPaint = new Paint();		
		fillPaint.setStyle(Paint.Style.FILL);
		
		linePaint = new Paint();		
		linePaint.setStrokeWidth(0);
	}

	protected final void onPress()
	{
		
	}	
	
	public final void draw(Canvas canvas)
	{
		if (state == 1)
		{
			//draw header
			int count = headerLabels.size();
			
			for (int i = 0; i < count; ++i)
			{			
				LabelWidget header = (LabelWidget)headerLabels.get(i);
				
				// Hidden headers get no outline. The label itself is drawn only in state 1, so a
				// header in any other non-hidden state shows its outline without its label.
				if (header.getState() != -1)
				{
					RectF bounds = header.getScaledOuterBounds();				
					Path path = new Path();
					
					if (selectedIndex != i)
					{
						path.moveTo(bounds.left,bounds.bottom);
						path.lineTo(bounds.left, bounds.top);
						path.lineTo(bounds.right, bounds.top);
						path.lineTo(bounds.right, bounds.bottom);
						path.lineTo(bounds.left,bounds.bottom);
					}
					else
					{
						// The selected outline runs over the header, then along the header's
						// bottom line to the scaled inner right edge, down and across that box and
						// back up. Header and content panel thus form one closed shape with no
						// line under the selected header.
						path.moveTo(bounds.left,bounds.bottom);
						path.lineTo(bounds.left, bounds.top);
						path.lineTo(bounds.right, bounds.top);
						path.lineTo(bounds.right, bounds.bottom);
						path.lineTo(scaledInnerBounds.right,bounds.bottom);
						path.lineTo(scaledInnerBounds.right,scaledInnerBounds.bottom);
						path.lineTo(scaledInnerBounds.left, scaledInnerBounds.bottom);
						path.lineTo(scaledInnerBounds.left, bounds.bottom);
						path.lineTo(bounds.left,bounds.bottom);
					}
					
					path.close();
					
					// Outline colors are read from the tab every frame, so setColors on a tab
					// changes its outline at once but not its label, whose colors were copied in
					// addChild.
					borderPaint.setColor(((LayoutBase)tabs.get(i)).getTextColor());
					fillPaint.setColor(((LayoutBase)tabs.get(i)).getBgColor());
					canvas.drawPath(path, fillPaint);
					canvas.drawPath(path, borderPaint);
				}
			
				if (header.getState() == 1)
				{
					header.draw(canvas);					
				}
			}
			
			Widget selectedTab = (Widget)tabs.get(selectedIndex);
			selectedTab.draw(canvas);			
		}
	}
	
	public final void layout(RectF parent, RectF bounds)
	{
		//setup layout bounds 
		if (state != -1)
		{			 
			setBounds(bounds);
			
			if (unitMode == 0)
			{
				// In local mode the area comes from bounds and in scaled mode from parent, each
				// minus margin and padding; the other space is then derived from it so both copies
				// match.
				contentBounds.left = bounds.left + margin.left + padding.left;
				contentBounds.right = bounds.right - margin.right - padding.right;
				contentBounds.top = bounds.top + margin.top + padding.top;
				contentBounds.bottom = bounds.bottom - margin.bottom - padding.bottom;
				unscale(contentBounds, scaledContentBounds);
			}
			else
			{
				//start from the containing bounds(parent)
				scaledContentBounds.left = parent.left + margin.left + padding.left;
				scaledContentBounds.right = parent.right - margin.right - padding.right;
				scaledContentBounds.top = parent.top + margin.top + padding.top;
				scaledContentBounds.bottom = parent.bottom - margin.bottom - padding.bottom;			
				scale(scaledContentBounds, contentBounds);
			}
			
			boolean empty = true;
			
			//layout child items
			int count = tabs.size();			
			for (int i = 0; i < count; ++i)
			{	
				// Each header lays itself out in the content area here only to measure its size;
				// the row loop below overwrites its position.
				Widget headerLabel = (Widget)headerLabels.get(i);
				
				if (headerLabel.getState() != -1)
				{
					empty = false;
				}
				
				//pass in unscaled parent space
				headerLabel.layout(scaledContentBounds, contentBounds);
			}
			
			// The gap between headers is half the total horizontal padding: left 10 and right 20
			// give 15.
			float horizontalSpacing = (padding.right + padding.left) * 0.5f;
			
			// With no visible header the container collapses to empty bounds and the selected tab
			// is not laid out.
			if (empty)
			{
				outerBounds.setEmpty();
				scaledOuterBounds.setEmpty();
				innerBounds.setEmpty();
				scaledInnerBounds.setEmpty();
				return;
			}
			
			float xPos;
			float yPos;
			
			if (unitMode == 0)
			{
				xPos = contentBounds.left;
				yPos  = contentBounds.top;
			}
			else
			{
				xPos = scaledContentBounds.left;
				yPos = scaledContentBounds.top;
			}
			
			//place the headers in a row
			float l = 1.0E9f;
	        float t = 1.0E9f;    
	        float r = -1.0E9f;
	        float b = -1.0E9f;
	         
	        for (int i = 0; i < count; ++i)
			{
	        	Widget headerLabel = (Widget)headerLabels.get(i);
	        	
	        	if (headerLabel.getState() != -1)
	        	{
		        	RectF headerBounds = headerLabel.getBounds(unitMode);
		        	
		        	float pw = headerBounds.right - headerBounds.left;
		        	float ph = headerBounds.bottom - headerBounds.top;	        	
		        	// Each visible header keeps its measured size but is moved to (xPos, yPos).
		        	// With content left 15, widths 80 and 60 and a gap of 15, headers span 15 to
		        	// 95 and 110 to 170. Hidden headers take no space.
		        	float tx = xPos + pw;
		        	float ty = yPos + ph;
		        	
		        	//add to accumulator
		        	l = Math.min(xPos, l);
		    		t = Math.min(yPos, t);
		    		r = Math.max(tx, r);
		    		b = Math.max(ty, b);
		        	
		        	if (unitMode == 0)
		        	{
		        		headerLabel.setBounds(xPos, yPos, tx, ty);
		        	}
		        	else
		        	{
		        		headerLabel.setScaledBounds(xPos, yPos, tx, ty);
		        	}

		        	xPos += pw + horizontalSpacing;
	        	}
			}
	        
	        //calculate bounds            
			//left,top,right,bottom
	        if (unitMode == 0)
	    	{
	        	// The content area grows to cover the header row but never shrinks below the outer
	        	// bounds minus margin and padding.
	        	contentBounds.left = Math.min(l, outerBounds.left + margin.left + padding.left);
	        	contentBounds.top = Math.min(t, outerBounds.top + margin.top + padding.top);
	        	contentBounds.right = Math.max(r, outerBounds.right - margin.right - padding.right);
	        	contentBounds.bottom = Math.max(b, outerBounds.bottom - margin.bottom - padding.bottom);
	        	unscale(contentBounds, scaledContentBounds);
	    	}
	        else
	    	{
	        	scaledContentBounds.left = Math.min(l, scaledOuterBounds.left + margin.left + padding.left);
	        	scaledContentBounds.top = Math.min(t, scaledOuterBounds.top + margin.top + padding.top);
	        	scaledContentBounds.right = Math.max(r, scaledOuterBounds.right - margin.right - padding.right);
	        	scaledContentBounds.bottom = Math.max(b, scaledOuterBounds.bottom - margin.bottom - padding.bottom);
	        	scale(scaledContentBounds, contentBounds);
	    	} 
			
			//layout selected child below the headers
			RectF select = unitMode == 0 ? new RectF(contentBounds) : new RectF(scaledContentBounds);
			select.top = b;
			
			LayoutBase selected = (LayoutBase)tabs.get(selectedIndex);
			
			//calculate selected child bounds first		
			RectF scaledSelectedBounds = new RectF();
			
			// In both branches the scaled-space rectangle is passed first and the local one
			// second, the same order used for the headers.
			if (unitMode == 0)
	    	{
				unscale(select, scaledSelectedBounds);
				selected.layout(scaledSelectedBounds, select);
	    	}
	        else
	    	{
				scale(select, scaledSelectedBounds);
				selected.layout(select, scaledSelectedBounds);   	
	    	}

			// calculate bounds(no update) and use them to constrain widget bounds
			RectF selectedChildBounds = selected.getOuterBounds();
			RectF selectedChildScaledBounds = selected.getScaledOuterBounds();
			
			//update both scaledContentBounds & contentBounds since we only use one
			contentBounds.right = selectedChildBounds.right;
			contentBounds.bottom = selectedChildBounds.bottom;

			scaledContentBounds.right = selectedChildScaledBounds.right;
			scaledContentBounds.bottom = selectedChildScaledBounds.bottom;	
						
			// Outer bounds wrap the content plus padding and margin in the active space; the other
			// space and the inner bounds are then derived from them.
			if (unitMode == 0)
	    	{
				outerBounds.left = contentBounds.left - margin.left - padding.left;
				outerBounds.top = contentBounds.top - margin.top - padding.top;
				outerBounds.right = contentBounds.right + margin.right + padding.right;
				outerBounds.bottom = contentBounds.bottom + margin.bottom + padding.bottom;		
				unscale(outerBounds, scaledOuterBounds);
				recomputeInner();    		
	    	}
	        else
	    	{
				scaledOuterBounds.left = scaledContentBounds.left - margin.left - padding.left;
				scaledOuterBounds.top = scaledContentBounds.top - margin.top - padding.top;
				scaledOuterBounds.right = scaledContentBounds.right + margin.right + padding.right;
				scaledOuterBounds.bottom = scaledContentBounds.bottom + margin.bottom + padding.bottom;
				scale(scaledOuterBounds, outerBounds);
				recomputeInner();
	    	}	 
		}
		else
		{
			outerBounds.setEmpty();
			scaledOuterBounds.setEmpty();
			innerBounds.setEmpty();
			scaledInnerBounds.setEmpty();
		}
	}		
	

	public final void addChild(Widget item)
	{
		// A child that is not a LayoutBase fails this cast before either list changes, so both
		// lists keep the same length.
		LayoutBase child = (LayoutBase)item;
		tabs.add(child);		
		LabelWidget button = new LabelWidget(50, 50, 0, 0, 0.0f);
		button.setMargin(10, 10, 10, 10);
		// Text, text size and colors are read once here, so later setText or setColors on the tab
		// do not reach its header.
		button.setText(child.getText(), headerTextSize);
		button.setIcon(child.getIcon());
		button.setFillColors(child.getBgColor(), child.getPressedColor(), child.getBorderColor());
		button.setStrokeColors(child.getTextColor(), child.getDisabledColor(), child.getPressedTextColor());
		button.setTextColors(child.getSelectedTextColor(), child.getDisabledTextColor(), child.getFocusTextColor());
		button.setLayoutMode(0);
		// Adding changes neither selectedIndex nor the tab's state; selectChild is what shows one
		// tab and hides the rest.
		headerLabels.add(button);	
	}
	
	public final  boolean hitTest(float x, float y)
	{
		if (state == 1)
		{						
			//check tab contents first
			for (int i = 0; i < tabs.size(); ++i)
			{	
				// Tab contents are tested before headers, so a point over both goes to the tab.
				// Every tab is tried, not only the selected one.
				if ( ((Widget)tabs.get(i)).hitTest(x, y))
				{
					return true;
				}
			}

			//check header items
			for (int i = 0; i < headerLabels.size(); ++i)
			{
				LabelWidget button = (LabelWidget)headerLabels.get(i);				
				if (button.hitTest(x, y))
				{
					// Selection happens on the hit test, not on release, so a press on a header
					// switches tabs at once.
					selectChild(i);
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
			//check tab contents first
			for (int i = 0; i < tabs.size(); ++i)
			{				
				if (((Widget)tabs.get(i)).onRelease(x, y))
				{
					return true;
				}
			}
			
			//check header items
			for (int i = 0; i < headerLabels.size(); ++i)
			{
				LabelWidget button = (LabelWidget)headerLabels.get(i);				
				if (button.onRelease(x, y))
				{
					return true;
				}
			}
		}			
			
		return false;
	}
	
	public final void clear()
	{
		tabs.clear();
		headerLabels.clear();
		// The first tab added back is the selected one until selectChild says otherwise.
		selectedIndex = 0;
	}
	
	public final int getChildCount()
	{
		return tabs.size();
	}
	
	public final Widget getChild(int index)
	{
		return (Widget)tabs.get(index);	
	}
	
	public final void selectChild(int index)
	{
		// No layout runs here; the container keeps its old size until the next layout pass fits it
		// to the newly selected tab.
		selectedIndex = index;
		
		int count = tabs.size();
		
		//show only the selected tab
		for (int i = 0; i < count; ++i)
		{
			if (i == selectedIndex)
			{				
				((LayoutBase)tabs.get(i)).setState(1);
			}
			else
			{
				((LayoutBase)tabs.get(i)).setState(-1);
			}
		}
	}
	
	public final void setViewport(float scaleX, float scaleY, float offsetX, float offsetY)
	{
		//super sets the scale on us(Anchored)
		super.setViewport(scaleX, scaleY, offsetX, offsetY);
		// headerLabels is indexed by the tabs count, relying on both lists having the same length.
		int count = tabs.size();
		
		// Every tab and header gets the container's viewport, so their scale and unscale
		// conversions agree with its own.
		for (int i = 0; i < count; ++i)
		{
			((Widget)tabs.get(i)).setViewport(scaleX, scaleY, offsetX, offsetY);
			((Widget)headerLabels.get(i)).setViewport(scaleX, scaleY, offsetX, offsetY);
		}
	}
}
//////////////////////////////////////////////////////////////////////////////
