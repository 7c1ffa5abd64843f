/*
 * Starts the app, checks that it opens on the main menu at a width of 480 pixels with a visibly
 * drawn frame, then presses back and expects the activity to finish.
 */
package valnolia.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import android.graphics.Bitmap;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import game.engine.menu.screen.MainMenuScreen;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BitmapSurface.class, qualifiers = Host.SCREEN)
@GraphicsMode(NATIVE)
public class StartTest {
	@Test
	public void theAppOpensOnItsDrawnMainMenuAndBackClosesIt() throws Exception {
		Host host = Host.start();
		assertTrue(host.screen() instanceof MainMenuScreen);
		assertEquals(480, host.view.getWidth());

		// The menu is drawn: the plain backdrop plus title, portraits and buttons in other colours.
		Bitmap frame = host.frame();
		Set<Integer> colours = new HashSet<>();
		// Samples every fourth pixel on both axes; more than 20 distinct colours shows that more
		// than the plain backdrop was drawn.
		for (int y = 0; y < frame.getHeight(); y += 4) {
			for (int x = 0; x < frame.getWidth(); x += 4) {
				colours.add(frame.getPixel(x, y));
			}
		}
		assertTrue("colours drawn: " + colours.size(), colours.size() > 20);

		host.back();
		// Waits up to 2000 ms for the activity to be finishing; the assertion after it fails if
		// that wait timed out.
		host.waitUntil(host.activity::isFinishing, 2000);
		assertTrue(host.activity.isFinishing());
		host.close();
	}
}
