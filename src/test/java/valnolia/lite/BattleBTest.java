package valnolia.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;
import static valnolia.lite.BattleA.*;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import game.engine.combat.BattleUnit;
import game.engine.data.AchievementManager;
import game.engine.data.GameSaveManager;
import game.engine.data.GridCell;
import game.engine.data.Land;
import game.engine.unit.UnitDecorator;

/** Special skills, spells, the AI's turn, and the end of a battle (jobs B4, B10-B14, B16, B17). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BitmapSurface.class, qualifiers = Host.SCREEN)
@GraphicsMode(NATIVE)
public class BattleBTest {
	@Test
	public void specialSkillsSpendChargesAndSpellsSpendMagicPointsByTier() throws Exception {
		Host host = newGame();
		GameSaveManager game = game();
		BattleUnit knight = led(PRIEST, KNIGHT);
		BattleUnit wizard = units(WIZARD).get(0);
		BattleUnit fighter = units(FIGHTER).get(0);
		attack(host, 0, 1, Arrays.asList(knight, wizard), Arrays.asList(fighter));
		// The fighter, Stopped, stays two cells from the wizard.
		paused(host, () -> {
			game.moveUnit(knight, 12, 5);
			game.moveUnit(wizard, 12, 3);
			game.moveUnit(fighter, 10, 4);
			fighter.setStatus(8, 9);
			knight.setCharge(0, 0);
		});
		tapWidget(host, "continueButton");

		// The Priest's skills follow the Knight's (none): Holy Light with no charge left is
		// disabled; Blessing Touch spends one of its 3 charges, not magic points.
		turnOf(host, knight);
		tapWidget(host, "specialButtons[0]");
		assertEquals("UnitCommandScreen", host.screenName());
		int mp = knight.getMp();
		tapWidget(host, "specialButtons[1]");
		on(host, "BattleTargetSelectScreen");
		tapTile(host, 12, 5);
		tapWidget(host, "confirmButton");
		on(host, "MagicScreen");
		assertEquals(2, knight.getCharge(1));
		assertEquals(mp, knight.getMp());
		assertTrue(knight.hasStatus(0));

		// The Wizard (magic level 2; Fire, Water, Spirit) has a tab per school. With 15 MP the
		// tier 2 Ice Spear (16 MP) is disabled. MP Charge, cast on itself (range 0), comes with
		// its target chosen. Cancel goes back to the command menu from either screen.
		turnOf(host, wizard);
		paused(host, () -> wizard.setMp(15));
		tapWidget(host, "magicButton");
		on(host, "SpellMenuScreen");
		assertEquals(3, ((List<?>) field(host, "spellListPanel.tabs")).size());
		tapWidget(host, "spellListPanel.headerLabels[1]");
		tapWidget(host, "iceSpearButton");
		assertEquals("SpellMenuScreen", host.screenName());
		tapWidget(host, "cancelButton");
		command(host, wizard);
		tapWidget(host, "magicButton");
		on(host, "SpellMenuScreen");
		tapWidget(host, "spellListPanel.headerLabels[2]");
		tapWidget(host, "mpChargeButton");
		on(host, "BattleTargetSelectScreen");
		assertSame(cellOf(wizard), game.getCursorTile());
		assertEquals(true, field(host, "confirmButton.enabled"));
		tapWidget(host, "cancelButton");
		command(host, wizard);

		// With 40 MP the tier 3 Fire Storm still needs magic level 3; Ice Spear hits the
		// fighter once it is aimed at, and credits experience.
		paused(host, () -> wizard.setMp(40));
		tapWidget(host, "magicButton");
		on(host, "SpellMenuScreen");
		tapWidget(host, "fireStormButton");
		assertEquals("SpellMenuScreen", host.screenName());
		tapWidget(host, "spellListPanel.headerLabels[1]");
		tapWidget(host, "iceSpearButton");
		on(host, "BattleTargetSelectScreen");
		tapWidget(host, "confirmButton");
		assertEquals("BattleTargetSelectScreen", host.screenName());
		int hp = fighter.getHp();
		tapTile(host, 10, 4);
		tapWidget(host, "confirmButton");
		on(host, "MagicScreen");
		assertEquals(24, wizard.getMp());
		assertTrue(fighter.getHp() < hp);
		until(host, () -> wizard.getXp() > 0);
		assertTrue(wizard.getXp() > 0);
		close(host);
	}

	@Test
	public void theAiUnitsCastInPlaceMoveAndStrikeAndMoveAndSting() throws Exception {
		Host host = newGame();
		GameSaveManager game = game();
		BattleUnit dragon = units(RED_DRAGON).get(0);
		List<BattleUnit> garrison = units(WIZARD, GIANT_SCORPION, FIGHTER);
		BattleUnit wizard = garrison.get(0), scorpion = garrison.get(1), fighter = garrison.get(2);
		attack(host, 0, 1, Arrays.asList(dragon), garrison);
		// Each of the AI's units stands three cells from the dragon (defenders deploy around the
		// middle, the attacker at the top right).
		paused(host, () -> {
			game.moveUnit(dragon, 6, 4);
			game.moveUnit(wizard, 3, 4);
			game.moveUnit(scorpion, 6, 7);
			game.moveUnit(fighter, 9, 4);
		});
		// One battle turn: the screens each unit's action passes through, read from every frame
		// (Host.everyFrame), as an action's screens last a moment of the real clock.
		Map<BattleUnit, Set<String>> seen = new ConcurrentHashMap<>();
		host.everyFrame(frame -> {
			BattleUnit acting = game.getSelectedUnit();
			if (acting != null) {
				seen.computeIfAbsent(acting, u -> ConcurrentHashMap.newKeySet()).add(host.screenName());
			}
		});
		tapWidget(host, "continueButton");
		for (long end = now() + 120000; now() < end && game.getBattleTurn() == 1;) {
			step(host);
			if (game.getSelectedUnit() == dragon && host.screenName().equals("UnitCommandScreen") && dragon.getEnergy() == 2) {
				command(host, dragon);
				tapWidget(host, "endTurnButton");
			}
		}
		List<GridCell> nextToDragon = Arrays.asList(cellOf(dragon).getNeighbors());

		// The Wizard casts a spell where it stands, paid with its magic points.
		assertTrue(seen.get(wizard).contains("MagicScreen"));
		assertFalse(seen.get(wizard).contains("MoveAnimationScreen"));
		assertSame(cell(3, 4), cellOf(wizard));
		assertTrue(wizard.getMp() < 24);
		// The Giant Scorpion moves next to the dragon and stings, spending one of its 3 charges.
		assertTrue(seen.get(scorpion).containsAll(Arrays.asList("MoveAnimationScreen", "MagicScreen")));
		assertTrue(nextToDragon.contains(cellOf(scorpion)));
		assertEquals(2, scorpion.getCharge(0));
		// The Fighter moves next to the dragon and strikes.
		assertTrue(seen.get(fighter).containsAll(Arrays.asList("MoveAnimationScreen", "AttackScene")));
		assertTrue(nextToDragon.contains(cellOf(fighter)));
		assertTrue(dragon.getHp() < 80);
		close(host);
	}

	@Test
	public void theWinnerMovesInShowsItsBadgesAndPromotesByThePlayersChoice() throws Exception {
		Host host = newGame();
		GameSaveManager game = game();
		BattleUnit archer = sureArcher();
		BattleUnit knight = led(KNIGHT);
		BattleUnit fighter = units(FIGHTER).get(0);
		BattleUnit conjured = units(MAGE_ELEMENTAL).get(0);
		BattleUnit veteran = led(FIGHTER);
		attack(host, 0, 1, Arrays.asList(archer, knight, fighter, conjured), Arrays.asList(veteran));
		// The last defender, a hero-led Fighter at 1 HP, Stopped, stands next to the archer. Nine
		// of the defenders, four of them hero-led, fell earlier in this battle; none of the
		// attackers did.
		paused(host, () -> {
			game.moveUnit(archer, 8, 3);
			game.moveUnit(veteran, 8, 4);
			veteran.setHp(1);
			veteran.setStatus(8, 9);
			knight.setXp(1000);
			fighter.setXp(1000);
			game.getFallenDefenders().addAll(Arrays.asList(led(FIGHTER), led(FIGHTER), led(FIGHTER),
					led(FIGHTER)));
			game.getFallenDefenders().addAll(units(FIGHTER, FIGHTER, FIGHTER, FIGHTER, FIGHTER));
		});
		tapWidget(host, "continueButton");
		turnOf(host, archer);
		tapWidget(host, "attackButton");
		on(host, "TargetSelectScene");
		tapTile(host, 8, 4);
		tapWidget(host, "confirmButton");

		// The land was emptied: the attackers move in, less the conjured unit.
		on(host, "ResultScreen");
		Land land = game.getLands()[1];
		assertEquals(game.getPlayerIndex(), land.getOwner());
		assertEquals(3, land.getUnits().size());
		assertTrue(land.getUnits().containsAll(Arrays.asList(knight, fighter, archer))); // (no toString)
		assertTrue(game.getMovingUnits().isEmpty());

		// "You Win", then one badge a Next: perfect match (ten fallen, no loss), then 1, 3 and 5
		// heroes killed. (The screen lays its widgets out from its third frame.)
		frames(host, 2);
		assertEquals(1, state(host, "banner"));
		assertEquals(-1, state(host, "loseBanner"));
		for (String badge : new String[] {"perfectLabel", "kill1Label", "kill3Label", "kill5Label"}) {
			tapWidget(host, "continueButton");
			assertEquals(-1, state(host, "banner"));
			assertEquals(badge, 1, state(host, badge));
		}
		tapWidget(host, "continueButton");
		on(host, "UpgradeScreen");
		boolean[] unlocked = AchievementManager.getInstance().getUnlocked();
		assertTrue(unlocked[10] && unlocked[11] && unlocked[12] && unlocked[13]);

		// The Knight (1000 xp) becomes a Holy Knight or a Knight Templar, as the player picks
		// once the camera is on it; the new unit starts at 0 xp and keeps the Veteran Fighter.
		// The Fighter (1000 xp) has one way up, taken without a choice.
		until(host, () -> (int) field(host, "panel.selectedIndex") == 1);
		frames(host, 2);
		tapWidget(host, "choices[1]");
		on(host, "ArmyMenu");
		assertEquals(3, land.getUnits().size());
		assertTrue(land.getUnits().contains(archer));
		Map<String, BattleUnit> byName = new HashMap<>();
		for (Object unit : land.getUnits()) {
			byName.put(((BattleUnit) unit).getName(), (BattleUnit) unit);
		}
		BattleUnit templar = byName.get("Knight Templar");
		assertEquals(0, templar.getXp());
		assertTrue(templar instanceof UnitDecorator);
		assertEquals(VETERAN_FIGHTER, templar.getUnitClass());
		assertEquals(0, byName.get("Knight").getXp());
		close(host);
	}

	@Test
	public void whenThePlayersLeaderFallsTheGameIsOverAndTheResumeSaveIsCleared() throws Exception {
		Host host = newGame();
		GameSaveManager game = game();
		BattleUnit prince = (BattleUnit) game.getLands()[0].getUnits().get(0);
		BattleUnit archer = sureArcher();
		attack(host, 0, 1, Arrays.asList(prince), Arrays.asList(archer));
		paused(host, () -> {
			game.moveUnit(prince, 8, 3);
			game.moveUnit(archer, 8, 6);
		});
		tapWidget(host, "continueButton");

		// The app sent to the background at the prince's command menu leaves a resume save.
		turnOf(host, prince);
		paused(host, () -> host.controller.pause().resume());
		assertTrue(game.hasResumeSave());

		// At 1 HP the prince falls to the AI's archer: game over, and Next goes to the main menu
		// with the resume save gone, also after the app goes to the background again.
		paused(host, () -> prince.setHp(1));
		playUntil(host, () -> host.screenName().equals("ResultScreen"));
		on(host, "ResultScreen");
		assertEquals(1, game.getKingdom(game.getPlayerIndex()).getStatus());
		frames(host, 2);
		assertEquals(1, state(host, "gameOverBanner"));
		assertEquals(-1, state(host, "banner"));
		tapWidget(host, "continueButton");
		on(host, "MainMenuScreen");
		assertFalse(game.hasResumeSave());
		paused(host, () -> host.controller.pause().resume());
		assertFalse(game.hasResumeSave());
		close(host);
	}

	@Test
	public void aLostDefenceShowsYouLoseAndTheAttackerMovesIn() throws Exception {
		Host host = newGame();
		GameSaveManager game = game();
		BattleUnit fighter = units(FIGHTER).get(0);
		BattleUnit archer = sureArcher();
		// Land 1, next to the royal capital, is the player's too; neutral land 3 attacks it.
		paused(host, () -> game.getLands()[1].setOwner(game.getPlayerIndex()));
		attack(host, 3, 1, Arrays.asList(archer), Arrays.asList(fighter));
		paused(host, () -> {
			game.moveUnit(fighter, 8, 3);
			game.moveUnit(archer, 8, 6);
			fighter.setHp(1);
		});

		// The player's last unit falls: "You Lose", and the attacker holds the land.
		playUntil(host, () -> host.screenName().equals("ResultScreen"));
		on(host, "ResultScreen");
		frames(host, 2);
		assertEquals(1, state(host, "loseBanner"));
		assertEquals(-1, state(host, "banner"));
		Land land = game.getLands()[1];
		assertEquals(game.getLands()[3].getOwner(), land.getOwner());
		assertEquals(1, land.getUnits().size());
		assertTrue(land.getUnits().get(0) == archer); // (a hero-led unit has no toString)
		tapWidget(host, "continueButton");
		on(host, "BattleResultScreen"); // past UpgradeScreen, with no unit to promote
		close(host);
	}
}
