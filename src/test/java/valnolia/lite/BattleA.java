package valnolia.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadow.api.Shadow;

import game.engine.combat.BattleUnit;
import game.engine.combat.BattleUnitFactory;
import game.engine.data.GameSaveManager;
import game.engine.data.GridCell;
import game.engine.data.ViewTransform;
import game.engine.graphics.BitmapCache;
import game.engine.loop.GameThread;
import game.engine.ui.widget.Widget;
import game.engine.unit.UnitDecorator;
import game.engine.unit.UnitFactory;

/** Shared steps of the battle tests: a new game, an attack, turns, taps on the board and widgets. */
final class BattleA {
	/** Unit types (BattleUnitFactory). */
	static final int DRAGON_LORD = 4, FIGHTER = 10, KNIGHT = 11, WIZARD = 13, MASTER_ELF_ARCHER = 18,
			CHIEF_WARRIOR = 24, RED_DRAGON = 26, TREANT = 34, GIANT_SCORPION = 39, MAGE_ELEMENTAL = 45;
	/** Hero types (UnitFactory). */
	static final int VETERAN_FIGHTER = 11, PRIEST = 17;

	private BattleA() {
	}

	static GameSaveManager game() {
		return GameSaveManager.getInstance();
	}

	/** New Game, the royal kingdom, Confirm, Normal, Start Turn: the player's ArmyMenu on land 0. */
	static Host newGame() throws Exception {
		Host host = Host.start();
		on(host, "MainMenuScreen");
		tap(host, 240, 335);
		on(host, "KingdomScreen");
		tap(host, 185, 100);
		on(host, "IntroScreen");
		tap(host, 233, 508);
		on(host, "DifficultyScreen");
		tap(host, 240, 348);
		on(host, "EndTurnScreen");
		tap(host, 240, 343);
		on(host, "ArmyMenu");
		return host;
	}

	/**
	 * Lets game time pass until the condition holds, for at most 60 s of real time. A frame of the
	 * board takes long here, so time moves on by 20 ms only once the game thread has drawn a frame
	 * (or after 500 ms of real time when the screen draws nothing): the camera pans end on their
	 * unit as they do on a device.
	 */
	static void until(Host host, BooleanSupplier done) throws InterruptedException {
		for (long end = now() + 60000; !done.getAsBoolean() && now() < end;) {
			step(host);
		}
	}

	/** 20 ms of game time, then up to 500 ms of real time for the game thread to draw a frame. */
	static void step(Host host) throws InterruptedException {
		BitmapSurface.Holder surface = ((BitmapSurface) Shadow.extract(host.view)).surface();
		int posted = surface.posted;
		host.waitFor(20);
		for (long frame = now() + 500; surface.posted == posted && now() < frame;) {
			Thread.sleep(1);
		}
	}

	static long now() {
		return Instant.now().toEpochMilli();
	}

	/** Waits for the game thread to draw n more frames. */
	static void frames(Host host, int n) throws InterruptedException {
		BitmapSurface.Holder surface = ((BitmapSurface) Shadow.extract(host.view)).surface();
		int posted = surface.posted;
		until(host, () -> surface.posted >= posted + n);
	}

