package game.engine.combat;

import game.engine.attack.Attack;
import game.engine.effects.Skill;
import game.engine.data.GridCell;

/**
 * Holds one set of effect selections shared across combat. Each field keeps its value until it is
 * overwritten or reset() runs.
 */
public final class EffectState {
    // 싱글턴 인스턴스
    private static EffectState instance;
    private EffectState() {}
    /**
     * Creates the single instance on the first call; every later call returns that same object.
     */
    public static EffectState getInstance() {
        if (instance == null) {
            instance = new EffectState();
        }
        return instance;
    }

    private Skill firstKey;
    private GridCell firstValue;
    private float firstScale;
    private boolean firstVisible;

    private boolean active;

    private GridCell thirdValue;
    private float thirdScale;
    private boolean done;

    private Attack secondKey;
    private GridCell secondValue;
    private float secondScale;
    private boolean locked;

    /**
     * Replaces only the first slot. Its visible flag is left unchanged and moves only through
     * show() or reset().
     */
    public final void setFirst(Skill key, GridCell value, float scale) {
        this.firstKey = key;
        this.firstValue = value;
        this.firstScale = scale;
    }

    private Skill alternateKey;
    private GridCell alternateValue;
    private float alternateScale;

    public final void setSecond(Attack key, GridCell value, float scale) {
        this.secondKey = key;
        this.secondValue = value;
        this.secondScale = scale;
    }

    public final void setThird(GridCell value, float scale) {
        this.thirdValue = value;
        this.thirdScale = scale;
    }

    public final GridCell getThird() {
        return thirdValue;
    }

    public final boolean isDone() {
        return done;
    }

    /**
     * Once set, the flag stays true until reset(). No method sets it back to false.
     */
    public final void markDone() {
        this.done = true;
    }

    public final void setAlternate(Skill key, GridCell value, float scale) {
        this.alternateKey = key;
        this.alternateValue = value;
        this.alternateScale = scale;
    }

    public final Attack getSecondKey() {
        return secondKey;
    }

    public final GridCell getSecondValue() {
        return secondValue;
    }

    public final boolean isLocked() {
        return locked;
    }

    /**
     * Once set, the flag stays true until reset(). No method sets it back to false.
     */
    public final void lock() {
        this.locked = true;
    }

    public final Skill getFirstKey() {
        return firstKey;
    }

    public final GridCell getFirstValue() {
        return firstValue;
    }

    public final boolean isFirstVisible() {
        return firstVisible;
    }

    public final void show() {
        this.firstVisible = true;
    }

    public final Skill getAlternateKey() {
        return alternateKey;
    }

    public final GridCell getAlternateValue() {
        return alternateValue;
    }

    public final boolean isActive() {
        return active;
    }

    public final void activate() {
        this.active = true;
    }

    /**
     * Returns every slot to null, every scale to 0 and every flag to false. A caller that wants a
     * fresh state must call this.
     */
    public final void reset() {
        this.firstKey = null;
        this.firstValue = null;
        this.firstScale = 0;
        this.firstVisible = false;
        this.alternateKey = null;
        this.alternateValue = null;
        this.alternateScale = 0;
        this.active = false;
        this.secondKey = null;
        this.secondValue = null;
        this.secondScale = 0;
        this.locked = false;
        this.thirdValue = null;
        this.thirdScale = 0;
        this.done = false;
    }
}
