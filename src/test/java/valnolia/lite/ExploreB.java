package valnolia.lite;

import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import game.engine.data.Land;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BitmapSurface.class, qualifiers = Host.SCREEN)
@GraphicsMode(NATIVE)
public class ExploreB {
	@Test
	public void explore() throws Exception {
		Host host = Campaign.newGame();
		Land[] lands = host.game().getLands();
		host.tap(186, 238);
		Campaign.waitFor(host, "BattleArmyScreen", 2000);
		host.tap(290, 68);
		host.tap(240, 275);
		host.shot("b-unicorn");
		host.back();
		host.shot("b-afterback");
		host.tap(64, 68);
		host.shot("b-armylist");
		host.back();
		Campaign.waitFor(host, "ArmyMenu", 2000);
		host.tap(186, 306);
		Campaign.waitFor(host, "LandMenu", 2000);
		Campaign.tapLand(host, 5);
		host.shot("b-land5");
		System.out.println("cur " + host.game().getCurrentLandIndex());
		host.close();
	}
}
