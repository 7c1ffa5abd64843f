/*
 * Checks the island data that GameSaveManager builds. There are 21 lands; each neighbour list is
 * in range, has no self-links or repeats, and is listed back by the neighbour. Each board is 17 by
 * 17, with -1 at the start of every odd row and codes 0-5 elsewhere, and every land is reachable
 * from land 0 by a breadth-first search. A second test builds a unit for every summon id and every
 * recruit id at difficulties 0-2.
 */
package game.engine.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import game.engine.combat.BattleUnitFactory;
import game.engine.graphics.BitmapCache;

import java.util.ArrayDeque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The 21 lands that GameSaveManager builds, checked as one island. */
@RunWith(RobolectricTestRunner.class)
public class IslandTest {

	@Test
	public void landsFormOneConnectedIslandOfFullBoards() {
		Land[] lands = GameSaveManager.getInstance().getLands();
		assertEquals(21, lands.length);
		for (int i = 0; i < 21; i++) {
			int[] near = lands[i].getNeighborLands();
			assertTrue("land " + i + " has 1-6 neighbours", near.length >= 1 && near.length <= 6);
			for (int j = 0; j < near.length; j++) {
				int n = near[j];
				assertTrue("land " + i + " lists " + n, n >= 0 && n < 21 && n != i);
				// Compares each entry with every later one, so any repeat is caught once.
				for (int k = j + 1; k < near.length; k++) {
					assertTrue("land " + i + " repeats " + n, near[k] != n);
				}
				// Links must be mutual: if land 3 lists land 0, land 0 must list land 3.
				assertTrue(n + " does not list " + i + " back", contains(lands[n].getNeighborLands(), i));
			}
			int[][] board = lands[i].getTerrain();
			assertEquals(17, board.length);
			for (int r = 0; r < 17; r++) {
				assertEquals(17, board[r].length);
				for (int c = 0; c < 17; c++) {
					int code = board[r][c];
					// Column 0 of each odd row must be -1; every other cell, including column 0 of
					// even rows, must be a code from 0 to 5.
					if (r % 2 == 1 && c == 0) {
						assertEquals("land " + i + " [" + r + "][0]", -1, code);
					} else {
						assertTrue("land " + i + " [" + r + "][" + c + "] = " + code, code >= 0 && code <= 5);
					}
				}
			}
		}
		// Lands are marked seen when queued, so each enters the queue once and the loop ends after
		// at most 21 polls.
		boolean[] seen = new boolean[21];
		ArrayDeque<Integer> queue = new ArrayDeque<>();
		queue.add(0);
		seen[0] = true;
		while (!queue.isEmpty()) {
			for (int n : lands[queue.poll()].getNeighborLands()) {
				if (!seen[n]) {
					seen[n] = true;
					queue.add(n);
				}
			}
		}
		for (int i = 0; i < 21; i++) {
			assertTrue("land " + i + " cannot be reached from land 0", seen[i]);
		}
	}

	@Test
	public void everySummonAndRecruitIdBuildsAUnit() {
		BitmapCache.setResources(RuntimeEnvironment.getApplication().getResources());
		for (Land land : GameSaveManager.getInstance().getLands()) {
			int[] summons = land.getSummonIds();
			// Each land may list at most four summons.
			assertTrue("summon list of land type " + land.getLandType(), summons.length <= 4);
			assertBuildable(summons);
			for (int difficulty = 0; difficulty <= 2; difficulty++) {
				// ReinforceState reads a null pool as empty.
				int[] pool = land.getRecruits(difficulty);
				assertBuildable(pool == null ? new int[0] : pool);
			}
		}
	}

	private static void assertBuildable(int[] ids) {
		for (int id : ids) {
			assertNotNull("unit id " + id, BattleUnitFactory.create(id, 0));
		}
	}

	private static boolean contains(int[] values, int value) {
		for (int v : values) {
			if (v == value) {
				return true;
			}
		}
		return false;
	}
}
