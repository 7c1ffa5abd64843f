/*
 * Shared state for the layout containers: nine colors plus caption text and an icon that a parent
 * can read (the tab container builds its headers from them), an optional header widget, and a
 * timed pop-up label. Subclasses own the child list through the abstract child methods, which
 * translate uses to move the whole subtree. A pop-up set by showPopUp is laid out by layoutPopUp
 * and drawn by drawPopUp. The visibility check behind drawPopUp also expires the pop-up by
 * clearing its text, and layoutPopUp skips a pop-up whose text is cleared.
 */
package game.engine.widget.layout;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import game.engine.ui.widget.AnchoredWidget;
import game.engine.ui.widget.LabelWidget;
import game.engine.ui.widget.Widget;

import touch.TouchEventCompat;

//////////////////////////////////////////////////////////////////////////////
/* 
 * Base class for layouts: children, colors, header and pop-up text
 */
//////////////////////////////////////////////////////////////////////////////
public abstract class LayoutBase extends AnchoredWidget 
{
	private int bgColor;
	private int borderColor;
	private int pressedColor;	
	private int textColor;
	private int disabledColor;
	private int pressedTextColor;	
	private int selectedTextColor;
	private int disabledTextColor;
	private int focusTextColor;
	
	protected Widget header;
	private String text;
	private Bitmap icon;
	private long popUpStartTime;
	private long popUpDuration;
	private LabelWidget popUp;
	
	public LayoutBase()
	{
		bgColor = 0xCF000000;
		borderColor = 0xCF7F7F7F;
		pressedColor = 0xCF000000;
		textColor = 0xFFFFFFFF;
		disabledColor = 0xFF777777;
		pressedTextColor = 0x00FFFFFF;
		selectedTextColor = 0xFFFFFFFF;
		disabledTextColor = 0xFF777777;
		focusTextColor = 0x00FFFFFF;
	}
	
	public final String getText()
	{
		return text;
	}
	
	public final Bitmap getIcon()
	{
		return icon;
	}
	
	public  final int getBgColor()
	{
		return bgColor;
	}
	
	public  final int getBorderColor()
	{
		return borderColor;
	}

	public  final int getPressedColor()
	{
		return pressedColor;
	}

	public  final int getTextColor()
	{
		return textColor;
	}
	
	public final int getPressedTextColor()
	{
		return pressedTextColor;
	}
	
	public  final int getDisabledColor()
	{
		return disabledColor;
	}
	
	public  final int getSelectedTextColor()
	{
		return selectedTextColor;
	}
	
	public  final int getFocusTextColor()
	{
		return focusTextColor;
	}
	
	public  final int getDisabledTextColor()
	{
		return disabledTextColor;
	}
	
	public final boolean isPopUpVisible()
	{
		// Returns true only while a pop-up exists and has text. Once a non-negative duration has
		// passed, the text is cleared here, so the pop-up stays hidden until showPopUp runs again;
		// with duration 3000, a check 3001 ms after showing clears it.
		boolean visible = false;
		
		if (popUp != null)
		{
			if (popUp.getText() != null)
			{			
				visible = true;
				long elapsedTime = System.currentTimeMillis() - popUpStartTime;
				
				String text = "renderPopUp:" + elapsedTime + " mPopUpTextDisplayTime:" + popUpDuration;
				
				//a negative duration keeps the pop-up shown
				if (elapsedTime > popUpDuration && popUpDuration >= 0)
				{
					popUp.setText(null);
					visible = false;
				}
			}
		}	
		
		return visible;
	}
	
	//TODO: call recursively(refactor)
	public void translate(float dx, float dy, int mode)
	{
		// Children move first, then this layout's own bounds, so the whole subtree shifts by the
		// same dx and dy in the space that mode selects.
		int count = getChildCount();
		
		for (int i = 0; i < count; ++i)
		{
			getChild(i).translate(dx, dy, mode);
		}
		
		super.translate(dx, dy, mode);
	}
	
	/**
	 * The argument order differs from the field order: pressedColor comes second and borderColor
	 * third, so check call sites before adding or reordering parameters.
	 */
	public final void setColors(
			int bgColor, int pressedColor, int borderColor,
			int textColor, int disabledColor, int pressedTextColor,
			int selectedTextColor, int disabledTextColor, int focusTextColor)
	{
		this.bgColor = bgColor;
		this.borderColor = borderColor;
		this.pressedColor = pressedColor;
		this.textColor = textColor;
		this.pressedTextColor = pressedTextColor;
		this.disabledColor = disabledColor;		
		this.selectedTextColor = selectedTextColor;
		this.disabledTextColor = disabledTextColor;
		this.focusTextColor = focusTextColor;
	}
	
	public final void setIcon(Bitmap icon)
	{
		this.icon = icon;
	}
	
	public final void setText(String text)
	{
		this.text = text;
	}
	
	public final void showPopUp(String text, long duration) 
	{
		// The label is built once, on first use, and then reused; later calls only replace its
		// text and restart the timer.
		if (popUp == null)
		{
			popUp = new LabelWidget(100,100, 5, 5, 2.0f);
			popUp.setMargin(20, 100, 20, 20);
			popUp.setPadding(20, 50, 20, 50);
			popUp.setEnabled(false);
			//semi-transparent
			popUp.setFillColors(0xCFFFFFFF, 0xCFFFFFFF, 0xCFFFFFFF);
			popUp.setStrokeColors(0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF);
			popUp.setTextColors(0xFF000000, 0xFF000000, 0xFF000000);
			popUp.setLayoutMode(1);
		}
		
		popUp.setText(text);
		popUpStartTime = System.currentTimeMillis();
		// Passing null text hides the pop-up at once, since visibility requires text.
		popUpDuration = duration;
	}
	
	public boolean onTouch(TouchEventCompat evt)
	{
		return false;
	}
	
	public abstract void clear();
	
	public abstract int getChildCount();
	
	public abstract Widget getChild(int index);
	
	public abstract void addChild(Widget child);	
	
	//overlay on other drawings
	protected final void drawPopUp(Canvas canvas)
	{	
		// Because this goes through isPopUpVisible, a draw call can expire the pop-up and skip it
		// in the same frame.
		if (isPopUpVisible())
		{			
			popUp.draw(canvas);
		}
	}
	
	public final void setHeader(Widget layout)
	{
		header = layout;
	}
	
	protected final void layoutPopUp(RectF parent)
	{
		if (popUp == null)
		{
			return;
		}
		
		// A pop-up whose text was cleared, by expiry or by null text, is not laid out again and
		// keeps its old layout.
		if (popUp.getText() == null)
		{
			return;
		}
		
		popUp.setViewport(scaleX, scaleY, offsetX, offsetY);
		// Only the parent's size is kept, and the pop-up is laid out in a rectangle at the origin:
		// a parent of (100, 50, 400, 250) becomes (0, 0, 300, 200).
		float width = parent.right - parent.left;
		float height = parent.bottom - parent.top;
		popUp.layout(null, new RectF(0,0,width, height));
	}
}
//////////////////////////////////////////////////////////////////////////////
