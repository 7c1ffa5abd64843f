package valnolia.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;
import static valnolia.lite.BattleA.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import game.engine.combat.BattleUnit;
import game.engine.data.GameSaveManager;
import game.engine.data.GridCell;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BitmapSurface.class, qualifiers = Host.SCREEN)
@GraphicsMode(NATIVE)
public class BattleATest {
	@Test
	public void armiesDeployTakeTurnsBySpeedAndAFallenLeaderEndsItsSide() throws Exception {
		Host host = newGame();
		GameSaveManager game = game();
		BattleUnit archer = sureArcher();
		BattleUnit prince = (BattleUnit) game.getLands()[0].getUnits().get(0);
		List<BattleUnit> garrison = units(DRAGON_LORD, FIGHTER);
		BattleUnit lord = garrison.get(0), fighter = garrison.get(1);
		paused(host, () -> {
			game.getLands()[0].getUnits().add(archer);
			game.getLands()[2].getUnits().addAll(garrison);
			game.getLands()[2].setOwner(3);
		});
		attackThroughMenus(host);

		// Land 0 lies west of land 2: the attackers stand on the west edge (weakest first), the
		// defenders around the middle; each unit holds its cell; sides 0 and 1.
		assertEquals(2, game.getMovingUnits().size());
		assertTrue(cell(8, 0).getUnit() == archer); // (a hero-led unit has no toString)
		assertSame(prince, cell(6, 0).getUnit());
		assertSame(lord, cell(7, 9).getUnit());
		assertSame(fighter, cell(8, 9).getUnit());
		assertEquals(0, prince.getOwnerId());
		assertEquals(1, lord.getOwnerId());

		// Battle turn 1: every unit acts once, fastest first (prince and archer 13, the Dragon
		// Lord 12, the Fighter 10); the player's units get the command menu and end their turn.
		tapWidget(host, "continueButton");
		List<BattleUnit> order = new ArrayList<>();
		for (long end = now() + 60000; now() < end
				&& !(host.screenName().equals("RetreatScene") && order.size() == 4);) {
			step(host);
			BattleUnit acting = game.getSelectedUnit();
			if (acting != null && !order.contains(acting)) {
				order.add(acting);
			}
			if (host.screenName().equals("UnitCommandScreen") && game.getSelectedUnit().getEnergy() == 2) {
				command(host, acting);
				tapWidget(host, "endTurnButton");
			}
		}
		assertEquals(4, order.size());
		assertSame(lord, order.get(2));
		assertSame(fighter, order.get(3));

		// Battle turn 2 readies every unit.
		on(host, "RetreatScene");
		assertEquals(2, game.getBattleTurn());
		for (BattleUnit unit : order) {
			assertEquals(1, unit.getEnergy());
		}

		// The wounded Dragon Lord stands next to the archer, which strikes it down: the lord's
		// side is cleared, its kingdom marked fallen, and the archer credited with experience.
		paused(host, () -> {
			lord.setHp(1);
			for (GridCell next : cellOf(archer).getNeighbors()) {
				if (next.getUnit() == null) {
					game.moveUnit(lord, next.getRow(), next.getCol());
					break;
				}
			}
		});
		tapWidget(host, "continueButton");
		if (command(host, prince, archer) == prince) {
			tapWidget(host, "endTurnButton");
			command(host, archer);
		}
		tapWidget(host, "attackButton");
		on(host, "TargetSelectScene");
		tapTile(host, lord.getGridRow(), lord.getGridCol());
		tapWidget(host, "confirmButton");
		on(host, "ResultScreen");
		assertFalse(game.getLands()[2].getUnits().contains(fighter));
		assertFalse(game.getLands()[2].getUnits().contains(lord));
		assertTrue(game.getFallenDefenders().contains(lord));
		assertEquals(1, game.getKingdom(3).getStatus());
		assertTrue(archer.getXp() > 0);
		assertEquals(0, prince.getXp());
		close(host);
	}

