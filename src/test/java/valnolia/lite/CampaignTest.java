package valnolia.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import game.engine.combat.BattleUnit;
import game.engine.data.KingdomResources;
import game.engine.data.Land;

/** The campaign's army, explore, attack and result jobs (GAPS 9.2 C8, C9, C13-C21). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BitmapSurface.class, qualifiers = Host.SCREEN)
@GraphicsMode(NATIVE)
public class CampaignTest {
	private static final int DISBAND = 0xFFFF00FF;

	/** C8: summon and recruit pay their price up to the 10-unit cap; Disband takes two taps and spares the leader. */
	@Test
	public void manageArmyRecruitsSummonsAndDisbands() throws Exception {
		Host host = Campaign.newGame();
		KingdomResources royal = host.game().getKingdom(0);
		ArrayList<BattleUnit> army = host.game().getLands()[0].getUnits();
		host.tap(186, 238);
		Campaign.waitFor(host, "BattleArmyScreen", 2000);

		host.tap(290, 68);
		host.tap(240, 275);
		host.shot("c8-unicorn");
		for (int i = 0; i < 3; i++) {
			host.tap(240, 470);
		}
		assertEquals(4, army.size());
		assertEquals(104 - 90, royal.getMana());
		host.tap(240, 470);
		assertEquals("You have insufficient mana.", Campaign.popUp(host));
		assertEquals(4, army.size());

		host.back();
		host.tap(168, 68);
		host.tap(240, 249);
		host.shot("c8-fighter");
		for (int i = 0; i < 7; i++) {
			host.tap(240, 481);
		}
		assertTrue(Campaign.popUp(host).startsWith("Recruit failed."));
		assertEquals(10, army.size());
		assertEquals(110 - 30, royal.getGold());

		host.back();
		host.tap(64, 68);
		host.shot("c8-list");
		host.tap(240, 220);
		host.shot("c8-leader");
		assertEquals("the leader cannot be disbanded", 0, Campaign.colour(host, DISBAND)[0]);
		host.back();
		host.tap(240, 300);
		host.shot("c8-unit2");
		int[] disband = Campaign.colour(host, DISBAND);
		assertTrue(disband[0] > 0);
		BattleUnit second = army.get(1);
		host.tap(disband[1], disband[2]);
		assertEquals(10, army.size());
		host.tap(disband[1], disband[2]);
		assertEquals(9, army.size());
		assertTrue(!army.contains(second));
		host.back();
		Campaign.waitFor(host, "ArmyMenu", 2000);
		host.close();
	}

	/** C9: Move offers the own neighbours; a full one refuses, an empty one takes the unit. */
	@Test
	public void moveSendsAUnitToAnOwnNeighbour() throws Exception {
		Host host = Campaign.newGame();
		Land[] lands = host.game().getLands();
		int fighter = host.game().getKingdom(0).getFlags()[0];
		Campaign.setUp(host, () -> {
			lands[1].setBattleTurn(0);
			lands[2].setBattleTurn(0);
			for (int i = 0; i < 10; i++) {
				lands[1].getUnits().add(game.engine.combat.EffectFactory.create(fighter, 0));
			}
		});
		BattleUnit leader = (BattleUnit) lands[0].getUnits().get(0);
		host.tap(186, 238);
		Campaign.waitFor(host, "BattleArmyScreen", 2000);
		host.tap(240, 220);
		host.tap(240, 564);
		Campaign.waitFor(host, "DestinationMenuState", 2000);
		host.shot("c9-dest");
		Campaign.tapLand(host, 1);
		assertEquals("Army is full. You can't move troops here.", Campaign.popUp(host));
		Campaign.tapLand(host, 3);
		assertEquals("DestinationMenuState", host.screenName());
		Campaign.tapLand(host, 2);
		Campaign.waitFor(host, "BattleArmyScreen", 2000);
		assertEquals(0, lands[0].getUnits().size());
		assertEquals(10, lands[1].getUnits().size());
		assertTrue(lands[2].getUnits().contains(leader));
		host.close();
	}
}
