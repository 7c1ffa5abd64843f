package valnolia.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import game.engine.combat.BattleUnit;
import game.engine.combat.BattleUnitFactory;
import game.engine.data.AchievementManager;
import game.engine.data.GameSaveManager;
import game.engine.data.KingdomResources;
import game.engine.data.Land;

/** The campaign's army, explore, attack and result jobs (GAPS 9.2 C8, C9, C13-C21). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BitmapSurface.class, qualifiers = Host.SCREEN)
@GraphicsMode(NATIVE)
public class CampaignWarTest {
	private static final int DISBAND = 0xFFFF00FF;
	/** The red of the Attack value: a unit's panel is shown. */
	private static final int PANEL = 0xFFFF0000;
	private static final int ROYAL = game.engine.data.GameConstants.playerColors[0];

	/** C8: summon and recruit pay their price up to the 10-unit cap; Disband takes two taps and spares the leader. */
	@Test
	public void manageArmyRecruitsSummonsAndDisbands() throws Exception {
		Host host = CampaignWar.newGame();
		KingdomResources royal = host.game().getKingdom(0);
		ArrayList<BattleUnit> army = host.game().getLands()[0].getUnits();
		CampaignWar.tap(host, 186, 238);
		CampaignWar.waitFor(host, "BattleArmyScreen", 2000);

		CampaignWar.tap(host, 290, 68);
		CampaignWar.tap(host, 240, 275);
		for (int i = 0; i < 3; i++) {
			CampaignWar.tap(host, 240, 470);
		}
		assertEquals(4, army.size());
		assertEquals(104 - 90, royal.getMana());
		CampaignWar.Shown shown = CampaignWar.watch(host);
		CampaignWar.tap(host, 240, 470);
		assertEquals("You have insufficient mana.", shown.popUp);
		assertEquals(4, army.size());

		CampaignWar.back(host);
		CampaignWar.tap(host, 168, 68);
		CampaignWar.tap(host, 240, 249);
		shown = CampaignWar.watch(host);
		for (int i = 0; i < 7; i++) {
			CampaignWar.tap(host, 240, 481);
		}
		assertTrue(shown.popUp.startsWith("Recruit failed."));
		assertEquals(10, army.size());
		assertEquals(110 - 30, royal.getGold());

		CampaignWar.back(host);
		CampaignWar.tap(host, 64, 68);
		CampaignWar.tap(host, 240, 220);
		CampaignWar.await(host, PANEL);
		assertEquals("the leader cannot be disbanded", 0, CampaignWar.colour(host, DISBAND)[0]);
		CampaignWar.back(host);
		CampaignWar.tap(host, 240, 300);
		int[] disband = CampaignWar.await(host, DISBAND);
		assertTrue(disband[0] > 0);
		BattleUnit second = army.get(1);
		CampaignWar.tap(host, disband[1], disband[2]);
		assertEquals(10, army.size());
		CampaignWar.tap(host, disband[1], disband[2]);
		assertEquals(9, army.size());
		assertTrue(!army.contains(second));
		CampaignWar.back(host);
		CampaignWar.waitFor(host, "ArmyMenu", 2000);

		// Opened for a land of another owner, only the Summon tab shows, and a summon joins that
		// land's army.
		ArrayList<BattleUnit> other = host.game().getLands()[3].getUnits();
		int before = other.size();
		CampaignWar.setUp(host, () -> {
			royal.setMana(500);
			host.game().setAttackerLandIndex(3);
			host.game().changeState(host.game().getBattleArmyScreen());
		});
		CampaignWar.waitFor(host, "BattleArmyScreen", 2000);
		CampaignWar.tap(host, 240, 275);
		CampaignWar.tap(host, 240, 470);
		assertEquals(before + 1, other.size());
		assertEquals(9, army.size());
		host.close();
	}

	/** C9: Move offers the own neighbours; a full one refuses, an empty one takes the unit. */
	@Test
	public void moveSendsAUnitToAnOwnNeighbour() throws Exception {
		Host host = CampaignWar.newGame();
		Land[] lands = host.game().getLands();
		int fighter = host.game().getKingdom(0).getRecruitIds()[0];
		CampaignWar.setUp(host, () -> {
			lands[1].setOwner(0);
			lands[2].setOwner(0);
			for (int i = 0; i < 10; i++) {
				lands[1].getUnits().add(BattleUnitFactory.create(fighter, 0));
			}
		});
		BattleUnit leader = (BattleUnit) lands[0].getUnits().get(0);
		CampaignWar.tap(host, 186, 238);
		CampaignWar.waitFor(host, "BattleArmyScreen", 2000);
		CampaignWar.tap(host, 240, 220);
		CampaignWar.tap(host, 240, 564);
		CampaignWar.waitFor(host, "DestinationMenuState", 2000);
		CampaignWar.Shown shown = CampaignWar.watch(host);
		CampaignWar.tapLand(host, 1);
		assertEquals("Army is full. You can't move troops here.", shown.popUp);
		CampaignWar.tapLand(host, 3);
		assertEquals("DestinationMenuState", host.screenName());
		CampaignWar.tapLand(host, 2);
		CampaignWar.waitFor(host, "BattleArmyScreen", 2000);
		assertEquals(0, lands[0].getUnits().size());
		assertEquals(10, lands[1].getUnits().size());
		assertTrue(lands[2].getUnits().contains(leader));
		host.close();
	}

	/** C13, C14: any land's income, summonables and army ("?" unless own); More Info opens its tabs read-only. */
	@Test
	public void exploreShowsAnyLandAndItsTabs() throws Exception {
		Host host = CampaignWar.newGame();
		CampaignWar.tap(host, 186, 306);
		CampaignWar.waitFor(host, "LandMenu", 2000);
		CampaignWar.tapLand(host, 5);
		assertEquals("Gold Income: 10 Mana Income: 3 Summonable: 2 Army Size: ?", CampaignWar.label(host, "infoText"));
		CampaignWar.tap(host, 416, 423);
		CampaignWar.waitFor(host, "SummonScreen", 2000);
		CampaignWar.await(host, 0xFFF0F0F0);
		assertEquals("an enemy land shows its Summon tab only", 0, CampaignWar.colour(host, ROYAL)[0]);
		CampaignWar.back(host);
		CampaignWar.waitFor(host, "LandMenu", 2000);
		assertTrue("the callout stays", CampaignWar.await(host, 0xFF0000AA)[0] > 0);
		CampaignWar.tapLand(host, 0);
		assertEquals("Gold Income: 10 Mana Income: 4 Summonable: 2 Army Size: 1", CampaignWar.label(host, "infoText"));
		CampaignWar.tap(host, 240, 311);
		CampaignWar.waitFor(host, "SummonScreen", 2000);
		assertTrue("an own land shows its Army tab", CampaignWar.await(host, ROYAL)[0] > 0);
		CampaignWar.tap(host, 240, 220);
		CampaignWar.await(host, PANEL);
		assertEquals("the unit's panel is read-only", 0, CampaignWar.colour(host, DISBAND)[0]);
		CampaignWar.back(host);
		CampaignWar.back(host);
		CampaignWar.waitFor(host, "LandMenu", 2000);
		CampaignWar.back(host);
		CampaignWar.waitFor(host, "ArmyMenu", 2000);
		assertEquals("the acting land stays", 0, host.game().getAttackerLandIndex());
		host.close();
	}

	/**
	 * C17-C20 from the defender's side: AI land 3 attacks the player's land 0, the battle starts on
	 * land 0's board with both armies, the player retreats (B2: two taps; Back returns; only an own
	 * neighbour is taken) to the own neighbour chosen, and the land
	 * falls to the attacker; land 3's turn goes on with the lands that just moved.
	 */
	@Test
	public void defenderRetreatsToTheLandChosen() throws Exception {
		Host host = CampaignWar.newGame();
		GameSaveManager game = host.game();
		Land[] lands = game.getLands();
		BattleUnit leader = (BattleUnit) lands[0].getUnits().get(0);
		BattleUnit raider = BattleUnitFactory.create(game.getKingdom(0).getRecruitIds()[0], 0);
		BattleUnit guard = BattleUnitFactory.create(game.getKingdom(0).getRecruitIds()[1], 0);
		Bitmap look = guard.getCurrentFrame();
		int guardColour = look.getPixel(look.getWidth() / 2, look.getHeight() / 2);
		CampaignWar.setUp(host, () -> {
			// As ReinforceState sends an AI army: land 3 acts, its army attacks land 0.
			guard.setTeam(0);
			lands[0].getUnits().add(guard);
			lands[1].setOwner(0);
			while (game.getActiveLand() != lands[3]) {
				game.advanceTurnSeq();
			}
			raider.setTeam(5);
			game.getMovingUnits().clear();
			game.getMovingUnits().add(raider);
			game.setAttackerLandIndex(3);
			game.setCurrentLandIndex(0);
			game.changeState(game.getCampaignIntroScreen());
		});
		assertTrue(CampaignWar.runTo(host, "RetreatScene", 60000).contains("BattleTurnState"));
		for (BattleUnit unit : new BattleUnit[] {leader, raider}) {
			assertEquals(unit, game.getTileGrid()[unit.getGridRow()][unit.getGridCol()].getUnit());
		}
		BattleA.tapWidget(host, "retreatButton");
		BattleA.tapWidget(host, "retreatButton");
		CampaignWar.waitFor(host, "MoveDestinationScreen", 2000);
		CampaignWar.back(host);
		CampaignWar.waitFor(host, "RetreatScene", 2000);
		BattleA.tapWidget(host, "retreatButton");
		BattleA.tapWidget(host, "retreatButton");
		CampaignWar.waitFor(host, "MoveDestinationScreen", 2000);
		CampaignWar.tapLand(host, 2);
		assertEquals("not an own land", "MoveDestinationScreen", host.screenName());
		// Every retreating unit walks over, the second 200 ms after the first; only RetreatScreen
		// draws a unit's sprite on the map.
		CampaignWar.Shown shown = CampaignWar.watch(host, frame -> host.screenName().equals("RetreatScreen")
				&& CampaignWar.colour(frame, guardColour)[0] > 0);
		CampaignWar.tapLand(host, 1);
		CampaignWar.runTo(host, "ResultScreen", 60000);
		assertTrue("the second unit is drawn", shown.found);
		assertTrue(shown.screens.contains("RetreatScreen"));
		CampaignWar.passResult(host);
		CampaignWar.runTo(host, "BattleResultScreen", 20000);
		assertEquals(5, lands[0].getOwner());
		assertEquals(Arrays.asList(raider), lands[0].getUnits());
		assertEquals(Arrays.asList(leader, guard), lands[1].getUnits());
		// AI land 3 attacked: the turn goes on with land 0, then with the player's land 1.
		CampaignWar.runTo(host, "ArmyMenu", 60000);
		assertEquals(1, game.getAttackerLandIndex());
		host.close();
	}

	/**
	 * C15-C17, C20: Attack arrows only to foreign neighbours; units whose turn is used stay home;
	 * Go! needs a unit; the leader takes the empty land, which changes hands, and the menu returns.
	 */
	@Test
	public void attackTakesAForeignNeighbour() throws Exception {
		Host host = CampaignWar.newGame();
		Land[] lands = host.game().getLands();
		BattleUnit leader = (BattleUnit) lands[0].getUnits().get(0);
		CampaignWar.tap(host, 186, 238);
		CampaignWar.waitFor(host, "BattleArmyScreen", 2000);
		CampaignWar.tap(host, 168, 68);
		CampaignWar.tap(host, 240, 249);
		CampaignWar.tap(host, 240, 481);
		CampaignWar.back(host);
		CampaignWar.back(host);
		CampaignWar.waitFor(host, "ArmyMenu", 2000);
		BattleUnit recruit = (BattleUnit) lands[0].getUnits().get(1);

		CampaignWar.tap(host, 294, 240);
		CampaignWar.waitFor(host, "TargetSelectScreen", 2000);
		CampaignWar.tapLand(host, 5);
		assertEquals("not a neighbour", "TargetSelectScreen", host.screenName());
		CampaignWar.tapLand(host, 1);
		CampaignWar.waitFor(host, "ArmySelectScreen", 2000);
		CampaignWar.Shown shown = CampaignWar.watch(host);
		CampaignWar.tap(host, 240, 398);
		assertEquals("Please select at least 1 unit.", shown.popUp);
		CampaignWar.tap(host, 240, 215);
		CampaignWar.tap(host, 240, 305);
		shown = CampaignWar.watch(host);
		CampaignWar.tap(host, 240, 398);
		CampaignWar.runTo(host, "ResultScreen", 60000);
		assertTrue(shown.screens.toString(), shown.screens.contains("CampaignIntroScreen"));
		shown = CampaignWar.watch(host);
		CampaignWar.passResult(host);
		CampaignWar.runTo(host, "ArmyMenu", 60000);
		assertTrue(shown.screens.contains("BattleResultScreen"));
		assertEquals(0, lands[1].getOwner());
		assertEquals(Arrays.asList(leader), lands[1].getUnits());
		assertEquals(Arrays.asList(recruit), lands[0].getUnits());
		host.close();
	}

	/**
	 * C20, C21: with three kingdoms gone and the last one's leader just fallen, a won battle
	 * eradicates it and frees its lands, the badges are shown one per Next and kept, and the won
	 * campaign ends on the main menu with no game to resume.
	 */
	@Test
	public void lastEradicationWinsTheCampaign() throws Exception {
		Host host = CampaignWar.newGame();
		GameSaveManager game = host.game();
		Land[] lands = game.getLands();
		CampaignWar.setUp(host, () -> {
			for (int k = 1; k <= 3; k++) {
				game.getKingdom(k).setStatus(1);
			}
			game.eradicateKingdoms();
			game.getKingdom(4).setStatus(1);
		});
		CampaignWar.tap(host, 294, 240);
		CampaignWar.waitFor(host, "TargetSelectScreen", 2000);
		CampaignWar.tapLand(host, 1);
		CampaignWar.waitFor(host, "ArmySelectScreen", 2000);
		CampaignWar.tap(host, 240, 133);
		CampaignWar.tap(host, 240, 308);
		CampaignWar.runTo(host, "ResultScreen", 60000);
		CampaignWar.passResult(host);
		CampaignWar.runTo(host, "CampaignAchievementScreen", 60000);
		assertEquals(5, lands[20].getOwner());
		assertEquals(0, lands[20].getUnits().size());
		assertEquals(2, game.getKingdom(4).getStatus());
		// One badge per Next, seven in all: eradications within 5, 10 and 15 turns; royal,
		// Normal, 45 and 30 turns.
		for (int i = 0; i < 12 && host.screenName().equals("CampaignAchievementScreen"); i++) {
			CampaignWar.tap(host, 240, 730);
		}
		CampaignWar.waitFor(host, "MainMenuScreen", 2000);
		host.close();
		Host restart = Host.start();
		assertTrue("nothing to resume", !restart.game().hasResumeSave());
		boolean[] unlocked = AchievementManager.getInstance().getUnlocked();
		for (int badge : new int[] {0, 5, 8, 9, 14, 15, 16}) {
			assertTrue("badge " + badge, unlocked[badge]);
		}
		restart.close();
	}
}
