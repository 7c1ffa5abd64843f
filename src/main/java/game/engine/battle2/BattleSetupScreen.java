package game.engine.battle2;

import game.engine.data.GridCell;
import game.engine.data.Land;
import game.engine.combat.BattleUnit;
import game.engine.combat.EffectState;
import game.engine.loop.GameThread;
import game.engine.view.GameView;

import java.util.ArrayList;

/**
 * Builds the EffectState for the selected unit once on entry. update() then hands off straight to
 * action playback.
 */
public final class BattleSetupScreen extends BattleScene {

    private ArrayList activeUnits;
    private ArrayList otherUnits;
    private ArrayList actingUnits;
    private ArrayList defendingUnits;

    public BattleSetupScreen(GameView view, GameThread thread) {
        super(view, thread, 43);
    }
 
    @Override
    public final void enter() {
        super.enter();
        BattleUnit selected = game.getSelectedUnit();
        GridCell[][] grid = game.getTileGrid();
        Land[] lands = game.getLands();
        Land currentLand = lands[game.getCurrentLandIndex()];
        activeUnits = currentLand.getUnits();
        otherUnits = game.getMovingUnits();
        // Sides follow list membership. A unit in the moving list acts against the current land's
        // units. Any other unit acts against the moving ones.
        if (otherUnits.contains(selected)) {
            actingUnits = otherUnits;
            defendingUnits = activeUnits;
        } else {
            actingUnits = activeUnits;
            defendingUnits = otherUnits;
        }
        // Refreshed before chooseAction, so the plan is built from current weapon targets.
        selected.refreshWeapon();
        // Create state for the action to be performed.
        EffectState state = selected.chooseAction(actingUnits,
            defendingUnits, currentLand, grid);
        game.setRules(state);
    }

    @Override
    public final boolean update() {
        game.changeState(game.getActionPlaybackScreen());
        return false;
    }
}
