/*
 * Hosts the game on an Android SurfaceView and passes its surface callbacks, window focus changes
 * and detach on to a GameThread, which it creates and starts during construction. Touch and key
 * input go to whichever screen GameSaveManager reports as current, and lockCanvas and unlockCanvas
 * give the loop a canvas for each frame.
 */
package game.engine.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import game.engine.data.GameSaveManager;
import game.engine.loop.GameThread;
import game.engine.screen.Screen;

public class GameView extends SurfaceView implements
		SurfaceHolder.Callback, View.OnTouchListener {

	private String tag = "GameView";
	private Context context;
	private volatile GameThread gameThread;
	private SurfaceHolder holder;
	private GameSaveManager controller;

	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GameView(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context) {
		this.context = context;

		controller = GameSaveManager.getInstance();

		holder = getHolder();
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
		setOnTouchListener(this);

		// The thread starts before any surface exists and waits in run until surfaceCreated and
		// focus arrive.
		gameThread = new GameThread(this);
		gameThread.start();
	}

	public final Canvas lockCanvas() {
		return holder.lockCanvas();
	}

	public final void unlockCanvas(Canvas canvas) {
		holder.unlockCanvasAndPost(canvas);
	}

	public final void pauseGameThread() {
		gameThread.pause();
	}

	public final void resumeGameThread() {
		gameThread.unpause();
	}

	public final AssetManager getAssetManager() {
		return context.getAssets();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the loop and joins it on the UI thread, so detaching blocks until run has
		// finished.
		gameThread.shutdown();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Screen currentState = GameSaveManager.getInstance().getCurrentState();
		// Before the screens are built there is no current screen, and the key is reported as
		// handled.
		if(currentState == null) {
			return true;
		}
		return currentState.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Screen currentState = GameSaveManager.getInstance().getCurrentState();
		if (currentState != null) {
			currentState.onTouch(event);
		}
		// The touch is always consumed, whether or not a screen received it.
		return true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		gameThread.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		gameThread.onWindowResize(format, width, height);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		gameThread.onSurfaceCreated();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		gameThread.onSurfaceDestroyed();
	}
}
