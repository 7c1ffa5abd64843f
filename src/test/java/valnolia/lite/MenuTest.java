package valnolia.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;

import game.engine.combat.BattleUnit;
import game.engine.data.AchievementManager;
import game.engine.data.GameSaveManager;
import game.engine.data.Land;
import game.engine.data.ViewTransform;
import game.engine.sound.SoundManager;
import game.engine.ui.widget.LabelWidget;

/** The menu side (GAPS §9.1): new game, resume, save, load, settings, achievements, quit, gestures. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BitmapSurface.class, qualifiers = Host.SCREEN)
@GraphicsMode(NATIVE)
public class MenuTest {
	// Verified on 480x800 screenshots (target/play).
	static final int NEW_GAME = 335, RESUME = 395, LOAD = 455, ACHIEVEMENT = 515, QUIT = 575;

	/** Waits until the named screen is current and has drawn twice, so its widgets are laid out. */
	static void until(Host host, String screen) throws InterruptedException {
		host.waitUntil(() -> screen.equals(host.screenName()), 20000);
		assertEquals(screen, host.screenName());
		frames(host, 2);
	}

	/** Waits until the game loop has drawn n more frames: the input before has been acted on. */
	static void frames(Host host, int n) throws InterruptedException {
		BitmapSurface.Holder surface = ((BitmapSurface) Shadow.extract(host.view)).surface();
		int posted = surface.posted;
		host.waitUntil(() -> surface.posted >= posted + n, 5000);
		assertTrue("drawing", surface.posted >= posted + n);
	}

	/** A tap put in between frames (BattleA.tap), so it meets the widgets as they were drawn. */
	static void tap(Host host, float x, float y, String next) throws InterruptedException {
		BattleA.tap(host, x, y);
		until(host, next);
	}

	/** New Game, the royal kingdom, Confirm, Normal, Start Turn: round 1 at the player's capital. */
	static void newGame(Host host) throws InterruptedException {
		tap(host, 240, NEW_GAME, "KingdomScreen");
		newGameFromKingdoms(host);
	}

	/** The royal kingdom, Confirm, Normal, Start Turn. */
	static void newGameFromKingdoms(Host host) throws InterruptedException {
		tap(host, 185, 100, "IntroScreen");
		tap(host, 233, 508, "DifficultyScreen");
		tap(host, 240, 348, "EndTurnScreen");
		tap(host, 240, 342, "ArmyMenu");
	}

	/** Screen, turn, owners and armies (class and xp) of the lands, gold and mana, the turn order. */
	static String campaign(GameSaveManager game) {
		StringBuilder s = new StringBuilder(game.getCurrentState().getClass().getSimpleName());
		s.append(" turn ").append(game.getTurnCount()).append(" kingdom ").append(game.getPlayerIndex());
		s.append(" difficulty ").append(game.getDifficulty()).append(" lands");
		for (Land land : game.getLands()) {
			s.append(' ').append(land.getOwner()).append(':');
			for (Object unit : land.getUnits()) {
				s.append(((BattleUnit) unit).getUnitClass()).append('x').append(((BattleUnit) unit).getXp()).append(',');
			}
		}
		for (int k = 0; k < 5; k++) {
			s.append(" gold ").append(game.getKingdom(k).getGold()).append(" mana ").append(game.getKingdom(k).getMana());
		}
		s.append(" order");
		for (Object land : game.getTurnSeq()) {
			s.append(' ').append(Arrays.asList(game.getLands()).indexOf(land));
		}
		return s.append(" acting ").append(Arrays.asList(game.getLands()).indexOf(game.getActiveLand())).toString();
	}

	/** A widget or thread the screen or view keeps to itself, to read what it shows. */
	static Object field(Object owner, String name) throws ReflectiveOperationException {
		java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	static boolean light(int pixel) {
		return Color.red(pixel) > 180 && Color.green(pixel) > 180 && Color.blue(pixel) > 180;
	}

	@Test
	public void aNewGameGoesThroughKingdomIntroAndDifficultyToRoundOneBehindTheLiteLocks() throws Exception {
		Host host = Host.start();
		tap(host, 240, NEW_GAME, "KingdomScreen");
		host.back();
		until(host, "MainMenuScreen");
		tap(host, 240, NEW_GAME, "KingdomScreen");

		// The warlord can be picked but not confirmed: a pop-up, and Back goes to the kingdoms.
		tap(host, 336, 240, "IntroScreen");
		assertEquals(1, host.game().getPlayerIndex());
		assertFalse(light(host.frame().getPixel(40, 120)));
		CampaignWar.Shown kingdomLock = CampaignWar.watch(host, frame -> light(frame.getPixel(40, 120)));
		BattleA.tap(host, 233, 508);
		host.waitUntil(() -> kingdomLock.found, 3000);
		assertTrue("lock pop-up", kingdomLock.found);
		until(host, "IntroScreen");
		tap(host, 233, 558, "KingdomScreen");

		tap(host, 185, 100, "IntroScreen");
		tap(host, 233, 508, "DifficultyScreen");
		// Hard and Insane are refused with a pop-up; Back leads to the kingdoms, as its code says.
		CampaignWar.Shown difficultyLock = CampaignWar.watch(host, frame -> light(frame.getPixel(40, 120)));
		BattleA.tap(host, 240, 408);
		host.waitUntil(() -> difficultyLock.found, 3000);
		assertTrue("lock pop-up", difficultyLock.found);
		BattleA.tap(host, 240, 468);
		until(host, "DifficultyScreen");
		tap(host, 240, 528, "KingdomScreen");
		tap(host, 185, 100, "IntroScreen");
		host.back();
		until(host, "KingdomScreen");

		newGameFromKingdoms(host);
		GameSaveManager game = host.game();
		assertEquals(1, game.getTurnCount());
		assertEquals(0, game.getPlayerIndex());
		assertEquals(0, game.getDifficulty());
		// The player's capital, land 0, acts first in round 1, with its prince; the other
		// capitals belong to kingdoms 1-4 and the rest are neutral.
		assertEquals(0, game.getAttackerLandIndex());
		assertEquals(1, game.getLands()[0].getUnits().size());
		int[] owners = new int[21];
		Arrays.fill(owners, 5);
		owners[0] = 0;
		owners[5] = 1;
		owners[10] = 2;
		owners[14] = 3;
		owners[20] = 4;
		for (int i = 0; i < 21; i++) {
			assertEquals("land " + i, owners[i], game.getLands()[i].getOwner());
		}
		host.close();
	}

	@Test
	public void leavingMidCampaignWritesTheResumeSaveThatARestartBringsBack() throws Exception {
		Host host = Host.start();
		// A fresh install has nothing to resume: the button is disabled.
		host.tap(240, RESUME);
		until(host, "MainMenuScreen");
		newGame(host);
		String before = campaign(host.game());

		// Home and back: the thread pauses, the resume save is written, then the game goes on.
		host.controller.pause();
		assertTrue(host.game().hasResumeSave());
		host.controller.resume();
		frames(host, 3);
		host.close();

		host = Host.start();
		assertNotEquals(before, campaign(host.game()));
		tap(host, 240, RESUME, "ArmyMenu");
		assertEquals(before, campaign(host.game()));

		// A finished game clears the resume save; leaving then must not write it back.
		host.game().clearResumeSave();
		host.close();
		host = Host.start();
		host.tap(240, RESUME);
		until(host, "MainMenuScreen");
		host.close();
	}

	@Test
	public void quitAndBackOnTheMainMenuCloseTheAppAndEndTheGameLoop() throws Exception {
		for (boolean quit : new boolean[] {true, false}) {
			Host host = Host.start();
			Thread loop = (Thread) field(host.view, "gameThread");
			if (quit) {
				host.tap(240, QUIT);
			} else {
				host.back();
			}
			host.waitUntil(host.activity::isFinishing, 3000);
			assertTrue(host.activity.isFinishing());
			assertTrue(loop.isAlive());
			host.close();
			loop.join(5000);
			assertFalse("game thread ended", loop.isAlive());
		}
	}

	@Test
	public void backInTheCampaignOpensTheSaveMenuWhoseSlotStoresTheGame() throws Exception {
		Host host = Host.start();
		int royal = host.frame().getPixel(185, 100);
		newGame(host);
		host.back();
		until(host, "SaveMenuScreen");
		assertTrue("Back wrote the resume save", host.game().hasResumeSave());
		// The slot asks for a second tap; then it holds the game and shows its portrait.
		host.tap(240, 290);
		host.tap(240, 290);
		host.waitUntil(() -> host.frame().getPixel(130, 330) == royal, 5000);
		assertEquals(royal, host.frame().getPixel(130, 330));
		long[] slot = host.game().readSaveSummary("save2");
		assertEquals(Arrays.asList(0L, 0L, 1L), Arrays.asList(slot[0], slot[1], slot[2]));
		assertTrue(Math.abs(System.currentTimeMillis() - slot[3]) < 60000);
		LabelWidget[] slots = (LabelWidget[]) field(host.screen(), "saveSlots");
		assertEquals("Normal   Turn 1       " + new java.util.Date(slot[3]), slots[1].getText());
		assertEquals("Empty", slots[0].getText());
		host.back();
		until(host, "ArmyMenu");
		host.close();
	}

	@Test
	public void loadGameListsTheSlotsAndASavedOneRestoresTheGameWithXpAndTurnOrder() throws Exception {
		Host host = Host.start();
		newGame(host);
		((BattleUnit) host.game().getLands()[0].getUnits().get(0)).setXp(345);
		host.game().saveGame("save2");
		String before = campaign(host.game());
		host.close();

		host = Host.start();
		tap(host, 240, LOAD, "SaveScreen");
		host.back();
		until(host, "MainMenuScreen");
		tap(host, 240, LOAD, "SaveScreen");
		// Empty slots are disabled: a tap on slot 1 or 3 does nothing.
		host.tap(240, 90);
		host.tap(240, 370);
		until(host, "SaveScreen");
		tap(host, 240, 230, "ArmyMenu");
		assertEquals(before, campaign(host.game()));
		host.close();
	}

	/** A tap without waiting after it, so a buzz it starts can still be seen. */
	static boolean buzzes(Host host, float x, float y) throws InterruptedException {
		host.waitFor(300);
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
			BattleA.paused(host, () -> host.view.dispatchTouchEvent(event));
			event.recycle();
		}
		boolean buzz = shadowOf((Vibrator) host.activity.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
		frames(host, 2);
		return buzz;
	}

	@Test
	public void theSoundTabSetsMusicAndSoundLevelsAndTheVibrateTabTogglesVibrationAndBothPersist() throws Exception {
		List<ShadowMediaPlayer> players = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		try {
			Host host = Host.start();
			newGame(host);
			host.back();
			until(host, "SaveMenuScreen");
			tap(host, 162, 68, "SaveMenuScreen");
			BattleA.tap(host, 240, 210);
			BattleA.tap(host, 240, 330);
			BattleA.tap(host, 240, 330);
			frames(host, 2);
			// Music Off reaches both players; the sound level Low the effects.
			assertEquals(0f, players.get(0).getLeftVolume(), 0f);
			assertEquals(0f, players.get(1).getLeftVolume(), 0f);
			SoundManager.getInstance().playSound(SoundManager.SOUND_BEEP);
			assertEquals(0.25f, shadowOf(SoundManager.getInstance()).getResourcePlaybacks(R.raw.beep).get(0).leftVolume, 0f);

			// Each tap on the toggle buzzes as the setting stood before it, then flips it.
			tap(host, 272, 68, "SaveMenuScreen");
			assertTrue(buzzes(host, 240, 230));
			assertFalse(buzzes(host, 240, 230));
			assertTrue(buzzes(host, 240, 230));
			host.close();

			players.clear();
			host = Host.start();
			assertEquals(0f, players.get(0).getLeftVolume(), 0f);
			SoundManager.getInstance().playSound(SoundManager.SOUND_BEEP);
			assertEquals(0.25f, shadowOf(SoundManager.getInstance()).getResourcePlaybacks(R.raw.beep).get(0).leftVolume, 0f);
			assertFalse(buzzes(host, 240, ACHIEVEMENT));
			until(host, "AchievementScreen");
			host.close();
		} finally {
			ShadowMediaPlayer.setCreateListener(null);
		}
	}

	@Test
	public void theAchievementsListSeventeenEntriesWithTheUnlockedOnesBright() throws Exception {
		Host host = Host.start();
		AchievementManager.getInstance().unlock(0);
		AchievementManager.getInstance().unlock(16);
		tap(host, 240, ACHIEVEMENT, "AchievementScreen");
		assertEquals("My Achievements: 2/17", ((LabelWidget) field(host.screen(), "titleLabel")).getText());
		// Unlocked entries are drawn opaque black, locked ones translucent.
		assertEquals(Color.BLACK, host.frame().getPixel(420, 100));
		assertNotEquals(Color.BLACK, host.frame().getPixel(420, 190));
		// The list scrolls by dragging; at its end, entry 17 (unlocked), then Back.
		for (int i = 0; i < 3; i++) {
			host.drag(240, 700, 240, 100);
		}
		frames(host, 2);
		assertNotEquals(Color.BLACK, host.frame().getPixel(420, 560));
		assertEquals(Color.BLACK, host.frame().getPixel(420, 640));
		tap(host, 240, 720, "MainMenuScreen");
		host.close();
	}

	static void pinch(Host host, float y, float x0, float x1, float spread) throws InterruptedException {
		long now = SystemClock.uptimeMillis();
		MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
		ids[1].id = 1;
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
				MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), MotionEvent.ACTION_UP};
		float[] opened = {0, 0, spread / 3, spread * 2 / 3, spread, spread, spread};
		for (int i = 0; i < actions.length; i++) {
			MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
			at[0].x = x0 - opened[i];
			at[1].x = x1 + opened[i];
			at[0].y = at[1].y = y;
			int count = i == 0 || i == actions.length - 1 ? 1 : 2;
			MotionEvent event = MotionEvent.obtain(now, SystemClock.uptimeMillis(), actions[i], count, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
			host.view.dispatchTouchEvent(event);
			event.recycle();
			host.waitFor(60);
		}
		host.waitFor(300);
	}

	@Test
	public void onTheMapADragPansAPinchZoomsAndATapOnAWidgetActs() throws Exception {
		Host host = Host.start();
		newGame(host);
		ViewTransform view = host.screen().getViewport();
		float scale = view.scaleX, x = view.offsetX, y = view.offsetY;
		// The + sign zooms in by 1.2.
		host.tap(450, 770);
		host.waitUntil(() -> view.scaleX != scale, 2000);
		assertEquals(scale * 1.2f, view.scaleX, 0.001f);
		// A drag of 60,80 pixels pans by that much in map units.
		host.drag(100, 150, 160, 230);
		frames(host, 2);
		assertEquals(x + 60 / (scale * 1.2f), view.offsetX, 0.5f);
		assertEquals(y + 80 / (scale * 1.2f), view.offsetY, 0.5f);
		// Two fingers 100 apart spread to 200: twice the zoom.
		pinch(host, 720, 60, 160, 50);
		frames(host, 2);
		assertEquals(scale * 2.4f, view.scaleX, 0.01f);
		assertEquals(scale * 2.4f, view.scaleY, 0.01f);
		assertEquals("ArmyMenu", host.screenName());
		host.close();
	}
}
