/*
 * Checks battle rules by placing units from BattleUnitFactory and UnitFactory on the tile grid
 * from GameSaveManager.getInstance(), then driving attacks and spells through the calls the
 * screens make. emptyBoard clears every cell before each test. place links cell and unit both ways
 * and sets the side. attack and cast select the actor first, then run the weapon or skill steps in
 * order and assert the target cell is reachable before acting. Assertions read HP, MP, resistances
 * and statuses afterwards. Random damage is checked as a range through assertLoss.
 */
package game.engine.combat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import game.engine.data.GameSaveManager;
import game.engine.data.GridCell;
import game.engine.effects.Skill;
import game.engine.effects.kinds.ShurikenSpell;
import game.engine.graphics.BitmapCache;
import game.engine.spells.earth.DefenseUp;
import game.engine.spells.fire.FireArrow;
import game.engine.spells.fire.FireStorm;
import game.engine.unit.UnitDecorator;
import game.engine.unit.UnitFactory;

import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Battle rules of GAPS §9.4, run the way the battle screens run them on GSM's tile grid. */
@RunWith(RobolectricTestRunner.class)
public class BattleRulesTest {
	// BattleUnitFactory ids
	private static final int PRINCE = 1, EARTH_ELEMENTAL = 6, FIRE_ELEMENTAL = 9, FIGHTER = 10,
			KNIGHT = 11, UNICORN = 27, EAGLE = 30, PHANTOM = 38;
	// UnitFactory ids
	private static final int NINJA = 0, VETERAN_FIGHTER = 11;

	/**
	 * The shared game object and its tile grid, both fetched again in emptyBoard before each test.
	 */
	private GameSaveManager game;
	private GridCell[][] grid;

	@Before
	public void emptyBoard() {
		// Gives BitmapCache the Robolectric application's resources before any test builds a unit.
		BitmapCache.setResources(RuntimeEnvironment.getApplication().getResources());
		game = GameSaveManager.getInstance();
		grid = game.getTileGrid();
		// Removes whatever unit any earlier test left on each cell of the grid, so every test
		// starts on an empty board.
		for (GridCell[] row : grid) {
			for (GridCell cell : row) {
				cell.setUnit(null);
			}
		}
	}

	/** BattleTurnState.placeUnits and endBattle: cell and unit linked both ways, side set. */
	private BattleUnit place(BattleUnit unit, int row, int col, int side) {
		// Both links are needed: attack and cast find the target's cell from the unit's own row
		// and column, while the grid is what the skills search for reachable cells.
		unit.setGridPosition(row, col);
		grid[row][col].setUnit(unit);
		unit.setOwnerId(side);
		return unit;
	}

	/**
	 * Builds a fresh unit with a second argument of 0, as every other call here does, and places
	 * it.
	 */
	private BattleUnit place(int id, int row, int col, int side) {
		return place(BattleUnitFactory.create(id, 0), row, col, side);
	}

	/**
	 * The decorator wraps the base; its getUnitClass then reports the hero id, as
	 * factoriesBuildEveryUnitAndHeroId asserts.
	 */
	private static UnitDecorator hero(int heroId, BattleUnit base) {
		UnitDecorator hero = UnitFactory.createUnit(heroId);
		hero.wrap(base);
		return hero;
	}

	/** UnitCommandScreen (refreshWeapon), then AttackScene (canAttack, aimAt, execute). */
	private void attack(BattleUnit actor, BattleUnit target) {
		// The target must already be placed, or its row and column point at the wrong cell.
		GridCell cell = grid[target.getGridRow()][target.getGridCol()];
		game.setSelectedUnit(actor);
		actor.refreshWeapon();
		// Asserting canAttack first makes a test fail at the reach check rather than pass on an
		// execute that changed nothing.
		assertTrue(actor.canAttack(cell));
		actor.aimAt(cell).execute();
	}

	/** BattleTargetSelectScreen (begin), then MagicScreen (selectTarget, computeDamage, execute). */
	private void cast(Skill skill, BattleUnit caster, BattleUnit target) {
		GridCell cell = grid[target.getGridRow()][target.getGridCol()];
		game.setSelectedUnit(caster);
		// begin builds the reachable set that is read on the next line, so it must run before
		// selectTarget.
		skill.begin(caster);
		assertTrue(skill.getReachable().contains(cell));
		skill.selectTarget(cell);
		// Damage is computed before execute applies it; a skill is driven in this order each time.
		skill.computeDamage();
		skill.execute();
	}

	private static void assertLoss(BattleUnit unit, int before, int min, int max) {
		// Loss is measured from the given HP, e.g. a prince at 80 that ends at 65 lost 15, inside
		// a 15-22 range.
		int loss = before - unit.getHp();
		assertTrue(unit.getName() + " lost " + loss, loss >= min && loss <= max);
	}

