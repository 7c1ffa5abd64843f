/*
 * Runs one attack step of a battle. enter() reads the selected unit and the cursor tile from
 * shared game state, executes the attack at once and turns the acting unit toward the target.
 * draw() then shows the board while the attack animation plays against a wall-clock timer.
 * update() polls that timer and hands control to the next screen once the attack no longer reports
 * the elapsed time as before its end, or straight away when there is nothing to animate. enter()
 * has to run before draw() or update(), because both read the fields it sets.
 */
package game.engine.battle2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import game.engine.attack.Attack;
import game.engine.combat.BattleUnit;
import game.engine.render.HexBoardRenderer;
import game.engine.data.GridCell;
import game.engine.loop.GameThread;
import game.engine.ui.widget.LabelWidget;
import game.engine.ui.widget.SignIcon;
import game.engine.ui.widget.TouchListener;
import game.engine.ui.widget.UnitStatsPanel;
import game.engine.ui.widget.Widget;
import game.engine.view.GameView;
import game.engine.widget.layout.WrapLayout;

import java.util.ArrayList;

/**
 * Plays the selected unit's attack on the unit at the cursor tile,
 * then moves on to the next screen.
 */
public final class AttackScene extends BattleScene implements TouchListener {

    /**
     * Zoom buttons and stats panel; each widget after the first is attached to the one before it
     * in the constructor.
     */
    private LabelWidget zoomInButton;
    private LabelWidget zoomOutButton;
    private UnitStatsPanel menuLayout;
    private LabelWidget titleLabel;

    /**
     * Unit lists of the current land and of the moving units, read in enter() and drawn on every
     * frame.
     */
    private ArrayList playerUnits;
    private ArrayList enemyUnits;

    /**
     * Milliseconds since startTime, refreshed by update() and passed to the attack's timing check
     * and draw call.
     */
    private long elapsed;
    private long startTime;

    private Attack attack;
    private BattleUnit actor;
    private GridCell selectedTile;
    /**
     * skipAttack is set when there is no actor, no unit on the cursor tile, or no permitted attack
     * on it. skipAnimation is set when neither land belongs to the player index; the scene then
     * leaves on its first update.
     */
    private boolean skipAttack;
    private boolean skipAnimation;

    public AttackScene(GameView gameView, GameThread gameThread) {
        super(gameView, gameThread, 39);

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

        titleLabel = new LabelWidget(100, 20, 10, 10, 5);
        titleLabel.setMargin(10, 10, 10, 10);
        titleLabel.setLayoutMode(0b01);
        titleLabel.setHeightMode(0);
        titleLabel.setText("Attack!", 16);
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
        root.addChild(titleLabel);

        zoomInButton.addTouchListener(this);
        zoomOutButton.addTouchListener(this);
        menuLayout.addTouchListener(this);
    }

