package game.engine.battle2;

import game.engine.effects.Skill;
import game.engine.data.GridCell;
import game.engine.combat.BattleUnit;
import game.engine.combat.EffectState;
import game.engine.loop.GameThread;
import game.engine.screen.Screen;
import game.engine.view.GameView;

/**
 * Plays one pending step of the EffectState per visit, in this order: move, attack, skill after
 * the move, skill in place, then turn end. Each step flags itself before the state change, so the next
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
        EffectState plan = game.getRules();
        GridCell move = plan.getMoveTarget();
        Screen nextScreen;
        if (move != null && !plan.isMoveDone()) {
            plan.markMoveDone();
            game.moveUnit(selected, move.getRow(), move.getCol());
            nextScreen = game.getMoveAnimationScreen();
        } else if (plan.getAttack() != null && !plan.isAttackDone()) {
            plan.markAttackDone();
            // The weapon is refreshed before the attack runs.
            selected.refreshWeapon();
            game.setCursorTile(plan.getAttackTarget());
            nextScreen = game.getAttackScene();
        } else {
            Skill skillAfterMove = plan.getSkillAfterMove();
            if (skillAfterMove != null && !plan.isSkillAfterMoveDone()) {
                plan.markSkillAfterMoveDone();
                skillAfterMove.begin(selected);
                game.setSelectedSkill(skillAfterMove);
                // Both skills pass through the action screen with their own target tiles as the
                // cursor.
                game.setCursorTile(plan.getSkillAfterMoveTarget());
                nextScreen = game.getMagicScreen();
            } else {
                Skill skill = plan.getSkill();
                if (skill != null && !plan.isSkillDone()) {
                    plan.markSkillDone();
                    skill.begin(selected);
                    game.setSelectedSkill(plan.getSkill());
                    game.setCursorTile(plan.getSkillTarget());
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