	@Test
	public void basicAttackIsCutByTheLowestResistanceAndCappedAtHp() {
		// Two fire elementals on adjacent cells on opposite sides; the target must still show 50
		// HP after the attack.
		BattleUnit fire = place(FIRE_ELEMENTAL, 2, 2, 0);
		BattleUnit fireproof = place(FIRE_ELEMENTAL, 2, 3, 1);
		attack(fire, fireproof);
		assertEquals(50, fireproof.getHp());

		// Eagle 0.9 + Veteran Fighter 0.15 hit chance: every round hits; power 20 + 5.
		BattleUnit eagle = place(hero(VETERAN_FIGHTER, BattleUnitFactory.create(EAGLE, 0)), 8, 8, 0);
		// The phantom stands beside the eagle; the test expects HP of exactly 0, not below it.
		BattleUnit phantom = place(PHANTOM, 8, 7, 1);
		attack(eagle, phantom);
		assertEquals(0, phantom.getHp());
	}

	@Test
	public void basicAttackRollsEachRoundAgainstTheHitChance() {
		// The prince at (8,9) sits between the phantom's cell (8,10) and the eagle's cell (8,8),
		// so both can reach it.
		BattleUnit prince = place(PRINCE, 8, 9, 1);
		// Hit chance 0: never hits.
		attack(place(PHANTOM, 8, 10, 0), prince);
		assertEquals(80, prince.getHp());
		// Hit chance 1, 2 rounds: 25 power x 50 % melee resistance = 12.5 then 6.25, each x U(0.8,1.2).
		// One round alone deals 10-14, so a loss of 15 or more means both rounds hit.
		attack(place(hero(VETERAN_FIGHTER, BattleUnitFactory.create(EAGLE, 0)), 8, 8, 0), prince);
		// Bounds from the two rounds: 12.5 x 0.8 + 6.25 x 0.8 = 15 at the low end, 12.5 x 1.2 +
		// 6.25 x 1.2 = 22.5 at the high end, so a loss of at most 22.
		assertLoss(prince, 80, 15, 22);
	}

	@Test
	public void boltHitsOneEnemyAndAreaHitsTheAimedCellAndItsNeighbours() {
		BattleUnit caster = place(FIRE_ELEMENTAL, 8, 5, 0); // magic attack 25, 48 MP
		BattleUnit prince = place(PRINCE, 8, 8, 1); // missile 50, fire 70
		BattleUnit friend = place(FIGHTER, 8, 7, 0); // fire 0, next to the prince
		BattleUnit outside = place(KNIGHT, 8, 10, 1); // two cells from the prince
		int knightHp = outside.getHp();

		FireArrow bolt = new FireArrow();
		cast(bolt, caster, prince);
		// The bolt's reachable set leaves out the friendly fighter's cell even though it lies
		// between caster and prince.
		assertFalse(bolt.getReachable().contains(grid[8][7]));
		assertLoss(prince, 80, 10, 15); // 25 x (100 - 50) %
		assertEquals(40, friend.getHp());
		// MP goes from 48 to 32, so the bolt costs 16; the storm below takes the remaining 32.
		assertEquals(32, caster.getMp());

		int princeHp = prince.getHp();
		cast(new FireStorm(), caster, prince);
		assertLoss(prince, princeHp, 5, 8); // int(25 x 30 %) = 7
		assertLoss(friend, 40, 20, 29); // 25 x 100 %
		// The knight is two cells from the aimed cell, outside the area of neighbours, and must
		// keep its HP.
		assertEquals(knightHp, outside.getHp());
		assertEquals(0, caster.getMp());
	}

	@Test
	public void defenseUpAddsTwentyFiveForThreeTurns() {
		BattleUnit caster = place(EARTH_ELEMENTAL, 4, 4, 0);
		BattleUnit fighter = place(FIGHTER, 4, 5, 0); // melee 10
		BattleUnit led = place(hero(VETERAN_FIGHTER, BattleUnitFactory.create(FIGHTER, 0)), 4, 3, 0); // 10 + 20
		DefenseUp spell = new DefenseUp();
		// One spell object is cast twice, on the plain fighter and then on the hero-led fighter,
		// both next to the caster at (4,4).
		cast(spell, caster, fighter);
		cast(spell, caster, led);
		// begin runs again so the reachable set is rebuilt after both casts; the buffed fighter's
		// cell must then be left out.
		spell.begin(caster);
		assertFalse(spell.getReachable().contains(grid[4][5]));
		for (int turn = 1; turn <= 3; turn++) {
			// 10 + 25 = 35 and 30 + 25 = 55 in each of the three turns, while resistance index 3
			// stays 0.
			assertEquals(35f, fighter.getResistance(0), 0f);
			assertEquals(55f, led.getResistance(0), 0f);
			assertEquals(0f, fighter.getResistance(3), 0f);
			// RetreatScene ticks every unit at the start of each battle turn.
			fighter.tickStatuses();
			led.tickStatuses();
		}
		// After three ticks the status with id 2 is gone and both units are back to 10 and 30.
		assertFalse(fighter.hasStatus(2));
		assertEquals(10f, fighter.getResistance(0), 0f);
		assertEquals(30f, led.getResistance(0), 0f);
	}

