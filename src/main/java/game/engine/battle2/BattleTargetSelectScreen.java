/*
 * Runs target picking for a special skill on the hex board, and is reached from the unit command
 * screen, which stores the skill, and from the magic screen when the cursor tile there is not
 * reachable. enter begins the skill for the selected unit and caches its reachable tiles. Each
 * frame, update blinks the unit, shows the unit under the cursor and passes the cursor to the
 * skill, while draw paints the reachable tiles and the skill's path. The touch and back-key
 * handlers only set choice, so the screen change happens on the next update.
 */
package game.engine.battle2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.KeyEvent;

import game.engine.effects.Skill;
import game.engine.data.GameSaveManager;
import game.engine.data.GridCell;
import game.engine.combat.BattleUnit;
import game.engine.loop.GameThread;
import game.engine.screen.Screen;
import game.engine.render.HexBoardRenderer;
import game.engine.ui.widget.LabelWidget;
import game.engine.ui.widget.SignIcon;
import game.engine.ui.widget.TouchListener;
import game.engine.ui.widget.UnitStatsPanel;
import game.engine.ui.widget.Widget;
import game.engine.widget.layout.WrapLayout;
import game.engine.view.GameView;

import java.util.ArrayList;

/**
 * Lets the player pick a target tile for the skill in game.getSelectedSkill(). It keeps running while
 * choice is 0, returns to unit commands on 1 and goes to the action screen on 2.
 */
public final class BattleTargetSelectScreen extends BattleScene implements TouchListener {

    /**
     * Half of one blink cycle in milliseconds. The blink test is elapsed / 500 % 2: at elapsed
     * 1250 the quotient is 2 (even, lit), and at 1700 it is 3 (odd, dark).
     */
    private static long blinkPeriod = 500L;
    private long startTime;
    /**
     * Milliseconds since enter. update refreshes it only while choice is 0, and draw reads it for
     * the cursor icon blink and the path fade.
     */
    private long elapsed;
    // Child widgets.
    private LabelWidget zoomInButton;
    private LabelWidget zoomOutButton;
    private UnitStatsPanel menu;
    private LabelWidget cancelButton;
    private LabelWidget confirmButton;
    private LabelWidget titleLabel;
    private Paint bitmapPaint = new Paint();
    private ArrayList<GridCell> visitedCells;
    private ArrayList movingUnits;
    private ArrayList landUnits;
    /**
     * Reachable tiles taken from the skill once in enter. draw fills each one, and update enables
     * Confirm only while the cursor is in this list.
     */
    private ArrayList targetCells;
    /**
     * Written by onTouch and onKeyDown and read by update, so a press takes effect on the next
     * update and not inside the handler.
     */
    private int choice;
    /**
     * Fill for the reachable tiles, switched by update between translucent white and translucent
     * black in step with the unit blink.
     */
    private Paint blinkPaint = new Paint();
    private Skill skill;

    public BattleTargetSelectScreen(GameView view, GameThread thread) {
        super(view, thread, 41);

        zoomInButton = new SignIcon(true);
        zoomInButton.setCorner(8);
        zoomInButton.setMargin(5,5,5,5);
        zoomOutButton = new SignIcon(false);
        zoomOutButton.setMargin(5,5,5,5);
        zoomOutButton.attach(0, zoomInButton, 0);
        // Menu
        menu = new UnitStatsPanel();
        menu.setMargin(10, 5, 10, 5);

        menu.setLayoutMode(1);
        menu.setHeightMode(2);
        menu.setDefaultHeights();
        menu.attach(0, zoomOutButton, 1);

        cancelButton = new LabelWidget(50,50,10,10,2);
        cancelButton.setMargin(5,5,5,5);
        cancelButton.setLayoutMode(1);
        cancelButton.setHeightMode(0);
        cancelButton.setText("Cancel", 20);
        cancelButton.attach(2, zoomOutButton, 0);

        confirmButton = new LabelWidget(50,50,10,10,2);
        confirmButton.setMargin(5,5,5,5);
        confirmButton.setLayoutMode(1);
        confirmButton.setHeightMode(0);
        confirmButton.setText("Confirm", 20);
        confirmButton.attach(2, cancelButton, 0);

        titleLabel = new LabelWidget(100,20,10,10,2);
        titleLabel.setMargin(10,10,10,10);
        titleLabel.setPadding(5,15,5,15);
        titleLabel.setLayoutMode(1);
        titleLabel.setHeightMode(0);
        titleLabel.setText("Select your target", 16);
        titleLabel.setFillColors(Color.WHITE, Color.WHITE, Color.WHITE);
        titleLabel.setStrokeColors(Color.WHITE, Color.WHITE, Color.WHITE);
        titleLabel.setTextColors(Color.BLACK, Color.BLACK, Color.BLACK);
        titleLabel.setEnabled(false);
        titleLabel.setCorner(0);

        root = new WrapLayout();
        root.setMargin(0,0,0,0);
        root.addChild(zoomInButton);
        root.addChild(zoomOutButton);
        root.addChild(menu);
        root.addChild(cancelButton);
        root.addChild(confirmButton);
        root.addChild(titleLabel);

        zoomInButton.addTouchListener(this);
        zoomOutButton.addTouchListener(this);
        menu.addTouchListener(this);
        cancelButton.addTouchListener(this);
        confirmButton.addTouchListener(this);
    }

