/*
 * Holds one shared plan of up to four actions: a skill, a move, a skill after the move, and an
 * attack. Each slot keeps its target cell, a score and a done flag. Callers record a choice
 * through a set method, read it back through getters, and flag it finished through the matching
 * mark method. Set methods never touch the done flags, and mark methods only set them to true.
 * Only reset() clears the flags, so it must run before a fresh plan is built.
 */
package game.engine.combat;

import game.engine.attack.Attack;
import game.engine.effects.Skill;
import game.engine.data.GridCell;

public final class EffectState {
    // the single instance
    private static EffectState instance;
    /**
     * The private constructor leaves getInstance() as the only way to get an instance.
     */
    private EffectState() {}
    /**
     * The instance is created on the first call. Later calls return that same object, so its state
     * stays visible to every caller until reset() runs.
     */
    public static EffectState getInstance() {
        if (instance == null) {
            instance = new EffectState();
        }
        return instance;
    }

    private Skill skill;
    private GridCell skillTarget;
    private float skillScore;
    private boolean skillDone;

    /**
     * This flag is set only by markSkillAfterMoveDone() and cleared only by reset().
     */
    private boolean skillAfterMoveDone;

    private GridCell moveTarget;
    private float moveScore;
    private boolean moveDone;

    private Attack attack;
    private GridCell attackTarget;
    private float attackScore;
    private boolean attackDone;

    /**
     * Replaces only the skill slot. Its done flag is left unchanged and moves only through
     * markSkillDone() or reset().
     */
    public final void setSkill(Skill skill, GridCell target, float score) {
        this.skill = skill;
        this.skillTarget = target;
        this.skillScore = score;
    }

    private Skill skillAfterMove;
    private GridCell skillAfterMoveTarget;
    private float skillAfterMoveScore;

    /**
     * Like setSkill, this leaves attackDone as it is. An attack set after markAttackDone() still
     * reads as done.
     */
    public final void setAttack(Attack attack, GridCell target, float score) {
        this.attack = attack;
        this.attackTarget = target;
        this.attackScore = score;
    }

    /**
     * moveDone is left unchanged here, in the same way as the other slots.
     */
    public final void setMove(GridCell target, float score) {
        this.moveTarget = target;
        this.moveScore = score;
    }

    public final GridCell getMoveTarget() {
        return moveTarget;
    }

    public final boolean isMoveDone() {
        return moveDone;
    }

    public final void markMoveDone() {
        this.moveDone = true;
    }

    public final void setSkillAfterMove(Skill skill, GridCell target, float score) {
        this.skillAfterMove = skill;
        this.skillAfterMoveTarget = target;
        this.skillAfterMoveScore = score;
    }

    public final Attack getAttack() {
        return attack;
    }

    public final GridCell getAttackTarget() {
        return attackTarget;
    }

    public final boolean isAttackDone() {
        return attackDone;
    }

    public final void markAttackDone() {
        this.attackDone = true;
    }

    public final Skill getSkill() {
        return skill;
    }

    public final GridCell getSkillTarget() {
        return skillTarget;
    }

    public final boolean isSkillDone() {
        return skillDone;
    }

    public final void markSkillDone() {
        this.skillDone = true;
    }

    public final Skill getSkillAfterMove() {
        return skillAfterMove;
    }

    public final GridCell getSkillAfterMoveTarget() {
        return skillAfterMoveTarget;
    }

    public final boolean isSkillAfterMoveDone() {
        return skillAfterMoveDone;
    }

    public final void markSkillAfterMoveDone() {
        this.skillAfterMoveDone = true;
    }

    /**
     * Restores every field to its starting value (null, 0 or false) and is the only place the done
     * flags go back to false.
     */
    public final void reset() {
        this.skill = null;
        this.skillTarget = null;
        this.skillScore = 0;
        this.skillDone = false;
        this.skillAfterMove = null;
        this.skillAfterMoveTarget = null;
        this.skillAfterMoveScore = 0;
        this.skillAfterMoveDone = false;
        this.attack = null;
        this.attackTarget = null;
        this.attackScore = 0;
        this.attackDone = false;
        this.moveTarget = null;
        this.moveScore = 0;
        this.moveDone = false;
    }
}
