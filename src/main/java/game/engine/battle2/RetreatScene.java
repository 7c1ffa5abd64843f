/*
 * Shown at the start of each battle turn. enter() increments the battle turn counter, resets every
 * unit on both sides to energy 1, ticks their statuses and offers Continue or Retreat. When
 * neither land belongs to the player index, enter() decides on its own. It retreats from turn 20,
 * when a moving leader is at hp 1, or when the first current-land leader at hp 1 has a
 * neighbouring land of the same owner; otherwise it continues. update() consumes the chosen button
 * once and switches to the next action, a destination choice, or the retreat screen.
 */
package game.engine.battle2;

import android.graphics.Canvas;
import android.graphics.Color;

import game.engine.combat.BattleUnit;
import game.engine.render.HexBoardRenderer;
import game.engine.data.Land;
import game.engine.loop.GameThread;
import game.engine.ui.widget.CooldownButton;
import game.engine.ui.widget.LabelWidget;
import game.engine.ui.widget.TouchListener;
import game.engine.ui.widget.Widget;
import game.engine.view.GameView;
import game.engine.widget.layout.StackLayout;

import java.util.ArrayList;

public final class RetreatScene extends BattleScene implements TouchListener {

    private ArrayList enemyUnits;
    private ArrayList ownUnits;
    private boolean isDefender;
    /**
     * The button chosen by a touch or by the automatic decision in enter(). update() acts on it
     * once and clears it; null means the scene is still waiting.
     */
    private Widget clickedButton;

    private LabelWidget turnLabel;
    private CooldownButton retreatButton;
    private LabelWidget continueButton;

    public RetreatScene(GameView gameView, GameThread gameThread) {
        super(gameView, gameThread, 31);

        this.done = true;

        turnLabel = new LabelWidget(50, 50, 10, 10, 2);
        turnLabel.setEnabled(false);
        turnLabel.setPadding(10, 100, 10, 10);
        turnLabel.setMargin(30, 0, 30, 0);
        turnLabel.setFillColors(0, 0, 0);
        turnLabel.setStrokeColors(0, 0, 0);
        turnLabel.setTextColors(Color.BLACK, Color.BLACK, Color.BLACK);
        turnLabel.setLayoutMode(1);
        turnLabel.setHeightMode(0);

        // Its text and enabled state are set again in every enter(), because the turn number
        // decides them.
        retreatButton = new CooldownButton(200, 40);
        retreatButton.setPadding(10, 10, 10, 10);
        retreatButton.setMargin(30, 5, 30, 10);
        retreatButton.setFillColors(0xFFAF0000, 0x7FAF0000, 0xFFFFFFFF);
        retreatButton.setStrokeColors(0xFFFFFFFF, 0x7FFFFFFF, 0xFFFFFFFF);
        retreatButton.setTextColors(0xFFFFFFFF, 0x7FFFFFFF, 0xFFFFFFFF);
        retreatButton.setText("Retreat", 20);
        retreatButton.setSecondaryTextSmall("Click again to confirm");
        retreatButton.setLayoutMode(2);
        retreatButton.setHeightMode(0);

        continueButton = new LabelWidget(200, 40, 10, 10, 2);
        continueButton.setPadding(10, 10, 10, 10);
        continueButton.setMargin(30, 5, 30, 10);
        continueButton.setFillColors(0xFF00AF00, 0x7F00AF00, 0xFFFFFFFF);
        continueButton.setStrokeColors(0xFFFFFFFF, 0x7FFFFFFF, 0xFFFFFFFF);
        continueButton.setTextColors(0xFFFFFFFF, 0x7FFFFFFF, 0xFFFFFFFF);
        continueButton.setText("Continue", 20);
        continueButton.setLayoutMode(2);
        continueButton.setHeightMode(2);

        LabelWidget scoreboardWidget = new LabelWidget(50, 50, 10, 10, 2);
        scoreboardWidget.setEnabled(false);
        scoreboardWidget.setFillColors(0xAFFFFFFF, 0xAFFFFFFF, 0xAFFFFFFF);
        scoreboardWidget.setStrokeColors(Color.WHITE, Color.WHITE, Color.WHITE);

        StackLayout stackLayout = new StackLayout();
        stackLayout.setMargin(20, 100, 20, 20);
        stackLayout.setPadding(20, 20, 20, 20);
        stackLayout.setHeader(scoreboardWidget);
        stackLayout.addChild(turnLabel);
        stackLayout.addChild(continueButton);
        stackLayout.addChild(retreatButton);
        root = stackLayout;

        continueButton.addTouchListener(this);
        retreatButton.addTouchListener(this);
    }