    @Override
    public final void enter() {
        super.enter();
        landUnits = game.getLands()[game.getCurrentLandIndex()].getUnits();
        movingUnits = game.getMovingUnits();
        startTime = System.currentTimeMillis();
        BattleUnit unit = game.getSelectedUnit();
        skill = game.getSelectedSkill();
        // begin is called on every entry, so arriving from unit commands or from the magic screen
        // restarts the skill for the current unit before its tile lists are read.
        skill.begin(unit);
        StringBuffer sb = new StringBuffer();
        sb.append(skill.getLabel()).append(": ").append(skill.getSubLabel());
        titleLabel.setText(sb.toString(), 16);
        targetCells = skill.getReachable();
        visitedCells = skill.getVisited();
        // A skill with range 0 and at least one reachable tile puts the cursor on the first
        // reachable tile and enables Confirm at once. Any other skill starts with no cursor and
        // Confirm disabled until update finds the cursor in the reachable list.
        if (skill.getRange() == 0 && targetCells.size() > 0) {
            GridCell cursor = (GridCell) targetCells.get(0);
            game.setCursorTile(cursor);
            confirmButton.setEnabled(true);
        } else {
            game.setCursorTile(null);
            confirmButton.setEnabled(false);
        }
        // Reset so that a Cancel or Confirm from an earlier visit does not end this one on its
        // first update.
        choice = 0;
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        GameSaveManager save = GameSaveManager.getInstance();
        HexBoardRenderer.drawUnits(canvas, movingUnits,  true, true);
        HexBoardRenderer.drawUnits(canvas, landUnits, true, true);
        Paint cursorPaint = new Paint();
        // Show cursor, if any.
        GridCell cursor = save.getCursorTile();
        if (cursor != null) {
            cursorPaint.setColor(0xAF000000);
            cursorPaint.setStrokeWidth(4.0f);
            HexBoardRenderer.drawTileGridLines(canvas, cursorPaint, cursor);
        }
        int size = targetCells.size();
        for (int i=0; i<size; i++) {
            GridCell cell = (GridCell) targetCells.get(i);
            // Fill tiles.
            HexBoardRenderer.drawTileHexagon(canvas, blinkPaint, cell);
            // The skill icon appears only on even blink halves and only when the cursor is one of
            // the reachable tiles.
            if (cell == cursor && elapsed/blinkPeriod%2 == 0) {
                HexBoardRenderer.drawTileBitmap(canvas, skill.getIcon(), cell, null);
            }
        }
        Bitmap bitmap = skill.getEffectBitmap();
        ArrayList<GridCell> path = skill.getPath();
        size = path.size();
        // The path is drawn only when it has more than one tile and the skill supplies an effect
        // bitmap.
        if (size > 1 && bitmap != null) {
            for (int i=0; i<size; i++) {
                GridCell square = path.get(i);
                // Alpha is |cos(elapsed / 500)| times 255, with the quotient read as radians: 255
                // at 0 ms, near 0 at about 785 ms, and back to 255 at about 1571 ms. Every path
                // tile shares the same alpha in a frame.
                int alpha = (int)(Math.abs(Math.cos(((float)elapsed/blinkPeriod)))*255);
                bitmapPaint.setAlpha(alpha);
                HexBoardRenderer.drawTileBitmap(canvas, bitmap, square, bitmapPaint);
            }
        }
        drawRoot(canvas);
    }

    @Override
    public final void onTouch(Widget widget) {
        if (widget == zoomInButton) {
            scale(1.2f);
        } else if (widget == zoomOutButton) {
            scale(1/1.2f);
        } else if (widget == cancelButton) {
            choice = 1;
        } else if (widget == confirmButton) {
            choice = 2;
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean done;
        // Back acts like Cancel and is consumed here. Every other key goes to the base handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            choice = 1;
            done = true;
        } else {
            done = super.onKeyDown(keyCode, event);
        }

        return done;
    }

    @Override
    public final boolean update() {
        BattleUnit unit = game.getSelectedUnit();
        boolean running;
        if (choice == 0) {
            elapsed = System.currentTimeMillis() - startTime;
            // The unit and the tile fill blink together: even halves set the unit active with a
            // white fill, and odd halves set it inactive with a black fill.
            if (elapsed/blinkPeriod % 2 == 0) {
                unit.setActive(true);
                blinkPaint.setColor(0x4FFFFFFF);
            } else {
                unit.setActive(false);
                blinkPaint.setColor(0x4F000000);
            }
            GridCell cursor = game.getCursorTile();
            BattleUnit target = null;
            if (cursor != null) {
                target = cursor.getUnit();
            }
            menu.setUnit(target);
            if (target == null) {
                menu.setState(-1);
            } else {
                menu.setState(1);
            }
            // Confirm follows the cursor on every frame. selectTarget is still called when the
            // cursor is null or outside the reachable list, so the skill always holds the current
            // cursor.
            boolean targetable = targetCells.contains(cursor);
            skill.selectTarget(cursor);
            confirmButton.setEnabled(targetable);
            running = true;
        } else {
            Screen next;
            // Cancel returns to unit commands. Confirm goes to the magic screen, which applies the
            // skill to the cursor tile or sends play back here if that tile is not reachable.
            if (choice == 1) {
                next = game.getUnitCommandScreen();
            } else {
                next = game.getMagicScreen();
            }
            game.changeState(next);
            running = false;
        }
        return running;
    }
}
