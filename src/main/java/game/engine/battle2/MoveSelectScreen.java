package game.engine.battle2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.KeyEvent;

import game.engine.combat.BattleUnit;
import game.engine.data.GameSaveManager;
import game.engine.data.GridCell;
import game.engine.render.HexBoardRenderer;
import game.engine.loop.GameThread;
import game.engine.ui.widget.LabelWidget;
import game.engine.ui.widget.SignIcon;
import game.engine.ui.widget.TouchListener;
import game.engine.ui.widget.UnitStatsPanel;
import game.engine.ui.widget.Widget;
import game.engine.widget.layout.WrapLayout;
import game.engine.view.GameView;

import java.util.ArrayList;

/**
 * Lets the player pick a destination for the selected unit. The reachable
 * tiles and the unit blink, and the unit follows the cursor over
 * reachable tiles until the move is confirmed or cancelled.
 */
public final class MoveSelectScreen extends BattleScene implements TouchListener {

	/** Time interval to toggle blink state of path */
	private static long blinkPeriod = 500L;

	/**
	 * Zoom in scales by 1.2 and zoom out by 1/1.2, so one press of each restores the scale.
	 */
	private LabelWidget zoomInButton;
	private LabelWidget zoomOutButton;

	/** panel for the stats of the unit under the cursor */
	private UnitStatsPanel infoPanel;
	
	/** button to move the unit back and leave */
	private LabelWidget cancelButton;
	
	/** button to confirm selected destination */
	private LabelWidget confirmButton;
	
	/** hint telling the player what to do */
	private LabelWidget hintLabel;
	
	/** grid row the selected unit started from */
	private int originRow;

	/**
	 * With originRow, the tile the unit is moved back to on cancel or back.
	 */
	private int originCol;
	
	/**
	 * Set by confirm, cancel or back; the next update then changes state.
	 */
	private boolean confirmed;

	/** time at which the current mode started */
	private long startTime;
	
	/** time since the current mode was started */
	private long elapsed;
	
	/** color at which to highlight move tiles */
	private int highlightColor;

	/** Destination tiles reachable by the selected unit */
	private ArrayList destinations;

	/** moving units */
	private ArrayList movingUnits;
	
	/** units of the current land */
	private ArrayList landUnits;
	
	/**
	 * Creates a move selection screen
	 */
	public MoveSelectScreen(final GameView view, final GameThread game) {
		super(view,game,36);
		this.zoomInButton = new SignIcon(true);
		this.zoomInButton.setCorner(8);
		this.zoomInButton.setMargin(5.0f, 5.0f, 5.0f, 5.0f);
		this.zoomOutButton = new SignIcon(false);
		this.zoomOutButton.setMargin(5.0f, 5.0f, 5.0f, 5.0f);
		this.zoomOutButton.attach(0, this.zoomInButton,
		0);
		// stats of the unit under the cursor
		this.infoPanel = new UnitStatsPanel();
		this.infoPanel.setMargin(10.0f, 5.0f, 10.0f, 5.0f);
		this.infoPanel.setLayoutMode(1);
		this.infoPanel.setHeightMode(2);
		this.infoPanel.setDefaultHeights();
		this.infoPanel.attach(0,this.zoomOutButton,1);
		// menu buttons to perform selected action
		this.cancelButton = new LabelWidget(50.0f,50.0f,10.0f,10.0f,2.0f); 
		this.cancelButton.setMargin(5.0f, 5.0f, 5.0f, 5.0f);
		this.cancelButton.setLayoutMode(1);
		this.cancelButton.setHeightMode(0);
		this.cancelButton.setText("Cancel", 20.0f);
		this.cancelButton.attach(2,this.zoomOutButton,0);
		this.confirmButton = new LabelWidget(50.0f,50.0f,10.0f,10.0f,2.0f); 
		this.confirmButton.setMargin(5.0f, 5.0f, 5.0f, 5.0f);
		this.confirmButton.setLayoutMode(1);
		this.confirmButton.setHeightMode(0);
		this.confirmButton.setText("Confirm", 20.0f);
		this.confirmButton.attach(2,this.cancelButton,0);
		this.hintLabel = new LabelWidget(100.0f,20.0f,10.0f,10.0f,5.0f); 
		this.hintLabel.setMargin(10.0f, 10.0f, 10.0f, 10.0f);
		this.hintLabel.setLayoutMode(1);
		this.hintLabel.setHeightMode(0);
		this.hintLabel.setText("Select move destination", 16.0f);
		this.hintLabel.setFillColors(0xcf000000, 0xcf000000, 0xcf000000);
		this.hintLabel.setStrokeColors(Color.BLACK, 0, 0);
		this.hintLabel.setTextColors(Color.WHITE, Color.WHITE, Color.WHITE);
		this.hintLabel.setEnabled(false);
		this.hintLabel.setCorner(0);
		// root layout holding all widgets
		this.root = new WrapLayout();
		this.root.setMargin(0, 0, 0, 0);
		this.root.addChild(this.zoomInButton);
		this.root.addChild(this.zoomOutButton);
		this.root.addChild(this.infoPanel);
		this.root.addChild(this.cancelButton);
		this.root.addChild(this.confirmButton);
		this.root.addChild(this.hintLabel);
		// Allow this screen to receive touch events
		this.zoomInButton.addTouchListener(this);
		this.zoomOutButton.addTouchListener(this);
		this.infoPanel.addTouchListener(this);
		this.cancelButton.addTouchListener(this);
		this.confirmButton.addTouchListener(this);
		this.destinations = new ArrayList();
	}

	

