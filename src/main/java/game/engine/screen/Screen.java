package game.engine.screen;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.MotionEvent;

import game.engine.data.GameSaveManager;
import game.engine.data.ViewTransform;
import game.engine.loop.GameThread;
import game.engine.render.HexBoardRenderer;
import game.engine.widget.layout.LayoutBase;
import game.engine.vibration.VibrationManager;
import game.engine.view.GameView;
import touch.GestureTracker;
import touch.TouchEventCompat;

/**
 * Base of all screens. The constructor never assigns transform, so a subclass must set it before
 * draw, onTouch, scale or setViewport is called. Otherwise those calls dereference null.
 */
public abstract class Screen
{
	/**
	 * The screenId as a unique identifier.
	 */
	private int screenId;
	
	/**
	 * The view that is being drawn onto.
	 */
	protected GameView view;
	
	/**
	 * The lock that ensures only one thread accesses game data at any one time.
	 */
	protected GameThread lock;
	
	/**
	 * The local transform of this screen.
	 */
	protected ViewTransform transform;
	
	/**
	 * A flag to signal to the game loop that the screen is done drawing.
	 */
	protected boolean done = false;
	
	/**
	 * The shared game state.
	 */
	protected GameSaveManager game = GameSaveManager.getInstance();
	
	private int counter = 0;
	
	/**
	 * The background color of the current screen.
	 */
	protected int backgroundColor = 0xFF0036F6;
	
	/**
	 * The touch event handler common to all screens.
	 */
	private GestureTracker touchHandler;
	
	/**
	 * The vibration handler used by all screens.
	 */
	protected VibrationManager vibration;
	
	/**
	 * The rectangle used as layout bounds.
	 */
	protected RectF bounds;
	
	/**
	 * The root node of this screen's layout.
	 */
	protected LayoutBase root;
	
	/**
	 * Constructor that sets the view, the lock and the screen id.
	 * @param view The view being drawn onto.
	 * @param lock The thread lock for this game.
	 * @param screenId The unique identifier of this screen.
	 */
	public Screen(GameView view, GameThread lock, int screenId)
	{
		this.view = view;
		this.lock = lock;
		bounds = new RectF();
		// view must not be null here, since its context is read in the constructor.
		vibration = VibrationManager.getInstance(this.view.getContext());
		touchHandler = new GestureTracker();
		this.screenId = screenId;
	}
	
	/**
	 * Called to inform a screen that it can now draw again.
	 */
	public abstract void enter();
	
	/**
	 * Convenience method that updates the targeted viewport.
	 * @param scaleX The new x axis scaling.
	 * @param scaleY The new y axis scaling.
	 * @param transX The new x axis translation.
	 * @param transY The new y axis translation.
	 */
	protected void setViewport(float scaleX, float scaleY, float transX, float transY)
	{
		// Only the target values change here. Drawing keeps using scaleX, scaleY, offsetX and
		// offsetY until commitViewport copies the targets over.
		transform.targetScaleX = scaleX;
		transform.targetScaleY = scaleY;
		transform.targetOffsetX = transX;
		transform.targetOffsetY = transY;
	}
	
	/**
	 * Renders the contents of this screen to the back buffer.  The transform
	 * is applied automatically to the canvas before draw.
	 * @param canvas The back buffer canvas to draw onto.
	 */
	public void draw(Canvas canvas)
	{
		// The viewport goes on first, so anything a subclass draws after super.draw is in world
		// coordinates. drawColor still fills the whole clip whatever the transform.
		applyViewport(canvas);
		canvas.drawColor(backgroundColor);
	}
	
	/**
	 * Draws the root layout node to the backbuffer.
	 * @param canvas The backbuffer canvas to draw onto.
	 * @param root The root node of the layout to draw.
	 */
	protected final void drawNode(Canvas canvas, LayoutBase root)
	{
		// bounds is reused on every call and always covers the full view. The node is laid out
		// with no parent.
		bounds.set(0, 0, view.getWidth(), view.getHeight());
		root.setViewport(transform.scaleX, transform.scaleY, transform.offsetX, transform.offsetY);
		root.layout(null, bounds);
		root.draw(canvas);
	}
	
