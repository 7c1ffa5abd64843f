/*
 * Writes settings and an achievement through singletons, then clears each singleton's static
 * instance field by reflection. getInstance then builds a fresh object, which must load the values
 * back from storage. Each test also clears the field before its first load, so the defaults it
 * checks come from a fresh object.
 */
package game.engine.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings and achievements are written to SQLite and read back by a fresh load. */
@RunWith(RobolectricTestRunner.class)
public class StoredSettingsTest {
	/**
	 * Sets the private static field named instance to null; getDeclaredField throws if the class
	 * has none.
	 */
	private static void forget(Class<?> singleton) throws Exception {
		Field instance = singleton.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	@Test
	public void volumesAndVibrationSurviveAFreshLoad() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// A fresh load with nothing written yet gives music volume 1 and vibration on.
		forget(GameSettings.class);
		GameSettings settings = GameSettings.getInstance();
		settings.loadSettings(context);
		assertEquals(1f, settings.getMusicVolume(), 0f);
		assertTrue(settings.isVibrateOn());

		final float[] heard = new float[1];
		// The one-element array lets the lambda record the sound volume the listener was given.
		settings.addListener(s -> heard[0] = s.getSoundVolume());
		settings.setVolumes(0.25f, 0.75f);
		settings.setVibrateOn(false);
		// The listener has already run once the setter calls return, with the second value passed
		// to setVolumes.
		assertEquals(0.75f, heard[0], 0f);

		forget(GameSettings.class);
		GameSettings reloaded = GameSettings.getInstance();
		reloaded.loadSettings(context);
		// setVolumes takes music first, then sound: 0.25 and 0.75 come back in that order.
		assertEquals(0.25f, reloaded.getMusicVolume(), 0f);
		assertEquals(0.75f, reloaded.getSoundVolume(), 0f);
		assertFalse(reloaded.isVibrateOn());
	}

	@Test
	public void anUnlockedAchievementStaysUnlocked() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		forget(AchievementManager.class);
		AchievementManager.getInstance().load(context);
		// Achievement 7 starts locked, is unlocked, and must still be unlocked after a fresh load,
		// while achievement 6 stays locked.
		assertFalse(AchievementManager.getInstance().getUnlocked()[7]);
		AchievementManager.getInstance().unlock(7);

		forget(AchievementManager.class);
		AchievementManager manager = AchievementManager.getInstance();
		manager.load(context);
		assertTrue(manager.getUnlocked()[7]);
		assertFalse(manager.getUnlocked()[6]);
	}
}
