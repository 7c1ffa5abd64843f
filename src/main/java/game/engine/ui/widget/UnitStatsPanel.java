/*
 * Shows a battle unit's name above a rule, with HP and MP on one row and XP below it, inside the
 * inherited label box. Drawing needs state 1 and a unit given through setUnit. Without a unit,
 * layout runs as for an unplaced widget.
 */
package game.engine.ui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import game.engine.combat.BattleUnit;

public final class UnitStatsPanel	extends LabelWidget
{
	private BattleUnit unit;
	
	public UnitStatsPanel()
	{
		super(50, 50, 10, 10, 2);
		
		textPaint.setTextAlign(Paint.Align.LEFT);
		textSize = 12;
		lineWidth = 2.0f;
	}
	
	@Override
	public void draw(Canvas canvas)
	{
		if (state == 1 && unit != null)
		{
			float x;
			float y;
			
			float		effectiveMarginTop;
			float		effectiveMarginLeft;
			float		effectivePaddingTop;
			float		fontSize;
			float		statsInterspace;
			float		effectiveWidth;
			
			super.draw(canvas);

			// unitMode 1 takes the sizes as given; otherwise they are divided by scaleX, so a
			// lineWidth of 2 with scaleX 2 strokes at 1.
			fontSize = unitMode == 1? textSize: textSize/scaleX;
			effectiveWidth = unitMode == 1? lineWidth: lineWidth/scaleX;
			textPaint.setStrokeWidth(effectiveWidth);
			textPaint.setTextSize(fontSize);

			x		= scaledInnerBounds.left;
			y		= scaledInnerBounds.top;
			
			if (unitMode == 1)
			{
				effectiveMarginLeft = margin.left;
				effectiveMarginTop	= margin.top;
				effectivePaddingTop	= padding.top;
				statsInterspace		= 80;
			}
			else
			{
				effectiveMarginLeft =  margin.left/scaleX;
				effectiveMarginTop	= margin.top/scaleY;
				effectivePaddingTop	= padding.top/scaleY;
				statsInterspace		= 80/scaleX;
			}
			
			// Content starts below both the top padding and the top margin.
			y += effectivePaddingTop + effectiveMarginTop;
			
			// The rule spans the full inner width, one font height below the current y.
			canvas.drawLine(x, y + fontSize, scaledInnerBounds.right, y + fontSize, textPaint);
			
			if (unit != null)
			{
				// Only the text is indented by the left margin; the rule above starts at the inner
				// left edge.
				x += effectiveMarginLeft;
				
				canvas.drawText
				(
					unit.getName(),
					x,
					y + fontSize/2,
					textPaint
				);
				
				// Half the top margin is added as extra space between the name and the stats rows.
				y += effectiveMarginTop/2;
				
				canvas.drawText
				(
					"HP: " + unit.getHp() + "/" + unit.getMaxHp(),
					x,
					y + fontSize*2,
					textPaint
				);
				
				// MP shares the HP row, statsInterspace to its right: 80 as given, or 80 divided
				// by scaleX in unitMode 0.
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
	
	public void setUnit(BattleUnit unit)
	{
		this.unit = unit;
	}
}
