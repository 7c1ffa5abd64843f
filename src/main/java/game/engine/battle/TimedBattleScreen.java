package game.engine.battle;

import android.graphics.Canvas;

import game.engine.loop.GameThread;
import game.engine.ui.widget.TouchListener;
import game.engine.view.GameView;

/**
 * Draws drawFirst for the first 2 frames after enter, then drawSecond for every later frame. The
 * counters stop at 2. The empty setViewport keeps gestures from moving the view.
 */
public abstract class TimedBattleScreen extends BattleScreen implements TouchListener
{
	/**
	 * The current number of times that the first screen has been drawn.
	 */
	private int drawCount = 0;
	
	/**
	 * The current number of times that the second screen has been drawn.
	 */
	private int drawCountAlt = 0;
	
	/**
	 * Constructor that sets up the timed battle screen.
	 * @param view The view that this screen is drawn onto.
	 * @param lock The game state access synchronization object.
	 * @param screenId The uid of this screen among the different screens
	 */
	public TimedBattleScreen(GameView view, GameThread lock, int screenId)
	{
		super(view, lock, screenId);
	}

	/**
	 * Enters the battle screen and resets the draw counts.
	 */
	public void enter()
	{
		super.enter();
		// Counts are reset after super.enter, so every entry starts with the first screen again.
		resetCounts();
	}

	/**
	 * Unsupported by this screen.  
	 */
	protected void setViewport(float scaleX, float scaleY, float transX, float transY)
	{
	}
	
	/**
	 * A draw routine that adds timed draw screens before each instantiation of
	 * the second screen.  
	 * @param canvas The canvas to draw this screen onto.
	 */
	public final void draw(Canvas canvas)
	{
		// Display first screen for 2 frames.
		if(drawCount < 2)
		{
			drawFirst(canvas);
			drawCount++;
		}
		else if(drawCountAlt < 2)
		{
			// Display second screen for 2 frames.
			drawSecond(canvas);
			drawCountAlt++;
		}
		else
		{
			// Past the counted frames, only drawSecond runs.
			drawSecond(canvas);
		}
	}
	
	/**
	 * Ensures that the screen can be transitioned to again.
	 */
	protected final void resetCounts()
	{
		drawCount = 0;
		drawCountAlt = 0;
	}
	
	/**
	 * The default where the first screen is drawn.
	 * @param canvas The canvas to draw onto.
	 */
	public void drawFirst(Canvas canvas)
	{
		// Both defaults are the plain battle draw, and subclasses override them.
		super.draw(canvas);
	}
	
	/**
	 * This has the normal main screen draw routine of a screen.
	 * @param canvas The canvas to draw onto.
	 */
	public void drawSecond(Canvas canvas)
	{
		super.draw(canvas);
	}
}