	/**
	 * A tap as Host.tap gives it, with time passing in step with the frames; waits 2 frames. Each
	 * touch goes in between frames: the widgets it hits are laid out anew as a frame is drawn.
	 */
	static void tap(Host host, float x, float y) throws InterruptedException {
		long down = SystemClock.uptimeMillis();
		touch(host, MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		frames(host, 3);
		touch(host, MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		frames(host, 2);
	}

	private static void touch(Host host, MotionEvent event) throws InterruptedException {
		paused(host, () -> host.view.dispatchTouchEvent(event));
		event.recycle();
	}

	/** Waits for the named screen and for two frames drawn on it, so its widgets are laid out. */
	static void on(Host host, String name) throws InterruptedException {
		until(host, () -> host.screenName().equals(name));
		assertEquals(name, host.screenName());
		frames(host, 2);
	}

	/** Waits for the command menu of one of the given units; returns that unit. */
	static BattleUnit command(Host host, BattleUnit... units) throws InterruptedException {
		List<BattleUnit> list = Arrays.asList(units);
		until(host, () -> host.screenName().equals("UnitCommandScreen")
				&& list.contains(game().getSelectedUnit()));
		on(host, "UnitCommandScreen");
		assertTrue(list.contains(game().getSelectedUnit()));
		return game().getSelectedUnit();
	}

	/**
	 * Plays on until the condition holds: Continue at each battle turn, End Turn for the player's
	 * units; the AI's units act by themselves.
	 */
	static void playUntil(Host host, BooleanSupplier done) throws Exception {
		for (long end = now() + 120000; now() < end && !done.getAsBoolean();) {
			if (host.screenName().equals("RetreatScene")) {
				on(host, "RetreatScene");
				tapWidget(host, "continueButton");
			} else if (host.screenName().equals("UnitCommandScreen") && game().getSelectedUnit().getEnergy() == 2) {
				command(host, game().getSelectedUnit());
				tapWidget(host, "endTurnButton");
			} else {
				step(host);
			}
		}
	}

	/** Plays on to the given unit's command menu. */
	static void turnOf(Host host, BattleUnit unit) throws Exception {
		playUntil(host, () -> host.screenName().equals("UnitCommandScreen") && game().getSelectedUnit() == unit);
		command(host, unit);
	}

	/** Runs a change of game state while the game thread is parked. */
	static void paused(Host host, Runnable change) throws InterruptedException {
		GameThread thread = park();
		try {
			change.run();
		} finally {
			thread.unpause();
		}
	}

	/** Pauses the game thread and waits until it has parked at the top of its loop. */
	private static GameThread park() throws InterruptedException {
		GameThread thread = null;
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof GameThread) {
				thread = (GameThread) t;
			}
		}
		thread.pause();
		for (int i = 0; i < 1000 && thread.getState() != Thread.State.WAITING; i++) {
			Thread.sleep(2);
		}
		return thread;
	}

	/**
	 * Closes the app with the game thread parked first: onPause's resume save would otherwise race
	 * a screen change of the running thread, which rebuilds the save buffer.
	 */
	static void close(Host host) throws InterruptedException {
		park();
		host.close();
	}

	/** A Master Elf Archer (hit chance .9) led by a Veteran Fighter (+.15): it never misses. */
	static UnitDecorator sureArcher() {
		return led(MASTER_ELF_ARCHER);
	}

	/** A unit led by a Veteran Fighter (+10 HP, +5 attack, +.15 hit, +20 % melee/missile/impact). */
	static UnitDecorator led(int type) {
		return led(VETERAN_FIGHTER, type);
	}

	/** A unit of the given type led by a hero of the given type. */
	static UnitDecorator led(int heroType, int type) {
		UnitDecorator hero = UnitFactory.createUnit(heroType);
		hero.wrap(BattleUnitFactory.create(type, 0));
		hero.setInitiative(1);
		return hero;
	}

	static List<BattleUnit> units(int... types) {
		List<BattleUnit> list = new ArrayList<>();
		for (int type : types) {
			list.add(BattleUnitFactory.create(type, 0));
		}
		return list;
	}

	/** ArmyMenu Attack, the arrow to land 2, Select All Available, Go!: the battle's first turn. */
	static void attackThroughMenus(Host host) throws Exception {
		tap(host, 293, 234);
		on(host, "TargetSelectScreen");
		tap(host, 338, 402);
		on(host, "ArmySelectScreen");
		tap(host, 240, 134);
		tap(host, 240, 218 + 90 * game().getLands()[0].getUnits().size());
		on(host, "RetreatScene");
	}