	@Test
	public void theCommandMenuShowsTheHeroMovesAndAttacks() throws Exception {
		Host host = newGame();
		GameSaveManager game = game();
		BattleUnit archer = sureArcher();
		BattleUnit treant = led(TREANT);
		List<BattleUnit> garrison = Arrays.asList(treant, units(FIGHTER).get(0));
		attack(host, 0, 1, Arrays.asList(archer), garrison);
		// Land 1's board has water at rows 12-13, columns 1-2.
		paused(host, () -> {
			game.moveUnit(archer, 12, 3);
			game.moveUnit(treant, 10, 4);
		});
		tapWidget(host, "continueButton");
		command(host, archer);

		// The stats panel opens the unit, and View Hero its hero; Back returns step by step.
		tapWidget(host, "menu");
		on(host, "MenuScreen");
		tapWidget(host, "viewHeroButton");
		on(host, "UnitActionScene");
		host.back();
		on(host, "MenuScreen");
		host.back();
		command(host, archer);

		// An empty tile has no stats panel to open.
		tapTile(host, 11, 4);
		tapWidget(host, "menu");
		assertEquals("UnitCommandScreen", host.screenName());

		// Zoomed in twice, a tap near a tile's left edge picks that tile.
		tapWidget(host, "zoomInButton");
		tapWidget(host, "zoomInButton");
		tapTile(host, 11, 5, -0.4f);
		assertSame(cell(11, 5), game.getCursorTile());
		tapWidget(host, "zoomOutButton");
		tapWidget(host, "zoomOutButton");

		// Move: the unit follows the cursor over reachable tiles only (3 movement points).
		tapWidget(host, "moveButton");
		on(host, "MoveSelectScreen");
		int[][] reachable = {{12, 2}, {11, 4}, {12, 6}}; // water costs 3; next to the enemy
		int[][] unreachable = {{12, 1}, {13, 1}, {9, 4}}; // beyond water; behind the enemy
		for (int[] tile : reachable) {
			tapTile(host, tile[0], tile[1]);
			assertSame(cell(tile[0], tile[1]), cellOf(archer));
		}
		for (int[] tile : unreachable) {
			tapTile(host, tile[0], tile[1]);
			assertSame(cell(12, 3), cellOf(archer));
			tapWidget(host, "confirmButton");
			assertEquals("MoveSelectScreen", host.screenName());
		}
		tapWidget(host, "cancelButton");
		command(host, archer);
		assertTrue(cell(12, 3).getUnit() == archer);
		tapWidget(host, "moveButton");
		on(host, "MoveSelectScreen");
		tapTile(host, 11, 4);
		tapWidget(host, "confirmButton");
		command(host, archer);
		assertTrue(cell(11, 4).getUnit() == archer);
		assertNull(cell(12, 3).getUnit());
		tapWidget(host, "moveButton"); // moved already
		assertEquals("UnitCommandScreen", host.screenName());

		// Attack: only an enemy in reach can be confirmed; Cancel goes back to the menu.
		tapWidget(host, "attackButton");
		on(host, "TargetSelectScene");
		tapTile(host, 12, 6);
		tapWidget(host, "confirmButton");
		assertEquals("TargetSelectScene", host.screenName());
		tapWidget(host, "cancelButton");
		command(host, archer);
		tapWidget(host, "attackButton");
		on(host, "TargetSelectScene");
		tapTile(host, 10, 4);
		int hp = treant.getHp();
		tapWidget(host, "confirmButton");
		on(host, "AttackScene");
		// 25 attack, two rounds (100 %, 50 %) that always hit, the led Treant's missile
		// resistance 50 + 20 %, each round +-20 %: 6-8 and 3-4.
		int lost = hp - treant.getHp();
		assertTrue("lost " + lost, lost >= 9 && lost <= 12);
		until(host, () -> archer.getXp() > 0);
		assertEquals(4, archer.getEnergy());

		// After the AI's turn (the led Treant, next to the archer, strikes back) the Treant's cell
		// still holds the hero, so the next blow meets the hero's resistances too.
		until(host, () -> game.getBattleTurn() == 2);
		assertTrue(cellOf(treant).getUnit() == treant);
		close(host);
	}

	@Test
	public void anAttackerRetreatsHomeFromTheFifthTurn() throws Exception {
		Host host = newGame();
		GameSaveManager game = game();
		BattleUnit prince = (BattleUnit) game.getLands()[0].getUnits().get(0);
		attack(host, 0, 2, Arrays.asList(prince), units(FIGHTER));
		// Before the fifth battle turn the attacker's Retreat is disabled.
		tapWidget(host, "retreatButton");
		tapWidget(host, "retreatButton");
		assertEquals("RetreatScene", host.screenName());
		paused(host, () -> {
			game.incrementBattleTurn();
			game.incrementBattleTurn();
			game.incrementBattleTurn();
		});
		tapWidget(host, "continueButton");
		command(host, prince);
		tapWidget(host, "endTurnButton");
		until(host, () -> game.getBattleTurn() == 5);
		on(host, "RetreatScene");
		tapWidget(host, "retreatButton");
		tapWidget(host, "retreatButton");
		on(host, "RetreatScreen");
		on(host, "ResultScreen");
		assertTrue(game.getLands()[0].getUnits().contains(prince));
		assertTrue(game.getMovingUnits().isEmpty());
		close(host);
	}

	@Test
	public void anAiAttackerRetreatsHomeWhenItsLeaderIsDownToOneHp() throws Exception {
		Host host = newGame();
		GameSaveManager game = game();
		BattleUnit warlord = (BattleUnit) game.getLands()[5].getUnits().get(0);
		List<BattleUnit> garrison = units(CHIEF_WARRIOR, CHIEF_WARRIOR, CHIEF_WARRIOR, CHIEF_WARRIOR,
				CHIEF_WARRIOR);
		// The warlord against its neighbour 6: neither side is the player's, so the battle
		// runs by itself. A blow that would fell a leader there leaves it 1 HP, and at the next
		// battle turn its side leaves for home.
		attack(host, 5, 6, Arrays.asList(warlord), garrison);
		until(host, () -> game.getLands()[5].getUnits().contains(warlord));
		assertTrue(game.getLands()[5].getUnits().contains(warlord));
		assertEquals(1, warlord.getHp());
		assertTrue(game.getBattleTurn() < 20);
		assertEquals(5, game.getDestinationLandIndex());
		assertTrue(game.getLands()[6].getUnits().containsAll(garrison));
		close(host);
	}
}
