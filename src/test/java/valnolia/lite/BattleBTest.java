package valnolia.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;
import static valnolia.lite.BattleA.*;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import game.engine.combat.BattleUnit;
import game.engine.data.GameSaveManager;
import game.engine.data.GridCell;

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
		tapWidget(host, "specialButtons[1]");
		on(host, "BattleTargetSelectScreen");
		tapWidget(host, "cancelButton");
		command(host, knight);
		int mp = knight.getBonusDefense();
		tapWidget(host, "specialButtons[1]");
		on(host, "BattleTargetSelectScreen");
		tapTile(host, 12, 5);
		tapWidget(host, "confirmButton");
		on(host, "MagicScreen");
		assertEquals(2, knight.getCharge(1));
		assertEquals(mp, knight.getBonusDefense());
		assertTrue(knight.hasStatus(0));

		// The Wizard (magic level 2; Fire, Water, Spirit) has a tab per school. With 15 MP the
		// tier 2 Ice Spear (16 MP) is disabled; Cancel goes back to the command menu.
		turnOf(host, wizard);
		paused(host, () -> wizard.setBonusDefense(15));
		tapWidget(host, "magicButton");
		on(host, "SpellMenuScreen");
		assertEquals(3, ((java.util.List<?>) field(host, "spellListPanel.tabs")).size());
		tapWidget(host, "spellListPanel.panels[1]");
		tapWidget(host, "iceSpearButton");
		assertEquals("SpellMenuScreen", host.screenName());
		tapWidget(host, "cancelButton");
		command(host, wizard);

		// With 40 MP the tier 3 Fire Storm still needs magic level 3; Ice Spear hits the
		// fighter once it is aimed at, and credits experience.
		paused(host, () -> wizard.setBonusDefense(40));
		tapWidget(host, "magicButton");
		on(host, "SpellMenuScreen");
		tapWidget(host, "fireStormButton");
		assertEquals("SpellMenuScreen", host.screenName());
		tapWidget(host, "spellListPanel.panels[1]");
		tapWidget(host, "iceSpearButton");
		on(host, "BattleTargetSelectScreen");
		tapWidget(host, "confirmButton");
		assertEquals("BattleTargetSelectScreen", host.screenName());
		int hp = fighter.getBonusAttack();
		tapTile(host, 10, 4);
		tapWidget(host, "confirmButton");
		on(host, "MagicScreen");
		assertEquals(24, wizard.getBonusDefense());
		assertTrue(fighter.getBonusAttack() < hp);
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
		tapWidget(host, "continueButton");

		// One battle turn: the screens each unit's action passes through.
		Map<BattleUnit, Set<String>> seen = new HashMap<>();
		for (long end = now() + 120000; now() < end && game.getMoveCount() == 1;) {
			step(host);
			BattleUnit acting = game.getSelectedUnit();
			if (acting != null) {
				seen.computeIfAbsent(acting, u -> new HashSet<>()).add(host.screenName());
			}
			if (acting == dragon && host.screenName().equals("UnitCommandScreen") && dragon.getEnergy() == 2) {
				command(host, dragon);
				tapWidget(host, "endTurnButton");
			}
		}
		List<GridCell> nextToDragon = Arrays.asList(cellOf(dragon).getNeighbors());

		// The Wizard casts a spell where it stands, paid with its magic points.
		assertTrue(seen.get(wizard).contains("MagicScreen"));
		assertFalse(seen.get(wizard).contains("MoveAnimationScreen"));
		assertSame(cell(3, 4), cellOf(wizard));
		assertTrue(wizard.getBonusDefense() < 24);
		// The Giant Scorpion moves next to the dragon and stings, spending one of its 3 charges.
		assertTrue(seen.get(scorpion).containsAll(Arrays.asList("MoveAnimationScreen", "MagicScreen")));
		assertTrue(nextToDragon.contains(cellOf(scorpion)));
		assertEquals(2, scorpion.getCharge(0));
		// The Fighter moves next to the dragon and strikes.
		assertTrue(seen.get(fighter).containsAll(Arrays.asList("MoveAnimationScreen", "AttackScene")));
		assertTrue(nextToDragon.contains(cellOf(fighter)));
		assertTrue(dragon.getBonusAttack() < 80);
		close(host);
	}
}
