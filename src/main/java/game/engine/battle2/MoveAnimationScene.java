/*
 * Starts each battle action. enter() picks which ready unit acts next, marks it with energy 2 and
 * makes it the selected unit, reactivates every unit on both sides and resets the experience
 * gained. update() then pans the camera from its offset at entry toward the chosen unit over 500
 * ms and leaves after 550 ms. It leaves at once when neither land belongs to the player index.
 * Taps are ignored while the scene runs.
 */
package game.engine.battle2;

import android.graphics.Canvas;

import game.engine.combat.BattleUnit;
import game.engine.render.HexBoardRenderer;
import game.engine.render.Point;
import game.engine.loop.GameThread;
import game.engine.view.GameView;

import java.util.ArrayList;

public final class MoveAnimationScene extends BattleScene {

    private ArrayList defenders;
    private ArrayList attackers;

    private long startTime;
    private long elapsed;
    private Point startPoint;

    public MoveAnimationScene(GameView gameView, GameThread gameThread) {
        super(gameView, gameThread, 32);
    }

    @Override
    public final void enter() {
        super.enter();
        defenders = game.getLands()[game.getCurrentLandIndex()].getUnits();
        attackers = game.getMovingUnits();
        startTime = System.currentTimeMillis();
        // The camera start is captured once so the pan interpolates from a fixed origin, not from
        // the moving offset.
        startPoint = new Point(transform.offsetX, transform.offsetY);

        BattleUnit readyAttacker = null;
        BattleUnit readyDefender = null;

        // RetreatScene sets every unit to energy 1 each battle turn, and the chosen unit is set to
        // 2 below, so each unit is picked at most once per turn. Only the first energy 1 unit in
        // list order on each side is considered.
        for (int i = 0; i < attackers.size(); i++) {
            BattleUnit unit = (BattleUnit) attackers.get(i);
            if (unit.getEnergy() == 1) {
                readyAttacker = unit;
                break;
            }
        }
        for (int i = 0; i < defenders.size(); i++) {
            BattleUnit unit = (BattleUnit) defenders.get(i);
            if (unit.getEnergy() == 1) {
                readyDefender = unit;
                break;
            }
        }
        // The ready unit with the higher speed moves; on a tie the land's own unit moves.
        boolean defenderMoves = false;
        // Worked cases: attacking speed 5 against defending speed 5 picks the defender; 6 against
        // 5 picks the moving unit. A ready moving unit with no ready defender also picks the
        // moving unit.
        if (readyAttacker == null && readyDefender == null) {
            defenderMoves = true;
        } else if (readyAttacker != null) {
            if (readyDefender != null && readyAttacker.getSpeed() <= readyDefender.getSpeed()) {
                defenderMoves = true;
            }
        } else {
            defenderMoves = true;
        }


        if (defenderMoves) {
            readyDefender.setEnergy(2);
            game.setSelectedUnit(readyDefender);
            // Mode 1 for a unit of the current land, mode 0 for a moving unit.
            game.setMode(1);
        } else {
            readyAttacker.setEnergy(2);
            game.setSelectedUnit(readyAttacker);
            game.setMode(0);
        }
        // All units are made active again, which undoes inactive marks other scenes leave, such as
        // AttackScene's actor.
        for (int i = 0; i < attackers.size(); i++) {
            BattleUnit unit = (BattleUnit) attackers.get(i);
            unit.setActive(true);
        }
        for (int i = 0; i < defenders.size(); i++) {
            BattleUnit unit = (BattleUnit) defenders.get(i);
            unit.setActive(true);
        }
        // Experience is counted from zero for the action about to start.
        game.setExpGained(0);
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        HexBoardRenderer.drawUnits(canvas, attackers, true, true);
        HexBoardRenderer.drawUnits(canvas, defenders, true, true);
    }

    @Override
    public final boolean update() {
        boolean haveClock = true;
        if (isNeitherSideTurn()) {
            advanceScene();
            haveClock = false;
        } else {
            elapsed = System.currentTimeMillis() - startTime;
            // The pan reaches t = 1 at 500 ms and holds there until 550 ms. For example, elapsed
            // 250 gives t = 0.5, halfway.
            if (elapsed > 550L) {
                advanceScene();
                haveClock = false;
            } else {
                float t = Math.min(1.0F, elapsed / 500.0F);
                // The target offset is recomputed every frame from the selected unit and the
                // current scale.
                moveCameraToward(game.getSelectedUnit(), width, height, startPoint.x, startPoint.y, t);
            }
        }
        return haveClock;
    }

    @Override
    public final boolean onTapAt(float x, float y) {
        return false;
    }

    private void advanceScene() {
        // The player's turn goes to the command screen; otherwise the turn plays automatically.
        if (game.isPlayerTurn()) {
            game.changeState(game.getUnitCommandScreen());
        } else {
            game.changeState(game.getBattleSetupScreen());
        }
    }


}
