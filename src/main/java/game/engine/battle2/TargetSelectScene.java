/*
 * Lets the player pick an attack target. enter() reads the selected unit's target tiles and attack
 * area from shared game state and clears the cursor, and board taps then set the cursor through
 * BattleScene.onTapAt. update() drives a 500 ms blink of the selected unit and of the highlight on
 * each target tile, and keeps the stats panel and confirm button in step with the cursor. Touches
 * and the back key only record a pending choice. The next update() turns that choice into a change
 * to the command screen or to AttackScene, which reads the same selected unit and cursor tile.
 */
package game.engine.battle2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.KeyEvent;

import game.engine.combat.BattleUnit;
import game.engine.render.HexBoardRenderer;
import game.engine.data.GameSaveManager;
import game.engine.data.GridCell;
import game.engine.loop.GameThread;
import game.engine.screen.Screen;
import game.engine.ui.widget.LabelWidget;
import game.engine.ui.widget.SignIcon;
import game.engine.ui.widget.TouchListener;
import game.engine.ui.widget.UnitStatsPanel;
import game.engine.ui.widget.Widget;
import game.engine.view.GameView;
import game.engine.widget.layout.WrapLayout;

import java.util.ArrayList;

/**
 * Let the user move their cursor anywhere on the battle map.
 *
 * The unit on the cursor tile is shown in the {@link UnitStatsPanel}.
 * The confirm button is enabled only while the cursor is on one of the
 * selected unit's selectable tiles.
 *
 * The user may also click the cancel button (or press back) to leave
 * without choosing a target.
 */
public final class TargetSelectScene extends BattleScene implements TouchListener {

    private LabelWidget zoomInButton;
    private LabelWidget zoomOutButton;
    private UnitStatsPanel menuLayout;
    private LabelWidget cancelButton;
    private LabelWidget confirmButton;
    private LabelWidget titleLabel;

    private ArrayList playerUnits;
    private ArrayList enemyUnits;
    /**
     * Confirm is enabled only while the cursor is one of these tiles, matched with contains().
     */
    private ArrayList selectableTiles;
    private ArrayList visitedTiles;

    /**
     * 0 means no choice, 1 means cancel (button or back key) and 2 means confirm; the next
     * update() acts on it.
     */
    private int pendingChoice;

    private Paint rangePaint = new Paint();
    private long startTime;
    private long elapsed;
    /**
     * Length of one blink phase in ms, so a full on/off cycle takes 1000 ms.
     */
    private static long BLINK_PERIOD = 500;
    /**
     * update() switches its colour between a light and a dark translucent fill, and draw() uses it
     * for the target highlights.
     */
    private Paint blinkPaint = new Paint();

    public TargetSelectScene(GameView gameView, GameThread gameThread) {
        super(gameView, gameThread, 38);

        zoomInButton = new SignIcon(true);
        zoomInButton.setCorner(8);
        zoomInButton.setMargin(5, 5, 5, 5);

        zoomOutButton = new SignIcon(false);
        zoomOutButton.setMargin(5, 5, 5, 5);
        zoomOutButton.attach(0, zoomInButton, 0);

        menuLayout = new UnitStatsPanel();
        menuLayout.setMargin(10, 5, 10, 5);
        menuLayout.setLayoutMode(1);
        menuLayout.setHeightMode(2);
        menuLayout.setDefaultHeights();
        menuLayout.attach(0, zoomOutButton, 1);

        cancelButton = new LabelWidget(50, 50, 10, 10, 2);
        cancelButton.setMargin(5, 5, 5, 5);
        cancelButton.setLayoutMode(0b01);
        cancelButton.setHeightMode(0);
        cancelButton.setText("Cancel", 20);
        cancelButton.attach(2, zoomOutButton, 0);

        confirmButton = new LabelWidget(50, 50, 10, 10, 2);
        confirmButton.setMargin(5, 5, 5, 5);
        confirmButton.setLayoutMode(0b01);
        confirmButton.setHeightMode(0);
        confirmButton.setText("Confirm", 20);
        confirmButton.attach(2, cancelButton, 0);

        titleLabel = new LabelWidget(100, 20, 10, 10, 5);
        titleLabel.setMargin(10, 10, 10, 10);
        titleLabel.setLayoutMode(0b01);
        titleLabel.setHeightMode(0);
        titleLabel.setText("Select your target", 16);
        titleLabel.setFillColors(0xCF000000, 0xCF000000, 0xCF000000);
        titleLabel.setStrokeColors(Color.BLACK, 0, 0);
        titleLabel.setTextColors(Color.WHITE, Color.WHITE, Color.WHITE);
        titleLabel.setEnabled(false);
        titleLabel.setCorner(0);


        root = new WrapLayout();
        root.setMargin(0, 0, 0, 0);
        root.addChild(zoomInButton);
        root.addChild(zoomOutButton);
        root.addChild(menuLayout);
        root.addChild(cancelButton);
        root.addChild(confirmButton);
        root.addChild(titleLabel);

        zoomInButton.addTouchListener(this);
        zoomOutButton.addTouchListener(this);
        menuLayout.addTouchListener(this);
        cancelButton.addTouchListener(this);
        confirmButton.addTouchListener(this);

    }

