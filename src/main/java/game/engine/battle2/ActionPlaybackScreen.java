package game.engine.battle2;

import game.engine.effects.Skill;
import game.engine.data.GridCell;
import game.engine.combat.BattleUnit;
import game.engine.combat.EffectState;
import game.engine.loop.GameThread;
import game.engine.screen.Screen;
import game.engine.view.GameView;

/**
 * Plays one pending step of the EffectState per visit, in this order: move, attack, alternate
 * skill, first skill, then turn end. Each step flags itself before the state change, so the next
 * visit here picks the following step.
 */
public final class ActionPlaybackScreen extends BattleScene {

    public ActionPlaybackScreen(GameView view, GameThread thread) {
        super(view, thread, 44);
    }
 
    @Override
    public final void enter() {
    }

    @Override
    public final boolean update() {
        BattleUnit selected = game.getSelectedUnit();
        EffectState r = game.getRules();
        GridCell move = r.getThird();
        Screen nextScreen;
        if (move != null && !r.isDone()) {
            r.markDone();
            game.moveUnit(selected, move.getRow(), move.getCol());
            nextScreen = game.getMoveAnimationScreen();
        } else if (r.getSecondKey() != null && !r.isLocked()) {
            r.lock();
            // Movement is refreshed before the attack result runs.
            selected.refreshMovement();
            game.setCursorTile(r.getSecondValue());
            nextScreen = game.getAttackScene();
        } else {
            Skill attack = r.getAlternateKey();
            if (attack != null && !r.isActive()) {
                r.activate();
                attack.begin(selected);
                game.setSelectedSkill(attack);
                // The alternate and first skills pass through the action screen with their own
                // target tiles as the cursor.
                game.setCursorTile(r.getAlternateValue());
                nextScreen = game.getMagicScreen();
            } else {
                Skill defense = r.getFirstKey();
                if (defense != null && !r.isFirstVisible()) {
                    r.show();
                    defense.begin(selected);
                    game.setSelectedSkill(r.getFirstKey());
                    game.setCursorTile(r.getFirstValue());
                    nextScreen = game.getMagicScreen();
                } else {
                    nextScreen = game.getBattleBonusState();
                }
            }
        }
        game.changeState(nextScreen);
        return false;
    }
}
