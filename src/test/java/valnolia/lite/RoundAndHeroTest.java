package valnolia.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import game.engine.combat.BattleUnit;
import game.engine.combat.EffectFactory;
import game.engine.data.GameSaveManager;
import game.engine.data.Land;
import game.engine.data.ViewTransform;
import game.engine.screen.Screen;
import game.engine.unit.UnitDecorator;
import game.engine.unit.UnitFactory;
import game.engine.ui.widget.LabelWidget;
import game.engine.widget.layout.LayoutBase;

/** The campaign round (C1-C3), the land menu (C6) and the heroes (C4, C5, C7, C10-C12). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BitmapSurface.class, qualifiers = Host.SCREEN)
@GraphicsMode(NATIVE)
public class RoundAndHeroTest {
	// ArmyMenu buttons, relative to the acting land's marker.
	static final int[] MANAGE = {-54, -156}, ATTACK = {54, -156}, EXPLORE = {-54, -88}, HIRE = {54, -88}, END = {0, 73};
	static final int HEALER = 7, FIGHTER = 10, WIZARD = 13, SHAMAN = 10, FIRE_ELEMENTALIST = 2;

	Host host;
	GameSaveManager game;

	@After
	public void close() {
		if (host != null) {
			host.close();
		}
	}

	// ---- helpers ----

	/** Taps until the named screen is current (a tap before the first layout can miss). */
	void go(float x, float y, String screen) throws Exception {
		for (int i = 0; i < 3 && !host.screenName().equals(screen); i++) {
			host.tap(x, y);
			host.waitUntil(() -> host.screenName().equals(screen), 3000);
		}
		await(screen);
	}

	void await(String screen) throws Exception {
		host.waitUntil(() -> host.screenName().equals(screen), 10000);
		assertEquals(screen, host.screenName());
		host.waitFor(400);
	}

	/** New Game, the royal kingdom, Confirm, Normal: round 1's EndTurnScreen. */
	void newGame() throws Exception {
		host = Host.start();
		game = host.game();
		go(240, 335, "KingdomScreen");
		go(185, 100, "IntroScreen");
		go(232, 508, "DifficultyScreen");
		go(240, 348, "EndTurnScreen");
	}

	Land land(int i) {
		return game.getLands()[i];
	}

	Land acting() {
		return land(game.getAttackerLandIndex());
	}

	/** Taps the ArmyMenu callout button at an offset from the acting land's marker. */
	void tapMenu(int[] at) throws Exception {
		ViewTransform t = host.screen().getViewport();
		host.tap((acting().getPosX() + t.offsetX) * t.scaleX + at[0], (acting().getPosY() + t.offsetY) * t.scaleY + at[1]);
	}

	void startTurn() throws Exception {
		host.tap(240, 342);
	}

	static BattleUnit unit(int type) {
		BattleUnit unit = EffectFactory.create(type, 0);
		unit.setTeam(0);
		return unit;
	}

	static UnitDecorator withHero(int hero, BattleUnit unit) {
		UnitDecorator decorator = UnitFactory.createUnit(hero);
		decorator.wrap(unit);
		return decorator;
	}

	/** The text of the pop-up the current screen shows, or null. */
	String popUp() throws Exception {
		Field rootField = Screen.class.getDeclaredField("root");
		rootField.setAccessible(true);
		LayoutBase root = (LayoutBase) rootField.get(host.screen());
		Field popField = LayoutBase.class.getDeclaredField("popUp");
		popField.setAccessible(true);
		LabelWidget pop = (LabelWidget) popField.get(root);
		return root.isPopUpVisible() ? pop.getText() : null;
	}

	/**
	 * Plays one round from its EndTurnScreen: Start Turn, End on every land menu of the player,
	 * until the next round's EndTurnScreen. Returns the player's lands in the order they acted.
	 */
	List<Integer> playRound(List<String> seen) throws Exception {
		int turn = game.getTurnCount();
		List<Integer> acted = new ArrayList<>();
		startTurn();
		for (long waited = 0; waited < 180000; waited += 20) {
			String name = host.screenName();
			if (seen != null && !seen.contains(name)) {
				seen.add(name);
			}
			if (name.equals("EndTurnScreen") && game.getTurnCount() > turn) {
				host.waitFor(400);
				return acted;
			}
			if (name.equals("ArmyMenu")) {
				host.waitFor(400);
				int land = game.getAttackerLandIndex();
				acted.add(land);
				tapMenu(END);
				host.waitUntil(() -> !host.screenName().equals("ArmyMenu") || game.getAttackerLandIndex() != land, 3000);
			}
			host.waitFor(20);
		}
		throw new AssertionError("the round did not end; at " + host.screenName());
	}

	// ---- C1-C3: a round ----

	@Test
	public void aRoundCreditsEveryKingdomThenEveryLandActsOnceAndAiBattlesResolve() throws Exception {
		newGame();
		int[] capitals = {0, 5, 10, 14, 20};
		for (int k = 0; k < 5; k++) {
			assertEquals(100 + land(capitals[k]).getSize(), game.getKingdom(k).getGold());
			assertEquals(100 + land(capitals[k]).getOwnerId(), game.getKingdom(k).getMana());
		}
		// The player also holds land 1, with an unattached Healer (upkeep 3 gold).
		land(1).setBattleTurn(0);
		land(1).getUnits().add(unit(FIGHTER));
		land(1).setTransform(UnitFactory.createUnit(HEALER));

		List<Integer> acted = playRound(null);
		assertEquals(2, acted.size());
		assertTrue(acted.contains(0) && acted.contains(1));
		assertEquals(2, game.getTurnCount());
		assertEquals(110 + 10 + 6 - 3, game.getCurrentKingdom().getGold());
		assertEquals(104 + 4 + 1, game.getCurrentKingdom().getMana());
		for (int i = 2; i < 21; i++) {
			boolean capital = i == 5 || i == 10 || i == 14 || i == 20;
			assertTrue("land " + i + " reinforced", land(i).getUnits().size() > (capital ? 1 : 0));
		}

		// Round 2: the undead army is fresh and draws an odd key, so it attacks a neutral neighbour.
		land(20).getUnits().add(EffectFactory.create(37, 0));
		land(20).setTeam(land(20).getLandIndex() | 1);
		for (int k = 0; k < 2; k++) {
			land(k).setGridPosition(-1, game.getTurnCount() % 2);
		}
		List<String> seen = new ArrayList<>();
		acted = playRound(seen);
		assertEquals(2, acted.size());
		assertTrue(seen.toString(), seen.contains("BattleResultScreen"));
		boolean taken = false;
		for (int n : land(20).getRowCells()) {
			taken |= land(n).getBattleTurn() == 4;
		}
		assertTrue("the undead took a neighbour", taken);
		assertEquals(3, game.getTurnCount());
	}
}
