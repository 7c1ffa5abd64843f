/*
 * Runs the game loop on its own thread, driven by surface, focus and pause events that the view
 * forwards from the UI thread. Each event handler sets its flags under this object's monitor and
 * calls notify, which wakes run if it is blocked in wait. run sleeps until the surface exists, the
 * window is focused and the game is unpaused; it then builds the screens once and keeps updating
 * the current screen, drawing only when update returns true.
 */
package game.engine.loop;

import android.graphics.Canvas;

import game.engine.data.GameSaveManager;
import game.engine.screen.Screen;
import game.engine.view.GameView;

public final class GameThread extends Thread {
	private String threadName;

	private boolean stopped;
	private boolean paused;
	private boolean surfaceValid;
	private boolean surfaceCreated;
	private boolean focused;

	private int width;
	private int height;
	private int format;

	private GameView gameView;
	private GameSaveManager gameController;
	
	public GameThread(GameView gameView) {
		super();
		this.gameView = gameView;
		threadName = "GameThread";
		stopped = false;

		surfaceValid = false;
		surfaceCreated = false;
		focused = false;
		
		gameController = GameSaveManager.getInstance();
	}

	public final void onSurfaceCreated() {
		synchronized (this) {
			surfaceValid = true;
			surfaceCreated = true;
			notify();
		}
	}

	public final void onWindowResize(int format, int width, int height) {
		synchronized (this) {
			this.format = format;
			this.width = width;
			this.height = height;
			notify();
		}
	}

	public final void onWindowFocusChanged(boolean focused) {
		synchronized (this) {
			this.focused = focused;
			// Only gaining focus wakes the loop; losing focus just makes shouldPause true on the
			// next pass.
			if (this.focused) {
				notify();
			}
		}
	}

	public final void onSurfaceDestroyed() {
		synchronized (this) {
			surfaceValid = false;
			notify();
		}
	}

	public final void pause() {
		synchronized (this) {
			paused = true;
			notify();
		}
	}

	public final void unpause() {
		synchronized (this) {
			paused = false;
			notify();
		}
	}

	public final void shutdown() {
		synchronized (this) {
			stopped = true;
			notify();
		}

		// Blocks the caller until run returns; an interrupt during the wait sets the interrupt
		// flag again so it is not lost.
		try {
			join();
		} catch (InterruptedException ie) {
			java.lang.Thread.currentThread().interrupt();
		}
	}

	private boolean shouldPause() {
		// The stopped term makes this false after shutdown, so a waiting loop exits instead of
		// sleeping forever.
		return (paused || !focused || !surfaceValid || !surfaceCreated)
				&& !stopped;
	}


	@Override
	public final void run() {
		boolean statesBuilt = false;

		while (!stopped) {
			synchronized (this) {
				if (shouldPause()) {
					while (shouldPause()) {
						try {
							wait();
						} catch (InterruptedException ie) {
						}
					}
				}
			}			

			// The screens are built after the first wait, once the surface exists and the view
			// has its size.
			if (!statesBuilt) {
				if (stopped) {
					break;
				}
				gameController.initStates(gameView, this);
				statesBuilt = true;
			}
	
			Screen currentState = gameController.getCurrentState();
			
			currentState.commitViewport();
			
			if(currentState.update()) {
				Canvas canvas = gameView.lockCanvas();
				// lockCanvas returns null when the surface is not available, and that frame is
				// skipped.
				if (canvas != null) {
					currentState.draw(canvas);
					gameView.unlockCanvas(canvas);
				}
			}
		}
	}
}
