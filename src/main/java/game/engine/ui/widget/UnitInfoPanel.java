/*
 * Shows one battle unit: its current frame, a name line with a note when initiative is 2, HP and
 * MP on one row, and XP below them, plus a tick box at the top right. Nothing is drawn until
 * setUnit supplies a unit and state is 1, and layout treats the panel as unplaced while there is
 * no unit. tickState 0 hides the box, 1 shows the box with its tick, and any other value shows the
 * box alone; hitTest flips its sign on each hit.
 */
package game.engine.ui.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import game.engine.combat.BattleUnit;
import game.engine.graphics.BitmapCache;

public final class UnitInfoPanel	extends LabelWidget
{
	/**
	 * Stays null until setUnit; both draw and layout check it.
	 */
	private BattleUnit unit;
	private Paint shadowPaint;
	/**
	 * When not null, shown in place of the unit's name.
	 */
	private String label;
	
	private Bitmap tickIcon;
	private int tickState;
	private Paint alertPaint;
	
	public UnitInfoPanel()
	{
		super(50, 60, 10, 10, 2);
		
		heightMode = 2;
		textPaint.setTextAlign(Paint.Align.LEFT);
		textSize = 12;
		lineWidth = 2.0f;

		shadowPaint = new Paint();
		shadowPaint.setColor(0x7F000000);
		
		tickIcon = BitmapCache.getBitmap(valnolia.lite.R.drawable.tick);
		tickState = 0;
		
		alertPaint = new Paint();
		alertPaint.setColor(0xFFCF0000);
	}
	
	public BattleUnit getUnit()
	{
		return unit;
	}
	
	@Override
	public void draw(Canvas canvas)
	{
		if (state == 1 && unit != null)
		{
			float			x;
			float			y;
			Bitmap			face;
			String			text;
			
			float		effectiveWidth;
			float		effectiveMarginTop;
			float		effectivePaddingLeft, effectivePaddingTop, effectivePaddingRight;
			float		fontSize;
			float		statsInterspace;
			
			super.draw(canvas);

			// unitMode 1 takes the sizes as given; otherwise they are divided by scaleX, so
			// textSize 12 with scaleX 2 draws at 6.
			fontSize = unitMode == 1? textSize: textSize/scaleX;
			effectiveWidth = unitMode == 1? lineWidth: lineWidth/scaleX;
			textPaint.setStrokeWidth(effectiveWidth);
			textPaint.setTextSize(fontSize);

			x		= scaledInnerBounds.left;
			y		= scaledInnerBounds.top;
			
			if (unitMode == 1)
			{
				effectiveMarginTop		= margin.top;

				effectivePaddingLeft	= padding.left;
				effectivePaddingTop		= padding.top;
				effectivePaddingRight	= padding.right;
				
				statsInterspace			= 80;
			}
			else
			{
				effectiveMarginTop		= margin.top/scaleY;

				effectivePaddingLeft	= padding.left/scaleX;
				effectivePaddingTop		= padding.top/scaleY;
				effectivePaddingRight	= padding.right/scaleX;
				
				statsInterspace			= 80/scaleX;
			}
			
			y += effectivePaddingTop;
			x += effectivePaddingLeft;
			
			face = unit.getCurrentFrame();		
			
			// A disabled panel draws the frame through shadowPaint.
			if (enabled)
			{
				canvas.drawBitmap(face, x, y, null);
			}
			else
			{
				canvas.drawBitmap(face, x, y, shadowPaint);
			}
			
			// Text begins after the frame plus a second left padding.
			x += face.getWidth() + effectivePaddingLeft;
			
			float tickX;
			
			// The tick box is right-aligned inside the right padding, level with the top of the
			// frame.
			tickX = scaledInnerBounds.right - effectivePaddingRight - tickIcon.getWidth();
			
			if (tickState != 0)
			{
				canvas.drawRoundRect
				(
					new RectF
					(
						tickX,
						y,
						tickX + tickIcon.getWidth(),
						y + tickIcon.getHeight()
					),
					4,
					4,
					strokePaint
				);
			}
			
			if (tickState == 1)
			{
				canvas.drawBitmap(tickIcon, tickX, y, null);
			}

			if (label == null)
			{
				text = unit.getName();
			}
			else
			{
				text = label;
			}
			
			canvas.drawText
			(
				text,
				x,
				y + fontSize/2,
				textPaint
			);
			
			// initiative 2: the unit has already used its turn
			if (unit.getInitiative() == 2)
			{
				canvas.drawText
				(
					" (turn used)",
					x + textPaint.measureText(text),
					y + fontSize/2,
					alertPaint
				);					
			}
			
			y += effectiveMarginTop/2;
			
			// HP sits two font heights down and XP three, both under the name; MP shares the HP
			// row, offset by statsInterspace.
			canvas.drawText
			(
				"HP: " + unit.getHp() + "/" + unit.getMaxHp(),
				x,
				y + fontSize*2,
				textPaint
			);
			
			canvas.drawText
			(
				"MP: " + unit.getMp() + "/" + unit.getMaxMp(),
				x + statsInterspace,
				y + fontSize*2,
				textPaint
			);
			
			canvas.drawText
			(
				"XP: " + unit.getXp() + "/" + "1000",
				x,
				y + fontSize*3,
				textPaint
			);
		}
	}
	
	@Override
	public void layout(RectF parent, RectF root)
	{
		if (unit == null)
		{
			int savedState;
			
			// without a unit, lay out as if not placed
			savedState = state;
			// The saved state is put back straight after, so only this one layout call sees -1.
			state = -1;
			super.layout(parent, root);
			state = savedState;
		}
		else
		{
			super.layout(parent, root);		
		}
	}
	
	public void setUnit(BattleUnit unit, String label)
	{
		this.unit = unit;
		this.label = label;
	}
	
	/**
	 * Negating leaves 0 at 0 and swaps 1 and -1, so a hit hides or shows the tick while the box
	 * stays.
	 */
	@Override
	public boolean hitTest(float x, float y, boolean isPress)
	{
		boolean inBounds;
		
		inBounds = super.hitTest(x, y, isPress);
		
		if (inBounds)
		{
			tickState = -tickState;
		}
		
		return inBounds;
	}

	public void setTickState(int tickState)
	{
		this.tickState = tickState;
	}

	public int getTickState()
	{
		return tickState;
	}
}
