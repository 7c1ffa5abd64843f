/*
 * Applies the selected skill to the cursor tile, then plays its animation. enter checks that there
 * is an actor and that the cursor tile is in the skill's reachable list; if so, it selects the
 * target, computes damage and executes the skill at once, so the effects are in place before the
 * first frame and draw only shows the animation. update keeps the screen running while the skill's
 * isBefore holds for the elapsed time, then moves on to the battle bonus state. An unreachable
 * target sends play to the target select screen instead. Both the action playback screen and the
 * target select screen route here.
 */
package game.engine.battle2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import game.engine.effects.Skill;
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

public final class MagicScreen extends BattleScene implements TouchListener {

    // Child widgets.
    private LabelWidget zoomInButton;
    private LabelWidget zoomOutButton;
    private UnitStatsPanel menu;
    private LabelWidget magicLabel;
    private ArrayList landUnits;
    private ArrayList movingUnits;
    private long startTime;
    private long elapsed;
    /**
     * Set from isNeitherSideTurn on entry. When it is true the skill still executes in enter, but
     * update leaves on its first call without playing the animation.
     */
    private boolean skipTurn;
    private BattleUnit actor;
    private GridCell target;
    private Skill skill;
    /**
     * True when enter found no actor or an unreachable cursor tile. It makes update leave at once
     * and routes play back to target selection.
     */
    private boolean noTargets;

    public MagicScreen(GameView view, GameThread thread) {
        super(view, thread, 42);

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

        magicLabel = new LabelWidget(100,20,10,10,5);
        magicLabel.setMargin(10,10,10,10);
        magicLabel.setLayoutMode(1);
        magicLabel.setHeightMode(0);
        magicLabel.setText("Magic!", 16);
        magicLabel.setFillColors(0xCF000000, 0xCF000000, 0xCF000000);
        magicLabel.setStrokeColors(Color.BLACK, 0, 0);
        magicLabel.setTextColors(Color.WHITE, Color.WHITE, Color.WHITE);
        magicLabel.setEnabled(false);
        magicLabel.setCorner(0);

        root = new WrapLayout();
        root.setMargin(0,0,0,0);
        root.addChild(zoomInButton);
        root.addChild(zoomOutButton);
        root.addChild(menu);
        root.addChild(magicLabel);

        zoomInButton.addTouchListener(this);
        zoomOutButton.addTouchListener(this);
        menu.addTouchListener(this);
    }

    @Override
    public final void enter() {
        super.enter();
        skipTurn = isNeitherSideTurn();
        landUnits = game.getLands()[game.getCurrentLandIndex()].getUnits();
        movingUnits = game.getMovingUnits();
        actor = game.getSelectedUnit();
        target = game.getCursorTile();
        skill = game.getSelectedSkill();
        boolean reachable = actor != null;
        // enter does not call begin, so this reachable list is the one from the last begin call,
        // made by the action playback screen or the target select screen.
        reachable = reachable && skill.getReachable().contains(target);
        if (reachable) {
            noTargets = false;
            skill.selectTarget(target);
            skill.computeDamage();
            skill.execute();
            // The leader floor runs after execute, so it acts on hp that the skill has already
            // changed.
            if (skipTurn) {
                ArrayList<GridCell> path = skill.getPath();
                for (int i=0; i<path.size(); i++) {
                    BattleUnit unit = path.get(i).getUnit();
                    // Leaders on the path get hp of at least 1. Hp that is already positive is kept,
                    // not raised.
                    if (unit != null && unit.isLeader()) {
                        if (unit.getHp() <= 0) {
                            unit.setHp(1);
                        }
                    }
                }
            }
            // startTime is set only on this branch. With no targets, update leaves on its first
            // call, so elapsed is never used there.
            startTime = System.currentTimeMillis();
        } else {
            // No target.
            skill.getReachable().size();
            if (target != null) {
                String note = "target grid:" + target.getRow() + " " +
                    target.getCol();
            }
            ArrayList<GridCell> reachableCells = skill.getReachable();
            for (int i=0; i<reachableCells.size(); i++) {
                String note = "targetable: " + reachableCells.get(i).getRow() +
                    " " + reachableCells.get(i).getCol();
            }
            noTargets = true;
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        // The actor and every unit on the skill's path are set inactive only while the board units
        // are drawn. Afterwards the path units are set active again, but the actor stays inactive.
        actor.setActive(false);
        ArrayList<GridCell> path = skill.getPath();
        for (int i=0; i<path.size(); i++) {
            BattleUnit unit = path.get(i).getUnit();
            if (unit != null) {
                unit.setActive(false);
            }
        }
        HexBoardRenderer.drawUnits(canvas, movingUnits,  true, true);
        HexBoardRenderer.drawUnits(canvas, landUnits, true, true);
        for (int i=0; i<path.size(); i++) {
            BattleUnit unit = path.get(i).getUnit();
            if (unit != null) {
                unit.setActive(true);
            }
        }
        // Show cursor, if any.
        Paint cursorPaint = new Paint();
        GridCell cursor = game.getCursorTile();
        if (cursor != null) {
            cursorPaint.setColor(0xAF000000);
            cursorPaint.setStrokeWidth(4.0f);
            HexBoardRenderer.drawTileGridLines(canvas, cursorPaint, cursor);
            // The stats panel follows the unit on the cursor tile, and gets null when that tile is
            // empty.
            menu.setUnit(cursor.getUnit());
        }
        // The skill draws its own animation from elapsed as update last computed it.
        skill.draw(canvas, elapsed);
        drawRoot(canvas);
    }

    @Override
    public final void onTouch(Widget widget) {
        if (widget == zoomInButton) {
            scale(1.2f);
        } else if (widget == zoomOutButton) {
            scale(1/1.2f);
        }
    }

    @Override
    public final boolean update() {
        boolean running;
        if (skipTurn) {
            goToNextScene();
            running = false;
        } else {
            elapsed = System.currentTimeMillis() - startTime;
            // The screen stays while isBefore(elapsed) is true. The first update where it is
            // false, or any update after a no-target entry, changes state and returns false.
            if (!noTargets && skill.isBefore(elapsed)) {
                running = true;
            } else {
                goToNextScene();
                running = false;
            }
        }
        
        return running;
    }

    /**
     * Routing depends on noTargets alone, so the skip-turn path also reaches the bonus state after
     * a successful execute.
     */
    private void goToNextScene() {
        Screen next;
        if (noTargets) {
            next = game.getBattleTargetSelectScreen();
        } else {
            next = game.getBattleBonusState();
        }
        game.changeState(next);
    }
}