    @Override
    public final void enter() {
        super.enter();
        // Computed before the attack executes because the leader hp handling below depends on it.
        skipAnimation = isNeitherSideTurn();
        playerUnits = game.getLands()[game.getCurrentLandIndex()].getUnits();
        enemyUnits = game.getMovingUnits();
        actor = game.getSelectedUnit();
        selectedTile = game.getCursorTile();

        // The actor is tested for null before canAttack is called on it.
        if (actor == null || selectedTile.getUnit() == null || !actor.canAttack(selectedTile)) {
            skipAttack = true;
        } else {
            skipAttack = false;
            // The attack is executed once, here in enter(); update() and draw() only time and draw
            // it afterwards.
            attack = actor.aimAt(selectedTile);
            attack.execute();
            if (skipAnimation) {
                // Leader targets with no positive hp get exactly 1. RetreatScene.enter looks for
                // leaders with hp 1 to force a retreat.
                ArrayList targets = attack.getPath();
                // This only runs in the automatic case, where no animation plays. For example, a
                // leader left at hp -3 ends at hp 1, while one at hp 2 is untouched.
                for (int i = 0; i < targets.size(); i++) {
                    GridCell tile = (GridCell) targets.get(i);
                    BattleUnit otherUnit = tile.getUnit();
                    if (otherUnit.isLeader()) {
                        if (otherUnit.getHp() <= 0) {
                            otherUnit.setHp(1);
                        }
                    }
                }
            }
            // Turn the actor to face the target tile.
            int rowA = actor.getGridRow();
            int colA = actor.getGridCol();
            int rowB = selectedTile.getRow();
            int colB = selectedTile.getCol();
            if (rowA == rowB) {
                if (colA > colB) {
                    actor.setFrameIndex(1);
                } else {
                    actor.setFrameIndex(3);
                }
            } else {
                if (rowA % 2 == 0) {
                    if (colA >= colB) {
                        actor.setFrameIndex(1);
                    } else {
                        actor.setFrameIndex(3);
                    }
                } else {
                    if (colA > colB) {
                        actor.setFrameIndex(1);
                    } else {
                        actor.setFrameIndex(3);
                    }
                }
            }
            // The animation clock starts only after the attack has executed. When skipAttack is
            // set, update() advances without consulting it.
            startTime = System.currentTimeMillis();
        }

    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);

        // The actor and every unit still on the path are marked inactive only for the two
        // drawUnits calls. Afterwards the path units are reactivated and the actor stays inactive.
        actor.setActive(false);
        ArrayList targets = attack.getPath();
        for (int i = 0; i < targets.size(); i++) {
            GridCell tile = (GridCell) targets.get(i);
            BattleUnit opponent = tile.getUnit();
            if (opponent != null) {
                opponent.setActive(false);
            }
        }
        HexBoardRenderer.drawUnits(canvas, enemyUnits, true, true);
        HexBoardRenderer.drawUnits(canvas, playerUnits, true, true);
        for (int i = 0; i < targets.size(); i++) {
            GridCell tile = (GridCell) targets.get(i);
            BattleUnit opponent = tile.getUnit();
            if (opponent != null) {
                opponent.setActive(true);
            }
        }

        Paint paint = new Paint();
        // The cursor outline and the stats panel follow the shared cursor tile on every frame.
        GridCell cursor = game.getCursorTile();
        if (cursor != null) {
            paint.setColor(0xAF000000);
            paint.setStrokeWidth(4);
            HexBoardRenderer.drawTileGridLines(canvas, paint, cursor);
            menuLayout.setUnit(cursor.getUnit());
        }

        // The attack is drawn after the units so it lies over them, and the widget tree is drawn
        // last.
        attack.draw(canvas, elapsed);
        drawRoot(canvas);
    }

    @Override
    public final void onTouch(Widget whichWidget) {
        if (whichWidget == zoomInButton) {
            // Zoom steps multiply by 1.2 or by its inverse, so one zoom in followed by one zoom
            // out returns to the same scale.
            scale(1.2f);
        } else if (whichWidget == zoomOutButton) {
            scale(1/1.2f);
        }
    }

    @Override
    public final boolean update() {
        // update() returns true while the scene keeps running and false on the frame it changes
        // state.
        boolean haveClock = true;
        if (skipAnimation) {
            advanceScene();
            haveClock = false;
        } else {
            elapsed = System.currentTimeMillis() - startTime;

            // The scene leaves on the first update where attack.isBefore(elapsed) is false, or at
            // once when no attack was made.
            if (skipAttack || !attack.isBefore(elapsed)) {
                advanceScene();
                haveClock = false;

            }
        }
        return haveClock;
    }

    private void advanceScene() {
        // A skipped attack returns to the unit command screen on the player's turn. An executed
        // attack, or a skip outside the player's turn, goes to the battle bonus state.
        if (skipAttack) {
            game.changeState(game.isPlayerTurn() ? game.getUnitCommandScreen() : game.getBattleBonusState());
        } else {
            game.changeState(game.getBattleBonusState());
        }
    }
}