	@Test
	public void aHeroAddsItsStatsAndSkillsUntilUnwrapped() {
		BattleUnit unicorn = BattleUnitFactory.create(UNICORN, 0);
		UnitDecorator ninja = hero(NINJA, unicorn);
		// Unicorn attack 20 becomes 22 and poison resistance 80 becomes 95 rather than 105; the
		// hero's skill sits after the unicorn's two at index 2.
		assertEquals(22, ninja.computeAttack());
		assertEquals(14, ninja.getSpeed());
		assertEquals(53, ninja.getRank());
		assertEquals(95f, ninja.getResistance(6), 0f); // poison 80 + 25, capped
		assertEquals(3, ninja.getSkillCount());
		Skill shuriken = ninja.getSkill(2);
		assertTrue(shuriken instanceof ShurikenSpell);
		assertEquals(2, ninja.indexOfSkill(shuriken));
		// A different ShurikenSpell instance is not found, so indexOfSkill matches the exact skill
		// object, not its class.
		assertEquals("a skill of neither", -1, ninja.indexOfSkill(new ShurikenSpell()));
		assertEquals(1, ninja.getCharge(2));
		assertEquals(2, ninja.getCharge(0));

		// unwrap hands back the same base object and clears the link, after which the unicorn
		// shows its own values again.
		assertSame(unicorn, ninja.unwrap());
		assertNull(ninja.getBase());
		assertEquals(20, unicorn.computeAttack());
		assertEquals(80f, unicorn.getResistance(6), 0f);
		assertEquals(2, unicorn.getSkillCount());

		// Hero HP is added to the base's at each resetStats, not piled up.
		UnitDecorator veteran = hero(VETERAN_FIGHTER, BattleUnitFactory.create(FIGHTER, 0));
		// Two resets in a row must both give 50, the fighter's 40 plus the hero's 10, rather than
		// 60.
		veteran.resetStats();
		veteran.resetStats();
		assertEquals(50, veteran.getMaxHp());
		assertEquals(50, veteran.getHp());
	}

	@Test
	public void aUnitPromotesAt1000XpIntoOneOfItsSpellsChoices() {
		// For each unit id 1-52, 999 XP never promotes, and 1000 XP promotes only when the unit
		// lists at least one upgrade.
		for (int id = 1; id <= 52; id++) {
			BattleUnit unit = BattleUnitFactory.create(id, 0);
			int[] choices = unit.getUpgrades();
			unit.setXp(999);
			assertFalse(unit.canPromote());
			unit.setXp(1000);
			assertEquals("unit " + id, choices != null && choices.length > 0, unit.canPromote());
			if (choices != null) {
				assertTrue(choices.length <= 5); // UpgradeScreen shows five buttons
				for (int next : choices) {
					assertNotEquals(id, next);
					// Each listed upgrade differs from the unit's own id and builds a unit.
					assertNotNull(BattleUnitFactory.create(next, 0));
				}
			}
		}
		// A hero-led unit promotes by its base; UpgradeScreen re-wraps with getUnitClass().
		UnitDecorator led = hero(VETERAN_FIGHTER, BattleUnitFactory.create(KNIGHT, 1000));
		assertTrue(led.canPromote());
		assertArrayEquals(new int[] {12, 52}, led.getUpgrades());
		assertEquals(VETERAN_FIGHTER, led.getUnitClass());
	}

	@Test
	public void factoriesBuildEveryUnitAndHeroId() {
		HashSet<Class<?>> classes = new HashSet<>();
		for (int id = 1; id <= 52; id++) {
			BattleUnit unit = BattleUnitFactory.create(id, 0);
			assertEquals(id, unit.getUnitClass());
			assertTrue("weapon of unit " + id, unit.getWeaponType() > 0);
			for (int s = 0; s < unit.getSkillCount(); s++) {
				assertNotNull(unit.getSkill(s));
				// getCharge is called only to show it does not throw for any skill index.
				unit.getCharge(s);
			}
			classes.add(unit.getClass());
		}
		// 52 distinct classes mean no two ids share a class; id 53 builds nothing.
		assertEquals(52, classes.size());
		assertNull(BattleUnitFactory.create(53, 0));

		classes.clear();
		for (int id = 0; id <= 18; id++) {
			UnitDecorator hero = hero(id, BattleUnitFactory.create(FIGHTER, 0));
			assertEquals(id, hero.getUnitClass());
			for (int s = 0; s < hero.getSkillCount(); s++) {
				assertNotNull(hero.getSkill(s));
				hero.getCharge(s);
			}
			classes.add(hero.getClass());
		}
		// Hero ids 0-18 give 19 distinct decorator classes; id 19 gives null.
		assertEquals(19, classes.size());
		assertNull(UnitFactory.createUnit(19));
	}
}
