package valnolia.lite;

import android.graphics.Bitmap;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Predicate;

import game.engine.data.Land;
import game.engine.data.ViewTransform;
import game.engine.screen.Screen;
import game.engine.ui.widget.LabelWidget;
import game.engine.view.GameView;

/** Shared steps of the campaign tests: a new royal Normal game at its first land menu, taps on lands, and what a screen shows. */
final class CampaignWar {
	private CampaignWar() {
	}

	/** New Game, the royal kingdom, Confirm, Normal, Start Turn: round 1 opens on the player's ArmyMenu for land 0. */
	static Host newGame() throws Exception {
		Host host = Host.start();
		tap(host, 240, 335);
		tap(host, 185, 100);
		waitFor(host, "IntroScreen", 3000);
		tap(host, 233, 508);
		waitFor(host, "DifficultyScreen", 3000);
		tap(host, 240, 348);
		waitFor(host, "EndTurnScreen", 3000);
		tap(host, 240, 342);
		waitFor(host, "ArmyMenu", 8000);
		return host;
	}

	/** Waits for the screen, drawn (game time; the animations run on the wall clock, so allow plenty). */
	static void waitFor(Host host, String screen, long ms) throws Exception {
		host.waitUntil(() -> host.screenName().equals(screen), ms);
		frames(host, 3);
		org.junit.Assert.assertEquals(screen, host.screenName());
	}

	/** A tap put in between frames (BattleA.tap), then the game thread acts on it and draws. */
	static void tap(Host host, float x, float y) throws Exception {
		BattleA.tap(host, x, y);
	}

	static void back(Host host) throws Exception {
		host.back();
		frames(host, 2);
	}

	/** Waits until the game thread has posted n more frames. */
	static void frames(Host host, int n) throws Exception {
		BitmapSurface.Holder surface = (BitmapSurface.Holder) field(host, Host.class, "surface");
		int target = surface.posted + n;
		host.waitUntil(() -> surface.posted >= target, 5000);
	}

	/** Lets the game run until the screen is reached; returns every screen seen on the way. */
	static Set<String> runTo(Host host, String screen, long ms) throws Exception {
		Set<String> seen = new LinkedHashSet<>();
		host.waitUntil(() -> {
			seen.add(host.screenName());
			return host.screenName().equals(screen);
		}, ms);
		frames(host, 3);
		org.junit.Assert.assertEquals(screen, host.screenName());
		return seen;
	}

	/** Taps Next through the battle's result banners (ResultScreen). */
	static void passResult(Host host) throws Exception {
		for (int i = 0; i < 4 && host.screenName().equals("ResultScreen"); i++) {
			tap(host, 240, 743);
		}
	}

	/** Changes the game as its own screens do, with the game thread parked (the activity paused). */
	static void setUp(Host host, Runnable change) throws Exception {
		host.controller.pause();
		Thread thread = (Thread) field(host.view, GameView.class, "gameThread");
		host.waitUntil(() -> thread.getState() == Thread.State.WAITING, 5000);
		change.run();
		host.controller.resume();
		host.waitFor(300);
	}

	/** Taps land i where the current map screen draws it: screen = scale * (world + offset). */
	static void tapLand(Host host, int i) throws Exception {
		ViewTransform t = (ViewTransform) field(host.screen(), Screen.class, "transform");
		Land land = host.game().getLands()[i];
		tap(host, t.scaleX * (land.getPosX() + t.offsetX), t.scaleY * (land.getPosY() + t.offsetY));
	}

	/** The text of a label the current screen shows. */
	static String label(Host host, String name) throws Exception {
		return ((LabelWidget) field(host.screen(), host.screen().getClass(), name)).getText();
	}

	/** The pop-up message the current screen shows, or null. */
	static String popUp(Host host) throws Exception {
		Object root = field(host.screen(), Screen.class, "root");
		if (root == null) {
			return null;
		}
		LabelWidget popUp = (LabelWidget) field(root, game.engine.widget.layout.LayoutBase.class, "popUp");
		return popUp == null ? null : popUp.getText();
	}

	/** What the frames showed since watch began: the screens that drew them, the last pop-up, and whether one was found. */
	static final class Shown {
		final Set<String> screens = Collections.synchronizedSet(new LinkedHashSet<>());
		volatile String popUp;
		volatile boolean found;
	}

	static Shown watch(Host host) {
		return watch(host, frame -> false);
	}

	/**
	 * Reads every frame from now on as the game thread posts it (Host.everyFrame), so a screen or
	 * pop-up that the game shows for a moment of the real clock is seen however long the test's
	 * taps take; found holds once a frame meets look.
	 */
	static Shown watch(Host host, Predicate<Bitmap> look) {
		Shown shown = new Shown();
		host.everyFrame(frame -> {
			shown.screens.add(host.screenName());
			try {
				String text = popUp(host);
				if (text != null) {
					shown.popUp = text;
				}
			} catch (Exception e) {
				throw new AssertionError(e);
			}
			if (look.test(frame)) {
				shown.found = true;
			}
		});
		return shown;
	}

	/** Waits until the frame shows the colour; returns its pixels as [count, mean x, mean y]. */
	static int[] await(Host host, int argb) throws Exception {
		host.waitUntil(() -> colour(host, argb)[0] > 0, 5000);
		return colour(host, argb);
	}

	/** Pixels of one colour in the frame, as [count, mean x, mean y]. */
	static int[] colour(Host host, int argb) {
		return colour(host.frame(), argb);
	}

	/** As colour(host, argb), in the given frame; a row at a time, so it is quick enough for every frame. */
	static int[] colour(Bitmap frame, int argb) {
		int[] row = new int[frame.getWidth()];
		long n = 0, sx = 0, sy = 0;
		for (int y = 0; y < frame.getHeight(); y += 2) {
			frame.getPixels(row, 0, row.length, 0, y, row.length, 1);
			for (int x = 0; x < row.length; x += 2) {
				if (row[x] == argb) {
					n++;
					sx += x;
					sy += y;
				}
			}
		}
		return n == 0 ? new int[] {0, 0, 0} : new int[] {(int) n, (int) (sx / n), (int) (sy / n)};
	}

	static Object field(Object owner, Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}
}