    @Override
    public final void enter() {
        super.enter();
        // The counter is incremented before any check below, so the turn 5 and turn 20 thresholds
        // compare against the new turn number.
        game.incrementBattleTurn();
        Land[] lands = game.getLands();
        int defenderIndex = game.getCurrentLandIndex();
        Land defenderLand = lands[defenderIndex];
        // The player defends when the current land's owner is the player's index.
        isDefender = defenderLand.getOwner() == game.getPlayerIndex();
        // The defending player may retreat on any turn. The other side may retreat only from
        // battle turn 5; at turn 4 the button is disabled and shows a smaller explanatory text.
        if (isDefender) {
            retreatButton.setText("Retreat", 20);
            retreatButton.setEnabled(true);
        } else {
            if (game.getBattleTurn() >= 5) {
                retreatButton.setText("Retreat", 20);
                retreatButton.setEnabled(true);
            } else {
                retreatButton.setText("Attacker can only retreat on 5th turn onwards.", 14);
                retreatButton.setEnabled(false);
            }
        }

        // ownUnits are always the current land's units and enemyUnits the moving units, whichever
        // side the player is on.
        ownUnits = defenderLand.getUnits();
        enemyUnits = game.getMovingUnits();

        // Energy 1 makes every unit selectable again by MoveAnimationScene during this turn.
        for (int i = 0; i < ownUnits.size(); i++) {
            BattleUnit unit = (BattleUnit) ownUnits.get(i);
            unit.setEnergy(1);
            unit.tickStatuses();
        }

        for (int i = 0; i < enemyUnits.size(); i++) {
            BattleUnit unit = (BattleUnit) enemyUnits.get(i);
            unit.setEnergy(1);
            unit.tickStatuses();
        }

        StringBuffer buffer = new StringBuffer();
        buffer.append("Battle Turn ").append(game.getBattleTurn());
        turnLabel.setText(buffer.toString(), 24);

        // When a player's land is involved the scene waits for a touch. The automatic decision
        // below runs only when neither land belongs to the player index.
        if (!isNeitherSideTurn()) {
            clickedButton = null;
            return;
        }
        clickedButton = continueButton;

        // From battle turn 20 an automatic battle ends with the moving units going back to the
        // attacking land.
        if (game.getBattleTurn() >= 20) {
            game.setDestinationLandIndex(game.getAttackerLandIndex());
            clickedButton = retreatButton;
            return;
        }
        // The labelled block lets the scan stop at the first matching leader.
        outer: {
            // Any moving leader with hp exactly 1 forces a retreat to the
            // attacker's land.
            for (int i = 0; i < enemyUnits.size(); i++) {
                BattleUnit unit = (BattleUnit) enemyUnits.get(i);
                if (unit.isLeader()) {
                    if (unit.getHp() == 1) {
                        game.setDestinationLandIndex(game.getAttackerLandIndex());
                        clickedButton = retreatButton;
                        break outer;
                    }
                }
            }
        }
        // A retreat by the moving side takes precedence; the current land's leaders are checked
        // only when none was chosen.
        if (clickedButton != continueButton) {
            return;
        }
        outer: {
            for (int i = 0; i < ownUnits.size(); i++) {
                BattleUnit unit = (BattleUnit) ownUnits.get(i);
                if (unit.isLeader()) {
                    if (unit.getHp() == 1) {

                        /*
                         * Retreat to a neighbouring land held by the same side,
                         * preferring one with fewer units or a lower total attack.
                         */

                        int bestLandId = -1;
                        int bestLandCount = -1;
                        int bestLandStrength = -1;
                        // Candidate lands must have the same owner as the current land.
                        int defenderTurn = defenderLand.getOwner();

                        // Neighbours are scanned in array order. A land replaces the best one when
                        // it has fewer units or a lower rank total, and either condition alone is
                        // enough. For example, a best of (3 units, rank 10) is replaced by (4
                        // units, rank 8) and also by (2 units, rank 12).
                        int[] landRows = defenderLand.getNeighborLands();
                        retreat: {
                            for (int j = 0; j < landRows.length; j++) {
                                int landId = landRows[j];
                                String debugString = "defender retreat landId:" + landId;
                                Land targetLand = lands[landId];
                                // Lands of another owner are skipped, so bestLandId stays -1 when
                                // no neighbour has the same owner.
                                if (targetLand.getOwner() != defenderTurn) {
                                    continue;
                                }
                                ArrayList targetUnits = targetLand.getUnits();
                                int strength = 0;
                                for (int k = 0; k < targetUnits.size(); k++) {
                                    BattleUnit otherUnit = (BattleUnit) targetUnits.get(k);
                                    strength += otherUnit.getRank();
                                }

                                // The first same-owner neighbour is taken unconditionally and
                                // gives the later comparisons a baseline.
                                if (bestLandId == -1) {
                                    bestLandId = landId;
                                    bestLandCount = targetUnits.size();
                                    bestLandStrength = strength;
                                } else if (targetUnits.size() < bestLandCount ||
                                    strength < bestLandStrength) {
                                    bestLandId = landId;
                                    bestLandCount = targetUnits.size();
                                    bestLandStrength = strength;
                                }
                            }
                            // With no eligible neighbour, clickedButton stays continueButton and
                            // the battle goes on.
                            if (bestLandId < 0) {
                                break retreat;
                            }
                            game.setDestinationLandIndex(bestLandId);
                            clickedButton = retreatButton;
                        }
                        // Only the first own leader with hp 1 is considered, whether or
                        // not a land was found.
                        break outer;
                    }
                }
            }
        }
    }

