/*
 * Runs the game as a single Android activity. onCreate loads shared resources, settings,
 * achievements and sounds, then creates the GameView that draws the game and runs its thread. Key
 * presses reach the view first. The lifecycle callbacks pause and resume that thread, and pausing
 * also writes resume data and pauses music.
 */
package game.engine;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;

import game.engine.data.AchievementManager;
import game.engine.data.GameSaveManager;
import game.engine.data.GameSettings;
import game.engine.graphics.BitmapCache;
import game.engine.sound.SoundManager;
import game.engine.view.GameView;

public class IslandWarMain extends Activity {
	private GameView gameView;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		BitmapCache.setResources(getResources());

		GameSettings settings = GameSettings.getInstance();
		settings.loadSettings(this);
		AchievementManager.getInstance().load(this);
		// Sound loading receives the settings object filled in just above, so it must come after
		// loadSettings.
		SoundManager.getInstance().loadSounds(this, settings);

		// Set before the view starts the game thread, which reads the database through it.
		GameSaveManager.getInstance().setContext(this);
		gameView = new GameView(this);
		setContentView(gameView);

		// Route media volume keys to music
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;

		// The view gets the key first; only keys it does not consume fall through to the Back
		// handling or the default behavior.
		if (!gameView.onKeyDown(keyCode, event)) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// Back sends the whole task to the background rather than finishing the activity.
				moveTaskToBack(true);
				handled = true;
			} else {
				handled = super.onKeyDown(keyCode, event);
			}
		} else {
			handled = true;
		}

		return handled;
	}

	@Override
	protected void onPause() {
		// The game thread is paused before the resume data is saved, so the save is written while
		// the thread is halted.
		gameView.pauseGameThread();
		GameSaveManager.getInstance().saveResume();
		SoundManager.getInstance().pauseMusic();
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		gameView.resumeGameThread();
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
