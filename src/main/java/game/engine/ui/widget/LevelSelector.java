/*
 * Shows one of four labels, steps to the next on each tap and wraps back to the first; the level
 * can also be set from a ratio and read back as one.
 */
package game.engine.ui.widget;

import android.graphics.RectF;

public final class LevelSelector		extends LabelWidget
{
	private static final String[] LABELS = { "Off", "Low", "Mid", "High" };
	
	private int levelIndex;
	
	public LevelSelector()
	{
		super(50, 50, 10, 10, 2);
		
		levelIndex = 3;
	}
	
	@Override
	public void layout(RectF parent, RectF root)
	{
		text = LABELS[levelIndex];
		super.layout(parent, root);
	}
	
	@Override
	public boolean hitTest(float x, float y)
	{
		// The first test passes false; the index advances and the press call with true is made
		// only when the point is inside.
		boolean inBounds = super.hitTest(x, y, false);
		
		if (inBounds)
		{
			// From index 3 the modulo wraps to 0; the shown text changes at the next layout.
			levelIndex++;
			levelIndex %= LABELS.length;
			super.hitTest(x, y, true);
		}
		
		return inBounds;
	}
	
	public void setLevelFromRatio(float level)
	{
		if (level == 0.0f)
		{
			levelIndex = 0;
		}
		else if (level > 0.2f && level < 0.4f)
		{
			levelIndex = 1;
		}
		else if (level >= 0.5f && level < 0.7f)
		{
			levelIndex = 2;
		}
		else
		{
			levelIndex = 3;
		}
	}
	
	public float getLevelRatio()
	{
		// Index divided by four gives 0, 0.25, 0.5 or 0.75, and setLevelFromRatio maps each of
		// these back to the same index.
		return 1.0f * levelIndex / LABELS.length;
	}
}
