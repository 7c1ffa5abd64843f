package valnolia.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import game.engine.combat.BattleUnit;
import game.engine.combat.BattleUnitFactory;
import game.engine.data.GameSaveManager;
import game.engine.data.Land;
import game.engine.data.ViewTransform;
import game.engine.screen.Screen;
import game.engine.unit.UnitDecorator;
import game.engine.unit.UnitFactory;
import game.engine.widget.layout.LayoutBase;

/** The campaign round (C1-C3), the land menu (C6) and the heroes (C4, C5, C7, C10-C12). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BitmapSurface.class, qualifiers = Host.SCREEN)
@GraphicsMode(NATIVE)
public class RoundAndHeroTest {
	// ArmyMenu buttons, relative to the acting land's marker.
	static final int[] NOTICE = {0, -90}, MANAGE = {-54, -156}, ATTACK = {54, -156}, EXPLORE = {-54, -88}, HIRE = {54, -88}, END = {0, 73};
	static final int HIRE_BUTTON = 0xffff00ff, ATTACH_BUTTON = 0xff0000aa, EVIL_TAB = 0xff3f3f3f;
	static final int HEALER = 7, SHAMAN = 10, FIRE_ELEMENTALIST = 2, FIGHTER = 10, WIZARD = 13;

	Host host;
	GameSaveManager game;

	@After
	public void close() {
		if (host != null) {
			host.close();
		}
	}

	// ---- helpers ----

	/**
	 * Taps until done holds: a tap can miss while the game thread lays its widgets out. done is
	 * read from the touch on, as a pop-up lasts only seconds of the real clock, which a loaded
	 * machine's frames can outlast.
	 */
	void tapUntil(float x, float y, BooleanSupplier done) throws Exception {
		for (int i = 0; i < 3 && !done.getAsBoolean(); i++) {
			settle();
			touch(x, y);
			settle(done);
			host.waitUntil(done, 2000);
		}
	}

	void go(float x, float y, String screen) throws Exception {
		tapUntil(x, y, () -> host.screenName().equals(screen));
		await(screen);
	}

	int pixel(int x, int y) {
		return host.frame().getPixel(x, y);
	}

	void await(String screen) throws Exception {
		host.waitUntil(() -> host.screenName().equals(screen), 20000);
		assertEquals(screen, host.screenName());
		settle();
	}

	/** Waits for two more frames: the game has acted on the last input and laid out its widgets. */
	void settle() throws Exception {
		settle(() -> false);
	}

	/** As settle(), but stops as soon as done holds. */
	void settle(BooleanSupplier done) throws Exception {
		BitmapSurface.Holder surface = (BitmapSurface.Holder) CampaignWar.field(host, Host.class, "surface");
		int frames = surface.posted;
		host.waitUntil(() -> done.getAsBoolean() || surface.posted > frames + 1, 20000);
	}

	/** Scrolls to the bottom: twice, as a loaded machine can lose some of a drag's moves. */
	void drag() throws Exception {
		for (int i = 0; i < 2; i++) {
			host.drag(240, 700, 240, 100);
			settle();
		}
	}

	/**
	 * A tap as Host.tap sends it, but with no time between down and up: the game reads the real
	 * clock (a tap is under 500 ms, Dismiss wants its second tap within 2 s), which a loaded
	 * machine stretches.
	 */
	void tap(float x, float y) throws Exception {
		settle();
		touch(x, y);
		settle();
	}

	/** Two taps at once (Dismiss wants its second within 2 s), again while the screen stays. */
	void doubleTap(float x, float y) throws Exception {
		String screen = host.screenName();
		for (int i = 0; i < 3 && host.screenName().equals(screen); i++) {
			settle();
			touch(x, y);
			touch(x, y);
			host.waitUntil(() -> !host.screenName().equals(screen), 2000);
		}
	}

	void touch(float x, float y) {
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
			host.view.dispatchTouchEvent(event);
			event.recycle();
		}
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

	/** Taps the ArmyMenu callout button at an offset from the acting land's marker until done. */
	void tapMenu(int[] at, BooleanSupplier done) throws Exception {
		settle();
		ViewTransform t = host.screen().getViewport();
		tapUntil((acting().getPosX() + t.offsetX) * t.scaleX + at[0], (acting().getPosY() + t.offsetY) * t.scaleY + at[1], done);
	}

	void goMenu(int[] at, String screen) throws Exception {
		tapMenu(at, () -> host.screenName().equals(screen));
		await(screen);
	}

	void startTurn() throws Exception {
		tapUntil(240, 342, () -> !host.screenName().equals("EndTurnScreen") || popUp() != null);
	}

	/** Land menu, Manage Army, the second unit, View Hero: its DetachHeroMenu, scrolled down. */
	void viewHeroOfSecondUnit() throws Exception {
		goMenu(MANAGE, "BattleArmyScreen");
		for (int i = 0; i < 3 && !host.screenName().equals("DetachHeroMenu"); i++) {
			tap(240, 300);
			drag();
			tap(240, 471);
			host.waitUntil(() -> host.screenName().equals("DetachHeroMenu"), 2000);
		}
		await("DetachHeroMenu");
		drag();
	}

	static BattleUnit unit(int type) {
		BattleUnit unit = BattleUnitFactory.create(type, 0);
		unit.setTeam(0);
		return unit;
	}

	static UnitDecorator withHero(int hero, BattleUnit unit) {
		UnitDecorator decorator = UnitFactory.createUnit(hero);
		decorator.wrap(unit);
		return decorator;
	}

	/** The text of the pop-up the current screen shows, or null. */
	String popUp() {
		try {
			LayoutBase root = (LayoutBase) CampaignWar.field(host.screen(), Screen.class, "root");
			return root != null && root.isPopUpVisible() ? CampaignWar.popUp(host) : null;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Plays one round from its EndTurnScreen: Start Turn, End on every land menu of the player,
	 * until the next round's EndTurnScreen. Returns the player's lands in the order they acted.
	 */
	List<Integer> playRound(List<String> seen) throws Exception {
		int turn = game.getTurnCount();
		startTurn();
		return finishRound(turn, seen);
	}

	/** Plays round turn on to its end. */
	List<Integer> finishRound(int turn, List<String> seen) throws Exception {
		List<Integer> acted = new ArrayList<>();
		for (long waited = 0; waited < 180000; waited += 20) {
			String name = host.screenName();
			if (seen != null && !seen.contains(name)) {
				seen.add(name);
			}
			if (name.equals("EndTurnScreen") && game.getTurnCount() > turn) {
				settle();
				return acted;
			}
			if (name.equals("NewHeroNotice")) {
				host.waitUntil(() -> !host.screenName().equals("NewHeroNotice"), 5000);
				assertFalse("no fitting offer, no notice", host.screenName().equals("NewHeroNotice"));
			}
			if (name.equals("ArmyMenu")) {
				settle();
				int land = game.getAttackerLandIndex();
				acted.add(land);
				tapMenu(END, () -> !host.screenName().equals("ArmyMenu") || game.getAttackerLandIndex() != land);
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
			assertEquals(100 + land(capitals[k]).getGoldIncome(), game.getKingdom(k).getGold());
			assertEquals(100 + land(capitals[k]).getManaIncome(), game.getKingdom(k).getMana());
		}
		// The player also holds land 1, with an unattached Healer (upkeep 3 gold).
		land(1).setOwner(0);
		land(1).getUnits().add(unit(FIGHTER));
		land(1).setHero(UnitFactory.createUnit(HEALER));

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
		land(20).getUnits().add(BattleUnitFactory.create(37, 0));
		land(20).setRandomNumber(land(20).getRandomNumber() | 1);
		// An evil hero is offered to the royal leader's land: no notice, its land menu opens.
		land(0).setRandomHero(12, game.getTurnCount() % 2);
		List<String> seen = new ArrayList<>();
		acted = playRound(seen);
		assertEquals(2, acted.size());
		assertTrue(seen.toString(), seen.contains("BattleResultScreen"));
		boolean taken = false;
		for (int n : land(20).getNeighborLands()) {
			taken |= land(n).getOwner() == 4;
		}
		assertTrue("the undead took a neighbour", taken);
		assertEquals(3, game.getTurnCount());
	}

	// ---- C7, C10-C12: hire, attach, detach, dismiss ----

	@Test
	public void aHeroIsHiredAttachedDetachedAndDismissed() throws Exception {
		newGame();
		BattleUnit fighter = unit(FIGHTER);
		land(0).getUnits().add(fighter);
		startTurn();
		await("ArmyMenu");

		goMenu(HIRE, "HireScreen");
		tapUntil(240, 317, () -> pixel(80, 666) == HIRE_BUTTON);
		go(240, 666, "ArmyMenu");
		assertEquals(110 - 30, game.getCurrentKingdom().getGold());
		assertEquals(104 - 30, game.getCurrentKingdom().getMana());
		assertEquals("Shaman", land(0).getHero().getOwnName());

		goMenu(HIRE, "HeroAttachScreen");
		go(240, 186, "HeroMenuScreen");
		host.back();
		await("HeroAttachScreen");
		tapUntil(240, 360, () -> pixel(80, 443) == ATTACH_BUTTON);
		go(240, 443, "ArmyMenu");
		assertNull(land(0).getHero());
		UnitDecorator carrier = (UnitDecorator) land(0).getUnits().get(1);
		assertEquals("Shaman", carrier.getOwnName());
		assertEquals("Fighter", carrier.getName());

		viewHeroOfSecondUnit();
		go(240, 538, "HeroAttachScreen");
		assertEquals("Shaman", land(0).getHero().getOwnName());
		assertSame(fighter, land(0).getUnits().get(1));
		host.back();
		await("BattleArmyScreen");
		host.back();
		await("ArmyMenu");

		go(330, 770, "HeroMenuScreen");
		drag();
		doubleTap(240, 538);
		await("ArmyMenu");
		assertNull(land(0).getHero());
		assertEquals(2, land(0).getUnits().size());
	}

	@Test
	public void endIsRefusedOverTenUnitsAndAnEmptyTreasurySendsTheHeroesAway() throws Exception {
		newGame();
		for (int i = 0; i < 10; i++) {
			land(0).getUnits().add(unit(FIGHTER));
		}
		startTurn();
		await("ArmyMenu");
		tapMenu(END, () -> popUp() != null);
		assertTrue(popUp().contains("more than 10 units"));
		assertEquals("ArmyMenu", host.screenName());

		// 10 units, and two heroes whose mana upkeep (3 + 3) is above the land's mana income (4).
		land(0).getUnits().set(10, withHero(FIRE_ELEMENTALIST, unit(WIZARD)));
		land(0).getUnits().remove(1);
		land(0).setHero(UnitFactory.createUnit(SHAMAN));
		game.getCurrentKingdom().setMana(0);
		host.waitUntil(() -> popUp() == null, 60000);
		tapMenu(END, () -> !host.screenName().equals("ArmyMenu"));
		finishRound(1, null);
		assertEquals(0, game.getCurrentKingdom().getMana());
		assertEquals(110 + 10 - 6, game.getCurrentKingdom().getGold());
		assertNull(land(0).getHero());
		for (Object unit : land(0).getUnits()) {
			assertFalse(unit instanceof UnitDecorator);
		}
		String[] warning = new String[1];
		tapUntil(240, 342, () -> (warning[0] = popUp()) != null);
		assertTrue(warning[0].contains("heroes are leaving"));
		host.waitUntil(() -> !host.screenName().equals("EndTurnScreen"), 60000);
		assertFalse(host.screenName().equals("EndTurnScreen"));
	}

	// ---- C6: the land menu ----

	@Test
	public void theLandMenuButtonsLeadToTheirScreens() throws Exception {
		newGame();
		startTurn();
		await("ArmyMenu");
		Object[][] routes = {{MANAGE, "BattleArmyScreen"}, {ATTACK, "TargetSelectScreen"}, {EXPLORE, "LandMenu"},
				{HIRE, "HireScreen"}, {null, "HeroMenuScreen"}, {HIRE, "HeroAttachScreen"}};
		for (Object[] route : routes) {
			if (route[0] == null) {
				go(330, 770, (String) route[1]);
			} else {
				goMenu((int[]) route[0], (String) route[1]);
			}
			// Back is the land menu again; after the hire screen the land holds a hero to attach.
			land(0).setHero(route[1].equals("HireScreen") ? UnitFactory.createUnit(HEALER) : land(0).getHero());
			host.back();
			await("ArmyMenu");
		}
		tapUntil(450, 770, () -> host.screen().getViewport().scaleX > 1.1f);
		assertEquals(1.2f, host.screen().getViewport().scaleX, 0.001f);
		tapUntil(390, 770, () -> host.screen().getViewport().scaleX < 1.1f);
		assertEquals(1f, host.screen().getViewport().scaleX, 0.001f);
		tapMenu(END, () -> !host.screenName().equals("ArmyMenu"));
		assertFalse(host.screenName().equals("ArmyMenu"));
		assertTrue(game.getAttackerLandIndex() != 0);
	}

	// ---- C4, C5: the hero offer ----

	@Test
	public void anOfferedHeroComesWithTheNoticeAndIsHiredFree() throws Exception {
		newGame();
		game.incrementTurnCount(); // offers are shown from round 2 on
		land(0).setRandomHero(HEALER, game.getTurnCount() % 2);
		startTurn();
		await("NewHeroNotice");
		goMenu(NOTICE, "HireHeroMenu");
		drag();
		go(240, 538, "ArmyMenu");
		assertEquals("Healer", land(0).getHero().getOwnName());
		assertEquals(110, game.getCurrentKingdom().getGold());
	}

	@Test
	public void heroesAreRefusedWhereTheRulesSayNo() throws Exception {
		newGame();
		game.incrementTurnCount();
		land(0).setRandomHero(HEALER, game.getTurnCount() % 2);
		UnitDecorator shaman = UnitFactory.createUnit(SHAMAN);
		land(0).setHero(shaman);
		land(0).getUnits().add(withHero(FIRE_ELEMENTALIST, unit(WIZARD)));
		startTurn();
		await("NewHeroNotice");
		goMenu(NOTICE, "HireHeroMenu");
		drag();

		// The offer: not while the land holds an unattached hero; Do Not Hire leaves it.
		tapUntil(240, 538, () -> popUp() != null);
		assertTrue(popUp().contains("Already has 1 unattached hero"));
		assertEquals("HireHeroMenu", host.screenName());
		go(240, 638, "ArmyMenu");
		assertSame(shaman, land(0).getHero());

		// Detach: refused for the same reason.
		viewHeroOfSecondUnit();
		tapUntil(240, 538, () -> popUp() != null);
		assertTrue(popUp().contains("Cannot detach"));
		assertEquals("DetachHeroMenu", host.screenName());
		assertTrue(land(0).getUnits().get(1) instanceof UnitDecorator);
		host.back();
		await("BattleArmyScreen");
		host.back();
		await("ArmyMenu");

		// Attach: the leader takes no hero, its row is disabled, so Attach does nothing.
		goMenu(HIRE, "HeroAttachScreen");
		tap(240, 290);
		tap(240, 443);
		assertEquals("HeroAttachScreen", host.screenName());
		assertSame(shaman, land(0).getHero());
		host.back();
		await("ArmyMenu");

		// Dismiss: one tap is not enough.
		go(330, 770, "HeroMenuScreen");
		drag();
		tap(240, 538);
		assertEquals("HeroMenuScreen", host.screenName());
		assertSame(shaman, land(0).getHero());
		doubleTap(240, 538);
		await("ArmyMenu");
		assertNull(land(0).getHero());

		// Hire: refused when gold is short; evil heroes cannot be picked by the royal kingdom.
		game.getCurrentKingdom().setGold(10);
		goMenu(HIRE, "HireScreen");
		tapUntil(240, 222, () -> pixel(80, 666) == HIRE_BUTTON);
		tapUntil(80, 666, () -> popUp() != null);
		assertTrue(popUp().contains("insufficent gold"));
		assertEquals(10, game.getCurrentKingdom().getGold());
		host.back();
		await("ArmyMenu");
		game.getCurrentKingdom().setGold(1000);
		goMenu(HIRE, "HireScreen");
		tapUntil(268, 68, () -> pixel(20, 400) == EVIL_TAB);
		assertEquals(EVIL_TAB, pixel(20, 400));
		tap(240, 222);
		assertTrue(pixel(80, 666) != HIRE_BUTTON);
		tap(80, 666);
		assertNull(land(0).getHero());
		assertEquals(1000, game.getCurrentKingdom().getGold());
	}
}