	/**
	 * Lets each screen handle back button presses appropriately.
	 * @param keyCode The key that is pressed.
	 * @param event - The key event object containing full information about the event.
	 * @return To let Android continue to handle the event itself, return false. Otherwise return true.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean handled = false;
		
		// On the back key, switch to the screen the game state gives for it.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{			
			// Holding the game lock keeps the save and the state change from interleaving with the
			// game loop. Resume data is saved before the next screen is chosen.
			synchronized(lock)
			{
				game.saveResume();
				game.changeState(game.getSaveMenuScreen());
				handled = true;
			}
		}
		
		return handled;
	}
	
	/**
	 * Convenience method that lets each screen handle a touch event.
	 * @param event The touch event that was received.
	 * @return True if event handled, false otherwise.
	 */
	public final boolean onTouch(MotionEvent event)
	{
		TouchEventCompat touchEvent = TouchEventCompat.create(event);
		boolean handled = false;
		
		// The layout gets the first chance at every event. Panning and zooming only happen when it
		// declines.
		if(root != null && root.onTouch(touchEvent))
		{
			handled = true;
		}
		else
		{
			// The tracker starts from the target values, so a gesture continues from the last
			// requested viewport even if it was never committed.
			touchHandler.setTransform(
				transform.targetScaleX,
				transform.targetScaleY,
				transform.targetOffsetX,
				transform.targetOffsetY);
			int type = touchHandler.processEvent(touchEvent, true);
			
			// The result goes through setViewport, so subclasses that override it with an empty
			// body turn gestures into no-ops.
			setViewport(
				touchHandler.getScaleX(),
				touchHandler.getScaleY(),
				touchHandler.getTransX(),
				touchHandler.getTransY());
			
			// GESTURE_DRAG, given right after a down, is passed to the layout as a release at the
			// down position. GESTURE_TAP becomes a tap at the last position. All other types are
			// consumed.
			if(type == GestureTracker.GESTURE_DRAG)
			{
				float x = touchHandler.getDownX();
				float y = touchHandler.getDownY();
				handled = root != null ? root.onRelease(x, y) : false;
			}
			else if(type == GestureTracker.GESTURE_TAP)
			{
				float x = touchHandler.getLastX();
				float y = touchHandler.getLastY();
				handled = onTapAt(x, y);
			}
			else if(type == GestureTracker.GESTURE_END)
			{
				handled = true;
			}
			else
			{
				handled = true;
			}
		}
		
		return handled;
	}
	
	/**
	 * Performs the appropriate action when a click event has been recognized.
	 * @param x The x axis position that has been clicked.
	 * @param y The y axis position that has been clicked.
	 * @return True if event handled, false otherwise.
	 */
	public boolean onTapAt(float x, float y)
	{
		boolean handled = false;		
		
		if(root != null)
		{
			handled = root.hitTest(x, y);
		}
		if(handled)
		{
			vibration.vibrate();
		}
		
		return handled;
	}
	
	/**
	 * Performs the screen specific update routine.
	 * @return True if the game loop should continue, false otherwise.
	 */
	public abstract boolean update();
	
	/**
	 * Adjust the scaling of the view by factor.  
	 * @param factor The scale factor to change the current scale.
	 */
	public final void scale(float factor)
	{
		// Offsets are left alone, so the zoom is about the canvas origin. With scale 1 and offset
		// 10, factor 2 moves world point 0 from screen 10 to 20.
		transform.targetScaleX = factor * transform.targetScaleX;
		transform.targetScaleY = factor * transform.targetScaleY;
	}
	
	/**
	 * Returns the local transform of this screen.
	 * @return The current local transform.
	 */
	public final ViewTransform getViewport()
	{
		return transform;
	}
	
	/**
	 * This is the only place the targets become the values used for drawing.
	 */
	public final void commitViewport()
	{
		transform.scaleX = transform.targetScaleX;
		transform.scaleY = transform.targetScaleY;
		transform.offsetX = transform.targetOffsetX;
		transform.offsetY = transform.targetOffsetY;
	}
	
	/**
	 * Returns the screenId of this screen.
	 * @return The screenId.
	 */
	public final int getScreenId()
	{
		return screenId;
	}
	
	/**
	 * Draws the contents of the root node to the backbuffer.
	 * @param canvas The backbuffer canvas to draw onto.
	 */
	protected final void drawRoot(Canvas canvas)
	{
		drawNode(canvas, root);
	}
	
	/**
	 * Lays out and draws the root node to the backbuffer without setting
	 * its viewport from the local transform.
	 * @param canvas The backbuffer canvas to draw onto.
	 */
	protected final void drawOverlay(Canvas canvas)
	{
		// root must not be null here. Unlike drawNode, this keeps the root's own viewport instead
		// of overwriting it from the local transform.
		LayoutBase root = this.root;
		bounds.set(0, 0, view.getWidth(), view.getHeight());
		root.layout(null, bounds);
		root.draw(canvas);
	}
	
	/**
	 * If this screen is done drawing.
	 * @return - True if done drawing.
	 */
	public final boolean isDone()
	{
		return done;
	}
	
	/**
	 * Applies the local transform to the specified canvas object.
	 * @param canvas The canvas that should be transformed.
	 */
	protected final void applyViewport(Canvas canvas)
	{
		// The canvas is scaled and then translated, so world point p lands at screen s*(p+t). For
		// example, s=2, t=10, p=5 gives 30. HexBoardRenderer gets the same values so it stays in
		// step with the canvas.
		float viewWidth = view.getWidth();
		float viewHeight = view.getHeight();
		float sx = transform.scaleX;
		float sy = transform.scaleY;
		float tx = transform.offsetX;
		float ty = transform.offsetY;
		
		HexBoardRenderer.setViewport(viewWidth, viewHeight, sx, sy, tx, ty);
		canvas.scale(sx, sy);
		canvas.translate(tx, ty);
	}
	
	/**
	 * Applies the transform of the root node to the specified canvas object.
	 * @param canvas The canvas that should be transformed.
	 */
	protected final void applyRootTransform(Canvas canvas)
	{
		// This uses the root node's viewport rather than the local transform, and root must not be
		// null.
		float viewWidth = view.getWidth();
		float viewHeight = view.getHeight();
		float sx = root.getScaleX();
		float sy = root.getScaleY();
		float tx = root.getOffsetX();
		float ty = root.getOffsetY();
		
		HexBoardRenderer.setViewport(viewWidth, viewHeight, sx, sy, tx, ty);
		canvas.scale(sx, sy);
		canvas.translate(tx, ty);
	}
}