    @Override
    public final void enter() {
        super.enter();
        playerUnits = game.getLands()[game.getCurrentLandIndex()].getUnits();
        enemyUnits = game.getMovingUnits();
        startTime = System.currentTimeMillis();

        BattleUnit selected = game.getSelectedUnit();
        selectableTiles = selected.getAttackTargets();
        visitedTiles = selected.getAttackArea();

        // The cursor starts empty, so Confirm stays disabled until a target tile is tapped.
        game.setCursorTile(null);
        confirmButton.setEnabled(false);
        pendingChoice = 0;
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        GameSaveManager gameData = GameSaveManager.getInstance();
        HexBoardRenderer.drawUnits(canvas, enemyUnits, true, true);
        HexBoardRenderer.drawUnits(canvas, playerUnits, true, true);

        Paint paint = new Paint();
        GridCell cursor = gameData.getCursorTile();
        if (cursor != null) {
            paint.setColor(0xAF000000);
            paint.setStrokeWidth(4);
            HexBoardRenderer.drawTileGridLines(canvas, paint, cursor);
        }

        int size = selectableTiles.size();
        for (int i = 0; i < size; i++) {
            GridCell whichTile = (GridCell) selectableTiles.get(i);
            HexBoardRenderer.drawTileHexagon(canvas, blinkPaint, whichTile);
            if (whichTile == cursor) {
                // Uses the same phase as update(). On odd phases, for example elapsed 700 ms
                // giving 700/500 = 1, the unit's icon is drawn on the cursor target while update()
                // marks the unit itself inactive.
                long blinkPhase = (elapsed / BLINK_PERIOD) % 2L;
                if (blinkPhase == 1L) {
                    HexBoardRenderer.drawTileBitmap(canvas, game.getSelectedUnit().getIcon(), whichTile, null);
                }
            }
        }

        drawRoot(canvas);
    }

    @Override
    public final void onTouch(Widget whichWidget) {
        if (whichWidget == zoomInButton) {
            scale(1.2f);
        } else if (whichWidget == zoomOutButton) {
            scale(1/1.2f);
        } else if (whichWidget == cancelButton) {
            pendingChoice = 1;
        } else if (whichWidget == confirmButton) {
            pendingChoice = 2;
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent msg) {
        boolean handled;
        // Back acts like Cancel; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            pendingChoice = 1;
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, msg);
        }
        return handled;
    }

    @Override
    public final boolean update() {

        BattleUnit selected = game.getSelectedUnit();
        // A pending choice is handled first, so the leaving frame does no blink or panel work.
        if (pendingChoice != 0) {
            Screen nextScene;
            // Cancel returns to the unit command screen. Confirm goes to AttackScene, which checks
            // canAttack on the cursor tile again.
            if (pendingChoice == 1) {
                nextScene = game.getUnitCommandScreen();
            } else {
                nextScene = game.getAttackScene();
            }
            game.changeState(nextScene);
            return false;
        }

        elapsed = System.currentTimeMillis() - startTime;
        long blinkFrame = elapsed / BLINK_PERIOD;
        // Even phases, such as 0-499 ms and 1000-1499 ms, show the unit active with a light
        // highlight; odd phases mark it inactive with a dark one.
        if (blinkFrame % 2L == 0L) {
            selected.setActive(true);
            blinkPaint.setColor(0x4FFFFFFF);
        } else {
            selected.setActive(false);
            blinkPaint.setColor(0x4F000000);
        }

        BattleUnit otherUnit = null;

        GridCell cursor = game.getCursorTile();
        if (cursor != null) {
            otherUnit = cursor.getUnit();
        }

        menuLayout.setUnit(otherUnit);
        if (otherUnit == null) {
            // The panel is cleared with state -1 when the cursor is null or on an empty tile.
            menuLayout.setState(-1);
        } else {
            menuLayout.setState(1);
        }

        boolean targetable = selectableTiles.contains(cursor);
        confirmButton.setEnabled(targetable);
        return true;
    }
}
