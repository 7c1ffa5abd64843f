package valnolia.lite;

import static org.junit.Assert.assertEquals;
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
			game.getLands()[2].setBattleTurn(3);
		});
		attackThroughMenus(host);

		// Land 0 lies west of land 2: the attackers stand on the west edge (weakest first), the
		// defenders around the middle; each unit holds its cell; sides 0 and 1.
		assertEquals(2, game.getNeutralUnits().size());
		assertSame(archer, cell(8, 0).getUnit());
		assertSame(prince, cell(6, 0).getUnit());
		assertSame(lord, cell(7, 9).getUnit());
		assertSame(fighter, cell(8, 9).getUnit());
		assertEquals(0, prince.getOwnerId2());
		assertEquals(1, lord.getOwnerId2());

		// Battle turn 1: every unit acts once, fastest first (prince and archer 13, the Dragon
		// Lord 12, the Fighter 10); the player's units get the command menu and end their turn.
		tapWidget(host, "continueButton");
		List<BattleUnit> order = new ArrayList<>();
		for (int i = 0; i < 1500 && !(host.screenName().equals("RetreatScene") && order.size() == 4); i++) {
			host.waitFor(20);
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
		on(host, "RetreatScene", 1000);
		assertEquals(2, game.getMoveCount());
		for (BattleUnit unit : order) {
			assertEquals(1, unit.getEnergy());
		}

		// The wounded Dragon Lord stands next to the archer, which strikes it down: the lord's
		// side is cleared, its kingdom marked fallen, and the archer credited with experience.
		paused(host, () -> {
			lord.setBonusAttack(1);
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
		on(host, "TargetSelectScene", 2000);
		tapTile(host, lord.getGridRow(), lord.getGridCol());
		tapWidget(host, "confirmButton");
		on(host, "ResultScreen", 8000);
		assertFalse(game.getLands()[2].getUnits().contains(fighter));
		assertFalse(game.getLands()[2].getUnits().contains(lord));
		assertTrue(game.getGarrisonUnits().contains(lord));
		assertEquals(1, game.getKingdom(3).getStatus());
		assertTrue(archer.getXp() > 0);
		assertEquals(0, prince.getXp());
		host.close();
	}
}
