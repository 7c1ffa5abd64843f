package game.engine.widget.layout;

import android.graphics.Canvas;
import android.graphics.RectF;

import game.engine.vibration.VibrationManager;
import game.engine.ui.widget.Widget;
import touch.GestureTracker;
import touch.TouchEventCompat;

/**
 * Wraps one LayoutBase and scrolls it by dragging. Children are added to and read from the wrapped
 * content; the wrapper itself only keeps the scroll offset.
 */
public final class ScrollWrapper extends LayoutBase
{

	private LayoutBase content;
	private VibrationManager vibrator;
	
	private RectF viewport;
	private RectF contentBounds;
	private GestureTracker scroller;
	private float scrollX;
	private float scrollY;
	
	// constructor
	public ScrollWrapper(LayoutBase content, VibrationManager vibrator)
	{
		this.content       = content;
		this.vibrator      = vibrator;
		
		this.scroller      = new GestureTracker();
		this.viewport      = new RectF();
		this.contentBounds = new RectF();

		// With no margin or padding, the wrapper adds no spacing around the content.
		this.margin.setEmpty();
		this.padding.setEmpty();
	}

	@Override
	protected final void onPress()
	{

	}

	@Override
	public final void draw(Canvas canvas)
	{
				
		content.draw(canvas);
		drawPopUp(canvas);
	}

	@Override
	public final void layout(RectF myBounds, RectF parentBounds)
	{
		// Uses the same monitor as onTouch, so offsets and viewport are not changed in the middle
		// of a layout.
		synchronized(this)
		{
			// keep the viewport
			if (parentBounds != null)
			{
				this.viewport.set(parentBounds);
			}
		
			// keep my own bounds
			if (myBounds != null)
			{
				this.contentBounds.set(myBounds);
			}
			
			// fill the lacking member
			if (parentBounds == null)
			{
				// When only one rect is given, the other is derived from it. With both null, each
				// is rebuilt from the previous values.
				scale(contentBounds, viewport);
			}
			if (myBounds == null)
			{
				unscale(viewport, contentBounds);
			}
			
			// Apply offsets
			contentBounds.left += offsetX;
			contentBounds.right += offsetX;
			contentBounds.top += offsetY;
			contentBounds.bottom += offsetY;
			
			scale(contentBounds, viewport);
			this.content.layout(contentBounds, viewport);
			layoutPopUp(viewport);
			
		}
	}

	@Override
	public final void addChild(Widget child)
	{
		this.content.addChild(child);
	}

	@Override
	public final int getChildCount()
	{
		return this.content.getChildCount();
	}

	@Override
	public final Widget getChild(int index)
	{
		return this.content.getChild(index);
	}

	@Override
	public final boolean onTouch(TouchEventCompat evt)
	{
		boolean result = true;
		int touchEvent;
		
		synchronized(this)
		{
			// get the viewport size
			float viewportW = viewport.right - viewport.left;
			float viewportH = viewport.bottom - viewport.top;
			
			// get the size of the content
			RectF contentBounds = this.content.getOuterBounds();
			RectF contentMargin = this.content.getMargin();
			
			// calculate the content size including margin
			float contentW = contentBounds.right - contentBounds.left + contentMargin.left + contentMargin.right;
			float contentH = contentBounds.bottom - contentBounds.top + contentMargin.bottom + contentMargin.top;
			
			// calculate the valid scroll range
			float minOffsetX = viewportW - contentW;
			// The allowed offset range is [viewport - content, 0]. For example, a 400 wide
			// viewport over 1000 wide content allows -600..0.
			float minOffsetY = viewportH - contentH;
			float maxOffsetX = 0f;
			float maxOffsetY = 0f;
			
			// receive event
			touchEvent = scroller.processEvent(evt, false);
		
			// Change the content offset when it is possible.
			// if the content size is less than the view, it must be clamped to 0.
			if (viewportW >= contentW)
			{
				// An axis on which the content fits is pinned to 0, so it cannot be dragged.
				minOffsetX = maxOffsetX;
			}
			if (viewportH >= contentH)
			{
				minOffsetY = maxOffsetY;
			}
			
			// If the content fits the view in both dimensions, reset the offset.
			if ((viewportW >= contentW) && (viewportH >= contentH))
			{
				scrollX = 0;
				scrollY = 0;
			}
			else
			{
				// update the offset
				scrollX += scroller.getDeltaX();
				scrollY += scroller.getDeltaY();
				
				// check validation
				if (scrollX < minOffsetX)
				{
					scrollX = minOffsetX;
				}
				else if (scrollX > maxOffsetX)
				{
					scrollX = maxOffsetX;
				}
				if (scrollY < minOffsetY)
				{
					scrollY = minOffsetY;
				}
				else if (scrollY > maxOffsetY)
				{
					scrollY = maxOffsetY;
				}	
			}
			
			// Scale stays 1. The clamped offset goes down to the content and is stored back
			// through setOffset.
			setViewport(1, 1, scrollX, scrollY);
		}
		
		// Dispatch happens after the lock is released. Both handled codes use the press-down
		// position, not the current one. Every other code counts as consumed.
		switch (touchEvent)
		{
			case GestureTracker.GESTURE_DRAG:
				result = this.content.onRelease(scroller.getDownX(), scroller.getDownY());
				break;
			case GestureTracker.GESTURE_TAP:
				result = this.content.hitTest(scroller.getDownX(), scroller.getDownY());
				// Vibrates only when the content reports a hit and a vibrator exists; a null
				// vibrator is allowed.
				if (result && this.vibrator != null)
				{
					this.vibrator.vibrate();
				}
				break;
			case GestureTracker.GESTURE_END:
				result = true;
				break;
			default:
				result = true;
		}
		
		return result;
	}
	
	@Override
	public final void clear()
	{
		this.content.clear();
	}
	
	 public final void setOffset(float offsetX, float offsetY)
	 {
		 scrollX = offsetX;
		 scrollY = offsetY;
	 }
	
	 @Override
		public final void setViewport(float scaleX, float scaleY, float offsetX, float offsetY)
		{
			super.setViewport(scaleX, scaleY, offsetX, offsetY);
			// send for children and sub-group's children
			this.content.setViewport(scaleX, scaleY, offsetX, offsetY);
			
			// set the specific state variables
			setOffset(offsetX, offsetY);
		}
}
