package valnolia.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;

import java.lang.reflect.Field;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadow.api.Shadow;

import game.engine.combat.BattleUnit;
import game.engine.combat.EffectFactory;
import game.engine.data.GameSaveManager;
import game.engine.data.GridCell;
import game.engine.data.ViewTransform;
import game.engine.loop.GameThread;
import game.engine.ui.widget.Widget;
import game.engine.unit.UnitDecorator;
import game.engine.unit.UnitFactory;

/** Shared steps of the battle tests (jobs B1-B9, B15): a new game, an attack, taps on the board. */
final class BattleA {
	static final int FIGHTER = 10, TREANT = 34, MASTER_ELF_ARCHER = 18, DRAGON_LORD = 4, VETERAN_FIGHTER = 11;
	static final float TILE_W = 64, TILE_H = 72;

	private BattleA() {
	}

	static GameSaveManager game() {
		return GameSaveManager.getInstance();
	}

	/** New Game, the royal kingdom, Confirm, Normal, Start Turn: the player's ArmyMenu on land 0. */
	static Host newGame() throws Exception {
		Host host = Host.start();
		on(host, "MainMenuScreen");
		host.tap(240, 335);
		on(host, "KingdomScreen");
		host.tap(185, 100);
		on(host, "IntroScreen");
		host.tap(233, 508);
		on(host, "DifficultyScreen");
		host.tap(240, 348);
		on(host, "EndTurnScreen");
		host.tap(240, 343);
		on(host, "ArmyMenu");
		return host;
	}

	/**
	 * Lets game time pass until the condition holds, for at most 20 s of real time: a frame of the
	 * battle board takes long here, so game time runs ahead of the game thread's frames.
	 */
	static void until(Host host, BooleanSupplier done) throws InterruptedException {
		long end = Instant.now().toEpochMilli() + 20000;
		while (!done.getAsBoolean() && Instant.now().toEpochMilli() < end) {
			host.waitFor(20);
		}
	}

	/** Waits for the game thread to draw n more frames. */
	static void frames(Host host, int n) throws InterruptedException {
		BitmapSurface.Holder surface = ((BitmapSurface) Shadow.extract(host.view)).surface();
		int posted = surface.posted;
		until(host, () -> surface.posted >= posted + n);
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

	/** Runs a change of game state while the game thread is parked. */
	static void paused(Host host, Runnable change) throws InterruptedException {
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
		try {
			change.run();
		} finally {
			thread.unpause();
		}
	}

	/** A Master Elf Archer (hit chance .9) led by a Veteran Fighter (+.15): it never misses. */
	static UnitDecorator sureArcher() {
		UnitDecorator hero = UnitFactory.createUnit(VETERAN_FIGHTER);
		hero.wrap(EffectFactory.create(MASTER_ELF_ARCHER, 0));
		hero.setInitiative(1);
		return hero;
	}

	static List<BattleUnit> units(int... types) {
		List<BattleUnit> list = new ArrayList<>();
		for (int type : types) {
			list.add(EffectFactory.create(type, 0));
		}
		return list;
	}

	/** ArmyMenu Attack, the arrow to land 2, Select All Available, Go!: the battle's first turn. */
	static void attackThroughMenus(Host host) throws Exception {
		host.tap(293, 234);
		on(host, "TargetSelectScreen");
		host.tap(338, 402);
		on(host, "ArmySelectScreen");
		host.tap(240, 134);
		host.tap(240, 218 + 90 * game().getLands()[0].getUnits().size());
		on(host, "RetreatScene");
	}

	/**
	 * The attack as ArmySelectScreen's Go! leaves it: the army of land {@code from} goes to the
	 * attackers, {@code to} is the battle land, then the campaign intro; ends on the first turn.
	 */
	static void attack(Host host, int from, int to, List<? extends BattleUnit> attackers,
			List<? extends BattleUnit> defenders) throws Exception {
		paused(host, () -> {
			GameSaveManager game = game();
			game.getLands()[to].getUnits().addAll(defenders);
			game.getLands()[from].getUnits().clear();
			game.getNeutralUnits().addAll(attackers);
			game.setAttackerLandIndex(from);
			game.setCurrentLandIndex(to);
			game.changeState(game.getCampaignIntroScreen());
		});
		on(host, "RetreatScene");
	}

	static GridCell cell(int row, int col) {
		return game().getTileGrid()[row][col];
	}

	static GridCell cellOf(BattleUnit unit) {
		return cell(unit.getGridRow(), unit.getGridCol());
	}

	/** Taps the board at (dx, dy) tile widths from the tile's centre, at the board's zoom and pan. */
	static void tapTile(Host host, int row, int col, float dx, float dy) throws InterruptedException {
		ViewTransform t = host.screen().getViewport();
		float x = col * TILE_W - (row % 2) * TILE_W / 2 + TILE_W / 2 + dx * TILE_W;
		float y = row * TILE_H * 0.75f + TILE_H / 2 + dy * TILE_W;
		host.tap(t.scaleX * (x + t.offsetX), t.scaleY * (y + t.offsetY));
	}

	/** Taps the middle of the current screen's widget held in the named field. */
	static void tapWidget(Host host, String field) throws Exception {
		Class<?> type = host.screen().getClass();
		while (true) {
			try {
				Field f = type.getDeclaredField(field);
				f.setAccessible(true);
				Field bounds = Widget.class.getDeclaredField("innerBounds");
				bounds.setAccessible(true);
				RectF r = (RectF) bounds.get(f.get(host.screen()));
				host.tap(r.centerX(), r.centerY());
				return;
			} catch (NoSuchFieldException e) {
				type = type.getSuperclass();
			}
		}
	}

	static void tapTile(Host host, int row, int col) throws InterruptedException {
		tapTile(host, row, col, 0, 0);
	}
}