	/**
	 * The attack as ArmySelectScreen's Go! leaves it: the army of land {@code from} goes to the
	 * attackers, {@code to} is the battle land, then the campaign intro. A battle of the player's
	 * ends on its first turn.
	 */
	static void attack(Host host, int from, int to, List<? extends BattleUnit> attackers,
			List<? extends BattleUnit> defenders) throws Exception {
		paused(host, () -> {
			GameSaveManager game = game();
			game.getLands()[to].getUnits().addAll(defenders);
			game.getLands()[from].getUnits().clear();
			game.getMovingUnits().addAll(attackers);
			game.setAttackerLandIndex(from);
			game.setCurrentLandIndex(to);
			game.changeState(game.getCampaignIntroScreen());
		});
		int player = game().getPlayerIndex();
		if (game().getLands()[from].getOwner() == player || game().getLands()[to].getOwner() == player) {
			on(host, "RetreatScene");
		}
	}

	/** The current screen's zoom and pan {scaleX, scaleY, offsetX, offsetY}, read between frames. */
	private static float[] viewport(Host host) throws InterruptedException {
		float[] t = new float[4];
		paused(host, () -> {
			ViewTransform v = host.screen().getViewport();
			t[0] = v.scaleX;
			t[1] = v.scaleY;
			t[2] = v.offsetX;
			t[3] = v.offsetY;
		});
		return t;
	}

	/** Taps a land's marker on the island map (screen = zoom * (map point + pan)). */
	static void tapLand(Host host, int land) throws InterruptedException {
		float[] t = viewport(host);
		tap(host, t[0] * (game().getLands()[land].getPosX() + t[2]),
				t[1] * (game().getLands()[land].getPosY() + t[3]));
	}

	static GridCell cell(int row, int col) {
		return game().getTileGrid()[row][col];
	}

	static GridCell cellOf(BattleUnit unit) {
		return cell(unit.getGridRow(), unit.getGridCol());
	}

	/** Taps the board dx tile widths right of the tile's centre, at the board's zoom and pan. */
	static void tapTile(Host host, int row, int col, float dx) throws InterruptedException {
		float[] t = viewport(host);
		Bitmap tile = BitmapCache.getTerrainBitmaps()[0];
		float w = tile.getWidth(), h = tile.getHeight();
		// Odd rows sit half a tile left; rows overlap by a quarter of a tile.
		float x = col * w - (row % 2) * w / 2 + w / 2 + dx * w;
		float y = row * h * 0.75f + h / 2;
		tap(host, t[0] * (x + t[2]), t[1] * (y + t[3]));
	}

	static void tapTile(Host host, int row, int col) throws InterruptedException {
		tapTile(host, row, col, 0);
	}

	/**
	 * The value at a path of fields from the current screen, read with the game thread parked:
	 * "name", "name[i]" (an array or list element), "name.inner".
	 */
	static Object field(Host host, String path) {
		Object[] value = {null};
		// Read between frames: the game thread lays the widgets out while it draws.
		Runnable walk = () -> {
			value[0] = host.screen();
			for (String name : path.split("\\.")) {
				String[] part = name.split("[\\[\\]]");
				value[0] = read(value[0], part[0]);
				if (part.length > 1) {
					int i = Integer.parseInt(part[1]);
					value[0] = value[0] instanceof List ? ((List<?>) value[0]).get(i) : ((Object[]) value[0])[i];
				}
			}
		};
		try {
			paused(host, walk);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		return value[0];
	}

	private static Object read(Object owner, String name) {
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(owner);
			} catch (NoSuchFieldException e) {
				continue;
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}

	/** The state of the current screen's widget at the path: 1 shown, -1 hidden. */
	static int state(Host host, String path) {
		return ((Widget) field(host, path)).getState();
	}

	/** Taps the middle of the current screen's widget at the path (see field); waits 2 frames. */
	static void tapWidget(Host host, String path) throws Exception {
		Field bounds = Widget.class.getDeclaredField("innerBounds");
		bounds.setAccessible(true);
		Widget widget = (Widget) field(host, path);
		RectF r = new RectF();
		paused(host, () -> {
			try {
				r.set((RectF) bounds.get(widget));
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		});
		tap(host, r.centerX(), r.centerY());
	}
}