    @Override
    public final void draw(Canvas c) {
        super.draw(c);
        HexBoardRenderer.drawUnits(c, enemyUnits, true, true);
        HexBoardRenderer.drawUnits(c, ownUnits, true, true);
        drawRoot(c);
    }

    @Override
    public final void onTouch(Widget whichWidget) {
        // Any touched widget is stored; update() clears it either way but only acts on the two
        // buttons.
        clickedButton = whichWidget;
    }

    @Override
    public final boolean onTapAt(float x, float y) {
        // Only taps on the widget tree are handled, so board taps do not move the cursor on this
        // screen.
        boolean hasHit = root.hitTest(x, y);
        if (hasHit) {
            vibration.vibrate();
        }
        return hasHit;
    }

    @Override
    public final boolean update() {
        boolean haveClock = true;
        if (clickedButton != null) {
            Widget widget = clickedButton;
            clickedButton = null;
            if (widget == continueButton) {
                game.changeState(game.getMoveAnimationScene());
            } else if (widget == retreatButton) {
                // In the automatic case isDefender is false and the destination set in enter() is
                // kept. Otherwise a non-defending player retreats to the attacking land.
                if (isDefender) {
                    game.changeState(game.getMoveDestinationScreen());
                } else {
                    if (!isNeitherSideTurn()) game.setDestinationLandIndex(game.getAttackerLandIndex());
                    game.changeState(game.getRetreatScreen());
                }
            }
            // Returns false on the frame the state changes and true while waiting.
            haveClock = false;
        }
        return haveClock;
    }

}
