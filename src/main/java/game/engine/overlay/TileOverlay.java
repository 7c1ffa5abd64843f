/*
 * Holds the targeting state shared by overlay effects. begin records the caster and calls
 * gatherArea, which walks the hex grid out to the caster's attack range. That walk fills visited
 * with every cell it touches and reachable with the cells that the subclass's isValidTarget
 * accepts. selectTarget accepts only a reachable cell and lets refreshPath rebuild path from it.
 * The lists are created on the first begin and reused afterwards, so the accessors return live
 * lists that change with each call.
 */
package game.engine.overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;

import game.engine.data.GameSaveManager;
import game.engine.data.GridCell;
import game.engine.combat.BattleUnit;

import java.util.ArrayList;

/**
 * Base class for targeting overlays. Collects the cells within range of the
 * caster and tracks the selected target.
 */
public abstract class TileOverlay {

	/**
	 * Total animation length, in the same units draw receives as progress; isBefore compares
	 * against it.
	 */
	protected long duration;
	protected float damage;
	protected String label;
	protected String subLabel;
	protected Bitmap iconBitmap;
	protected Bitmap effectBitmap;

	protected BattleUnit caster;
	/**
	 * reachable, visited and path stay null until the first begin call.
	 */
	protected ArrayList<GridCell> reachable;
	protected ArrayList<GridCell> visited;
	protected ArrayList<GridCell> path;
	protected GridCell targetCell;

	protected int textLength;
	protected char[] textBuffer;
	private Paint paint;

	/**
	 * Subclasses must call this before anything writes or draws textBuffer.
	 */
	protected final void initPaint() {
		// Pre-allocated text buffer
		textBuffer = new char[7];

		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Align.CENTER);
		paint.setTextSize(16.0f);
	}

	protected abstract boolean isValidTarget(GridCell cell);

	/**
	 * Depth-first walk in which each call spends one step of range. A cell enters the lists only
	 * the first time it is stamped with this walk's timestamp. Recursion still continues through
	 * already-stamped neighbors, so a cell first reached by a longer route is expanded again from
	 * a shorter one, and every cell within range is found.
	 */
	private void collectCells(GridCell cell, int range, long timestamp) {
		if (range > 0) {
			GridCell[] neighbors = cell.getNeighbors();
			for (GridCell neighbor : neighbors) {
				if (neighbor.getTimestamp() != timestamp) {
					neighbor.setTimestamp(timestamp);
					visited.add(neighbor);
					if (isValidTarget(neighbor)) {
						reachable.add(neighbor);
					}
				}

				collectCells(neighbor, range - 1, timestamp);
			}
		}
	}

	/**
	 * Scores a hit as rank times multiplier, plus rank*100 when the multiplier reaches the unit's
	 * hp. For rank 3, multiplier 10 and hp 8, this gives 30 + 300 = 330 against an enemy. It gives
	 * -660 for a unit with the caster's owner, since the friendly case is doubled and negated.
	 */
	protected final float rateDamage(BattleUnit unit, float multiplier) {
		float dmg = unit.getRank() * multiplier;
		if (multiplier >= unit.getHp()) {
			dmg += unit.getRank() * 100;
		}
		// Negative if friendly
		return unit.getOwnerId() == caster.getOwnerId() ? -dmg - dmg : dmg;
	}

	/**
	 * Experience for affecting a unit. Weight is caster base rank over unit rank; priority is
	 * divided by it, plus 250 more when the unit's hp is 0 or below. Base rank 2 against rank 4
	 * gives weight 0.5, so priority 20 becomes 40, and 540 for a defeated unit. The result is
	 * floored at 0 and capped at the caster's remaining XP. A negative priority or a same-owner
	 * unit gives 0.
	 */
	protected final int computeReach(BattleUnit unit, int priority) {
		float reach = 0;
		if (priority >= 0 && unit.getOwnerId() != caster.getOwnerId()) {
			float weight = (float) caster.getBaseRank() / unit.getRank();
			reach += priority / weight;
			if (unit.getHp() <= 0) {
				reach += 250 / weight;
			}
		}

		reach = reach < 0.0f ? 0.0f : reach;
		return (int) Math.min(caster.getXpRemaining(), reach);
	}

	protected final void gatherArea(int startRow, int startCol, int range) {
		visited.clear();
		reachable.clear();
		path.clear();
		// A fresh id stamps this walk, so stamps from earlier walks never match and need no reset.
		long timestamp = GameSaveManager.nextId();
		GridCell start = GameSaveManager.getInstance().getTileGrid()[startRow][startCol];

		// The start is stamped before recursing, so no neighbor visit adds it to the lists again.
		start.setTimestamp(timestamp);
		visited.add(start);
		if (isValidTarget(start)) {
			reachable.add(start);
		}

		collectCells(start, range, timestamp);
	}

	public abstract void draw(Canvas canvas, long progress);

	public boolean isBefore(long progress) {
        return progress < duration;
	}

	/**
	 * The default path is only the target; subclasses override this to add area cells.
	 */
	public void refreshPath() {
		path.clear();
		if (targetCell != null) {
			path.add(targetCell);
		}
	}

	public void begin(BattleUnit selectedUnit) {
		caster = selectedUnit;
		if (reachable == null) {
            visited = new ArrayList();
            reachable = new ArrayList();
            path = new ArrayList();
		}
		// The gather range is the caster's getAttackRange() value. Any previous target is dropped.
		gatherArea(caster.getGridRow(), caster.getGridCol(), caster.getAttackRange());
		targetCell = null;
	}

	public abstract void execute();

	/**
	 * Only a reachable cell is accepted; any other cell clears the target. The path is then
	 * rebuilt by refreshPath, whose override decides its final contents.
	 */
	public final boolean selectTarget(GridCell cell) {
		boolean valid;
		if (reachable.contains(cell)) {
			targetCell = cell;
			path.add(targetCell);
			valid = true;
		} else {
			targetCell = null;
			valid = false;
		}
		refreshPath();
		return valid;
	}

	protected final boolean isEnemy(GridCell cell) {
		BattleUnit unit = cell.getUnit();
		// An empty cell counts as neither enemy nor ally.
		return unit != null && unit.getOwnerId() != caster.getOwnerId();
	}

	protected final boolean isAlly(GridCell cell) {
		BattleUnit unit = cell.getUnit();
		return unit != null && unit.getOwnerId() == caster.getOwnerId();
	}

	public final float getDamage() {
		return damage;
	}

	/**
	 * Path for area effects: the target followed by all of its neighbors, in getNeighbors order.
	 */
	protected final void appendNeighbors() {
		path.clear();
		if (targetCell != null) {
			path.add(targetCell);
			for (GridCell neighbor : targetCell.getNeighbors()) {
                path.add(neighbor);
			}
		}
	}

	// Public accessors.
	public final String getLabel() {
		return label;
	}

	public final String getSubLabel() {
		return subLabel;
	}

	public final Bitmap getIcon() {
		return iconBitmap;
	}

	public final Bitmap getEffectBitmap() {
		return effectBitmap;
	}

	public final ArrayList<GridCell> getVisited() {
        return visited;
	}

	/** List of tiles that overlay can apply to. */
	public final ArrayList<GridCell> getReachable() {
        return reachable;
	}

	/** List of tiles that are along a certain selection path. */
	public final ArrayList<GridCell> getPath() {
        return path;
	}
}