	/**
	 * Collects the units to draw, computes the tiles reachable by the
	 * selected unit and puts the cursor on the unit's tile.
	 */
	@Override
	public final void enter() {
		super.enter();
		this.landUnits =  game.getLands()[game.getCurrentLandIndex()].getUnits();
		this.movingUnits = game.getMovingUnits();
		this.startTime = System.currentTimeMillis();
		final GridCell[][] grid = game.getTileGrid();
		final BattleUnit selected = game.getSelectedUnit();
		// remember where the unit starts, so it can be moved back
		game.computeReachableTiles(selected, this.destinations);
		this.originRow = selected.getGridRow();
		this.originCol = selected.getGridCol();
		final GridCell start = grid[this.originRow][this.originCol];
		game.setCursorTile(start);
		// Stays disabled until update finds the cursor on a reachable tile.
		this.confirmButton.setEnabled(false);
		this.confirmed = false;
	}

	/**
	 * Draws the units, the cursor tile outline and the reachable tiles,
	 * then the UI on top.
	 * @param g the canvas to draw with.
	 */
	@Override
	public final void draw(final Canvas g) {
		super.draw(g);	// default combat map shown by super

		HexBoardRenderer.drawUnits(g, this.movingUnits,true,true);	
		HexBoardRenderer.drawUnits(g, this.landUnits,true,true);	

		final Paint paint = new Paint();
		final GridCell cursor = game.getCursorTile();
		if (cursor != null) {
			paint.setColor(0xaf000000);	// outline the cursor tile
			paint.setStrokeWidth(4.0f);
			HexBoardRenderer.drawTileGridLines(g,paint,cursor);
		}

		// draw the reachable tiles in the current blink color
		paint.setColor(this.highlightColor);
		int n=this.destinations.size();
		for (int i = 0; i < n; i++) {
			final GridCell tile = (GridCell)this.destinations.get(i);
			HexBoardRenderer.drawTileHexagon(g, paint, tile);
		}
		// finally, overlay the UI
		drawRoot(g);
	}

	@Override
	public final void onTouch(final Widget widget) {
		if (widget == this.zoomInButton) {
			scale(1.2f);
		} else if (widget == this.zoomOutButton) {
			scale(1/1.2f);
		} else if (widget == this.cancelButton) {
			// Back at its origin, the unit makes update choose the idle state.
			game.moveUnit(game.getSelectedUnit(),this.originRow,this.originCol);
			this.confirmed = true;
		} else if (widget == this.confirmButton) {
			// Energy is set on the unit GameSaveManager reports as selected, not on
			// game.getSelectedUnit().
			GameSaveManager.getInstance().getSelectedUnit().setEnergy(3);
			this.confirmed = true;
		}
	}

	/**
	 * Handles pressing the back key: moves the unit back to where it started
	 * and leaves the screen.
	 * @param key the Android key code of the key pressed
	 */
	@Override
	public final boolean onKeyDown(final int key, final KeyEvent event) {
		if (key == KeyEvent.KEYCODE_BACK) {
			game.moveUnit(game.getSelectedUnit(), this.originRow,this.originCol);
			this.confirmed = true;
			return true;
		} 
			return super.onKeyDown(key, event);
	}

	/**
	 * Leaves the screen once confirmed or cancelled, toggles the blink state,
	 * updates the stats panel and the confirm button for the cursor tile and
	 * moves the selected unit to the cursor tile when it is reachable.
	 */
	@Override
	public final boolean update() {
		final BattleUnit selected = game.getSelectedUnit();
		// The rest of update still runs in this frame after the state change.
		if (this.confirmed) {
			// the next state depends on whether the unit left its origin
			final BattleUnit unit = game.getSelectedUnit();
			// & evaluates both sides, with the same result as &&. Confirming on the origin tile
			// therefore leads to the idle state, like cancelling.
			if (unit.getGridRow() == this.originRow & unit.getGridCol() == this.originCol ) {
				game.changeState(game.getUnitCommandScreen());
			} else {
				game.changeState(game.getMoveAnimationScreen());
			}
		}
		/* blink the selected unit and the reachable tiles, every 500 ms */
		this.elapsed = System.currentTimeMillis() - this.startTime;
		// The color flips every 500 ms: 0 to 499 ms white, 500 to 999 ms black, 1000 ms white
		// again.
		if (this.elapsed / blinkPeriod % 2 == 0) {
			selected.setActive(true);
			this.highlightColor = 0x40ffffff; 	// translucent white overlay
		} else {
			selected.setActive(false);
			this.highlightColor = 0x40000000;	// translucent black overlay
		}

		final GridCell cursor = game.getCursorTile();
		// The cursor tile must not be null here; enter sets it to the unit's start tile.
		final BattleUnit cursorUnit = cursor.getUnit();
		// show the stats panel when the cursor is over a unit
		this.infoPanel.setUnit(cursorUnit);
		if (cursorUnit == null) {
			this.infoPanel.setState(-1);
		} else {
			this.infoPanel.setState(1);
		}
		// enable confirm button when cursor is over a reachable tile
		boolean enabled = false;
		int n=this.destinations.size();
		for (int i = 0; i < n; i++) {
			// Compares by identity, so destinations must hold the same GridCell objects as the
			// grid.
			if (cursor == this.destinations.get(i) ) {
				enabled = true;
				break;
			}
		}
		this.confirmButton.setEnabled(enabled);
		final int row = cursor.getRow();
		final int col = cursor.getCol();
		// move selected unit to the cursor tile if reachable,
		// otherwise keep it at its origin
		if (!enabled && (this.originRow != row || this.originCol != col)) {
			game.moveUnit(selected, this.originRow, this.originCol);
		} else {
			game.moveUnit(selected, row, col);
		}
		return true;
	}
}
