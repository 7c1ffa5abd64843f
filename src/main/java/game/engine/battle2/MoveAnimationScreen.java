package game.engine.battle2;

import android.graphics.Canvas;

import game.engine.sound.SoundManager;
import game.engine.combat.BattleUnit;
import game.engine.combat.EffectState;
import game.engine.data.GridCell;
import game.engine.render.HexBoardRenderer;
import game.engine.render.Point;
import game.engine.loop.GameThread;
import game.engine.view.GameView;

import java.util.ArrayList;

/**
 * Animates the selected unit stepping along its path, with a sound per
 * step, then optionally pans the camera before leaving the screen.
 */
public final class MoveAnimationScreen extends BattleScene {

	/** Time per step taken from traversal path */
	private static long stepDuration = 200L;

	/** time at which the current mode started */
	private long startTime;
	
	/** time since the current mode was started */
	private long elapsed;
	
	/**
	 * True only on the update where the unit entered a new tile after the first, so draw plays one
	 * beep per step.
	 */
	private boolean stepped;

	/** units of the current land */
	private ArrayList landUnits;

	/** moving units */
	private ArrayList movingUnits;
	
	/** tiles from the unit's current tile back along its came-from chain */
	private GridCell[] path = new GridCell[10];
	
	/** Number of tiles in the path */
	private int stepCount;
	
	/** last animation step shown */
	private int lastStep;
	
	/** camera offset when the screen was entered */
	private Point cameraStart;

	/**
	 * When set, the camera pans over finalDelay after the last step and before leaving.
	 */
	private boolean slowEnd;

	private long finalDelay;

	
		/**
		 * Creates a move animation screen
		 */
		public MoveAnimationScreen(final GameView view, final GameThread game) {
			super(view,game,37);
		}

		/**
		 * Puts the unit on its final tile and changes to the next state.
		 */
		private void finishMove() {
			final BattleUnit selected = game.getSelectedUnit();
			// path[0] is the tile the unit was on at enter, the end of the move.
			game.moveUnit(selected, this.path[0].getRow(),this.path[0].getCol());
			if (game.isPlayerTurn()) {
				this.game.changeState(game.getUnitCommandScreen());
			} else {
				this.game.changeState(game.getActionPlaybackScreen());
			}
		}

		/**
		 * Collects the units to draw, records the path of the selected
		 * unit, turns the unit to face along its move and decides whether
		 * the camera pans at the end.
		 */
		@Override
		public final void enter() {
			super.enter();
			this.cameraStart = new Point(this.transform.offsetX,this.transform.offsetY);
			this.landUnits =  game.getLands()[game.getCurrentLandIndex()].getUnits();
			this.movingUnits = game.getMovingUnits();
			this.startTime = System.currentTimeMillis();
			final BattleUnit selected = game.getSelectedUnit();
			selected.setActive(true);
			final GridCell[][] grid = game.getTileGrid();
			GridCell tile = grid[selected.getGridRow()][selected.getGridCol()];
			String heading = " row/col "+selected.getGridRow()+" "+selected.getGridCol();
			this.path[0] = tile;
			this.stepCount = 1;
			GridCell last = tile;
			// Follows the came-from chain until null. The path holds at most 10 tiles, start
			// included, and last ends as the far end of the chain.
			while ((tile=tile.getCameFrom()) != null) {
				this.path[this.stepCount]= tile;
				this.stepCount++;
				last = tile;
				}
			// Never a real step, so the first update always places the unit.
			this.lastStep = -99;
			tile = grid[selected.getGridRow()][selected.getGridCol()];
			// face the unit by comparing its tile with the end of the path
			if (tile.getRow() == last.getRow()) {
				if (tile.getCol() > last.getCol()) {
					selected.setFrameIndex(3);
				} else {
					selected.setFrameIndex(1);
				}
			} else if (tile.getRow() % 2 == 0) {
				if (tile.getCol() >= last.getCol()) {
					selected.setFrameIndex(3);
				} else {
					selected.setFrameIndex(1);
				}
			} else if (tile.getCol() > last.getCol()) {
				selected.setFrameIndex(3);
			} else {
				selected.setFrameIndex(1);
			}

			final EffectState plan = game.getRules();
			// The player's moves, and moves followed by an attack or a skill, get a 500 ms camera pan
			// before leaving.
			if ((game.isPlayerTurn()) || (plan.getAttack() != null) ||
					(plan.getSkillAfterMove() != null) ) {
				this.finalDelay = 500L;
				this.slowEnd = true;
			} else {
				this.finalDelay = 0L;
				this.slowEnd = false;
			}
		}

		/**
		 * Draws the units and the selected unit, and plays a sound when the
		 * unit stepped onto a new tile.
		 * @param g the canvas to draw with.
		 */
		@Override
		public final void draw(final Canvas g) {

			super.draw(g);	// default combat map shown by super

	
			HexBoardRenderer.drawUnits(g, this.movingUnits,true,true);	
			HexBoardRenderer.drawUnits(g, this.landUnits,true,true);	

			HexBoardRenderer.drawUnitAt(g, game.getSelectedUnit(),0,0,false,null);
			if (this.stepped) {
				SoundManager.getInstance().playSound(SoundManager.SOUND_BEEP);
			}
		}

		@Override
		public final boolean onTapAt(final float playX, final float playY) {
			// swallow all taps during the animation
			return true;
		}

		/**
		 * Moves the unit sprite one tile per step, then pans the camera
		 * if required, and finally leaves the screen.
		 */
		@Override
		public final boolean update() {
			// When neither side has the turn, the unit jumps to its tile with no animation.
			if (isNeitherSideTurn()) {
				finishMove();
				return false;
			}
			this.elapsed = System.currentTimeMillis() - this.startTime;
			// Example: 4 tiles take 800 ms; with a 500 ms delay the screen leaves after 1300 ms.
			final long loopTime = stepDuration * this.stepCount;
			if (this.elapsed > loopTime + this.finalDelay) {
				// finish of move. first, set hero to final square
				finishMove();
				return false;
			}
			if ((this.elapsed > loopTime) && this.slowEnd ) {
				// Time into the final delay; 250 ms of 500 gives progress 0.5.
				this.elapsed -= loopTime;
				final float progress = Math.min(1.0f, this.elapsed / (float)this.finalDelay);
				moveCameraToward(game.getSelectedUnit(), this.width,this.height,
												this.cameraStart.x,this.cameraStart.y,progress	);
				this.stepped = false;
				return true;
			}
			// step along the path, from its far end to the current tile
			int step = (int)(this.elapsed / stepDuration );
			// Held at the last index, so the unit stays on its final tile until the delay ends.
			step  = Math.min(this.stepCount - 1, step);
			if (step != this.lastStep) {
				this.lastStep  = step;
				// Step 0 is the far end of the chain, so the unit walks toward path[0].
				final GridCell tile = this.path[this.stepCount - 1 - step];
				game.getSelectedUnit().setGridPosition(tile.getRow(), tile.getCol());
				// The starting tile plays no sound.
				if (step  > 0 ) {
					this.stepped = true;	// not first location, play audio
				}
			} else {
				this.stepped = false;	// in between game location ticks
			}
			return true;
		}
}
