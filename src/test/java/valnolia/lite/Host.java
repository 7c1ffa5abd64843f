package valnolia.lite;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;

import game.engine.data.AchievementManager;
import game.engine.data.GameSaveManager;
import game.engine.data.GameSettings;
import game.engine.graphics.BitmapCache;
import game.engine.screen.Screen;
import game.engine.sound.SoundManager;
import game.engine.view.GameView;
import game.engine.vibration.VibrationManager;

/**
 * The start: runs the real activity under Robolectric, as its host, and gives it what a device
 * would: the surface and focus callbacks, a Bitmap-backed surface, media info for the raw sounds,
 * and time (the screens animate on the clock, which the host advances while it waits). Input goes
 * to the activity and the view as a device sends it. Test classes using it need
 * {@code @Config(shadows = BitmapSurface.class, qualifiers = Host.SCREEN)} and
 * {@code @GraphicsMode(NATIVE)}.
 */
public final class Host {
	public static final String SCREEN = "w480dp-h800dp-port-mdpi";
	private static final int STEP_MS = 20;

	public final ActivityController<ValnoLiaLite> controller;
	public final ValnoLiaLite activity;
	public final GameView view;
	private final BitmapSurface.Holder surface;

	private Host() throws Exception {
		forgetSingletons();
		// An hour of sound: ShadowMediaPlayer posts two events for each loop of a looping track, so
		// a short track doubles the main looper's queue every loop (millions of messages within a
		// battle, until the memory runs out).
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		controller = Robolectric.buildActivity(ValnoLiaLite.class).setup();
		activity = controller.get();
		view = (GameView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		surface = ((BitmapSurface) Shadow.extract(view)).surface();
		surface.resize(view.getWidth(), view.getHeight());
		for (SurfaceHolder.Callback callback : surface.getCallbacks()) {
			callback.surfaceCreated(surface);
			callback.surfaceChanged(surface, PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
		}
		controller.windowFocusChanged(true);
		waitUntil(() -> surface.posted > 0, 20000);
		waitFor(300);
	}

	/**
	 * Starts the app. Each test begins on a fresh install; a second start in the same test is a
	 * restart that finds the databases the first one wrote.
	 */
	public static Host start() throws Exception {
		return new Host();
	}

	public GameSaveManager game() {
		return GameSaveManager.getInstance();
	}

	public Screen screen() {
		return game().getCurrentState();
	}

	public String screenName() {
		Screen screen = screen();
		return screen == null ? "none" : screen.getClass().getSimpleName();
	}

	/** Lets game time pass: the clock moves in steps and the game thread runs between them. */
	public void waitFor(long millis) throws InterruptedException {
		for (long passed = 0; passed < millis; passed += STEP_MS) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
			Thread.sleep(3);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	public void waitUntil(java.util.function.BooleanSupplier done, long maxMillis) throws InterruptedException {
		for (long passed = 0; passed < maxMillis && !done.getAsBoolean(); passed += STEP_MS) {
			waitFor(STEP_MS);
		}
	}

	public void tap(float x, float y) throws InterruptedException {
		long now = SystemClock.uptimeMillis();
		touch(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		waitFor(60);
		touch(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		waitFor(300);
	}

	public void drag(float x1, float y1, float x2, float y2) throws InterruptedException {
		long now = SystemClock.uptimeMillis();
		touch(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x1, y1, 0));
		for (int i = 1; i <= 10; i++) {
			waitFor(60);
			touch(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
					x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10, 0));
		}
		touch(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x2, y2, 0));
		waitFor(300);
	}

	private void touch(MotionEvent event) {
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	public void back() throws InterruptedException {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		waitFor(300);
	}

	/**
	 * From the next frame on, check reads every frame on the game thread as it is posted, in place of
	 * the check before (null: none). The game times its animations and pop-ups on the real clock, so
	 * a short one can pass while a test taps or waits; a check here sees every frame it drew.
	 */
	public void everyFrame(Consumer<Bitmap> check) {
		surface.onPost = check;
	}

	/** What the surface shows now. */
	public Bitmap frame() {
		return surface.snapshot();
	}

	public File shot(String name) throws Exception {
		File file = new File("target/play/" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			frame().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** Leaves the app as a device does when it is closed: pause, stop, destroy, view detached. */
	public void close() {
		if (!activity.isDestroyed()) {
			controller.pause().stop().destroy();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Each start is a new process on a device: the singletons and the bitmap cache start empty. */
	private static void forgetSingletons() throws Exception {
		for (Class<?> type : new Class<?>[] {GameSaveManager.class, GameSettings.class,
				AchievementManager.class, SoundManager.class, VibrationManager.class, BitmapCache.class}) {
			for (Field field : type.getDeclaredFields()) {
				field.setAccessible(true);
				if (!Modifier.isStatic(field.getModifiers())) {
					continue;
				}
				if (field.getType() == type || field.getType() == Bitmap.class || field.getType() == Bitmap[].class) {
					field.set(null, null);
				} else if (field.getType() == java.util.ArrayList.class) {
					((java.util.List<?>) field.get(null)).clear();
				}
			}
		}
	}
}
