/*
 * Implements projectile effects on the hex grid. isValidTarget accepts enemy cells and also empty
 * or friendly cells next to the caster whose shared neighbors hold an enemy. refreshPath marks the
 * target plus the cells adjacent to both target and caster. drawTarget moves a rotated copy of the
 * effect bitmap from the caster's origin toward each target as progress runs from 0 to 1. The tile
 * grid is fetched from the save manager on first need and reused after that.
 */
package game.engine.effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import game.engine.data.GameSaveManager;
import game.engine.data.GridCell;
import game.engine.combat.BattleUnit;
import game.engine.render.HexBoardRenderer;
import game.engine.render.Point;

/**
 * Base class for overlays that fire a rotated projectile from the caster
 * toward each target.
 */
public abstract class ArrowOverlay extends AreaSkill {
    /**
     * Looked up once, then shared by isValidTarget and refreshPath for the life of this instance.
     */
    private GridCell[][] grid;
    protected float angleOffset;

    @Override
    protected final void drawTarget(Canvas canvas, GridCell cell, float progress) {
        BattleUnit target = cell.getUnit();
        if (target != null) {
            HexBoardRenderer.drawUnitAt(canvas, target, 0, 0, false, null);
            Point center = HexBoardRenderer.unitOrigin(caster);
            Point enemyCenter = HexBoardRenderer.unitOrigin(target);

            // Offset from the caster's center to the target's center
            float deltaX = enemyCenter.x - center.x;
            float deltaY = enemyCenter.y - center.y;

            // Linear interpolation: progress 0 places the bitmap at the caster's origin, 1 at the
            // target's origin, and 0.5 halfway between.
            float fxX = center.x + progress * deltaX;
            float fxY = center.y + progress * deltaY;


            Matrix matrix = new Matrix();
            // atan2(dx, -dy) measures the angle clockwise from straight up in screen coordinates,
            // where y grows downward. A target directly right (dx 10, dy 0) gives 90 degrees; one
            // directly above (dx 0, dy -10) gives 0. angleOffset is added on top.
            double angle = Math.atan2(deltaX, -deltaY) * 180.0 / Math.PI;
            matrix.postRotate((float) angle + angleOffset);
            // A new rotated bitmap is built on every draw call for each target.
            Bitmap rotatedBitmap = Bitmap.createBitmap(effectBitmap, 0, 0, effectBitmap.getWidth(), effectBitmap.getHeight(), matrix, false);
            canvas.drawBitmap(rotatedBitmap, fxX, fxY, null);
        }
    }

    @Override
    protected final boolean isValidTarget(GridCell cell) {
        // Valid on an enemy cell, or on a cell whose neighbors shared with the
        // caster's cell hold an enemy. Checking stops after two shared neighbors.
        GridCell[] neighborCells;
        GridCell neighbor;
        GridCell[] casterNeighbors;
        boolean hasEnemy;
        int shared;

        if (grid == null) {
            grid = GameSaveManager.getInstance().getTileGrid();
        }
        // The caster's cell is found from its stored row and column, so those must match its
        // actual place in the grid.
        GridCell casterCell = grid[caster.getGridRow()][caster.getGridCol()];

        hasEnemy = isEnemy(cell);
        if (hasEnemy) return true;
        // The caster's own cell is never a target.
        if (cell == casterCell) return false;

        neighborCells = cell.getNeighbors();
        casterNeighbors = casterCell.getNeighbors();
        shared = 0;
        int length = neighborCells.length;
        int casterLength = casterNeighbors.length;
        for (int i = 0; i < length; i++) {
            neighbor = neighborCells[i];

            for (int j = 0; j < casterLength; j++) {
                // Cells are compared by identity, so both neighbor arrays must reference the same
                // GridCell objects held in the grid.
                if (neighbor == casterNeighbors[j]) {
                    if (isEnemy(neighbor)) {
                        return true;
                    }

                    shared++;
                }
            }

            if (shared == 2) {
                return false;
            }
        }

        return false;

    }

    @Override
    public final void refreshPath() {
        path.clear();

        if (targetCell != null) {
            // The target cell is added as the marker
            path.add(targetCell);

            // Neighbor must be adjacent to both the target and the caster
            GridCell[] neighborCells;
            GridCell cell;
            GridCell[] casterNeighbors;

            if (grid == null) {
                grid = GameSaveManager.getInstance().getTileGrid();
            }
            neighborCells = targetCell.getNeighbors();
            casterNeighbors = grid[this.caster.getGridRow()][this.caster.getGridCol()]
                    .getNeighbors();

            int length = neighborCells.length;
            int casterLength = casterNeighbors.length;
            for (int i = 0; i < length; i++) {
                cell = neighborCells[i];

                for (int j = 0; j < casterLength; j++) {
                    if (cell == casterNeighbors[j]) {
                        // A neighbor of the target joins the path only if it also appears among
                        // the caster's neighbors.
                        path.add(cell);
                    }
                }
            }
        }
    }
}
