package game.engine.effects;

import game.engine.combat.BattleUnit;
import game.engine.spell.buff.Flying;
import game.engine.spell.buff.Hurricane;
import game.engine.spell.buff.MovementUp;
import game.engine.spell.debuff.Curse;
import game.engine.spell.debuff.StealLife;
import game.engine.spell.debuff.Worm;
import game.engine.spells.earth.DefenseUp;
import game.engine.spells.earth.EarthQuake;
import game.engine.spells.earth.Healing;
import game.engine.spells.fire.FireArrow;
import game.engine.spells.fire.FireStorm;
import game.engine.spells.fire.FlameBlade;
import game.engine.spells.ice.IceSpear;
import game.engine.spells.ice.IceStorm;
import game.engine.spells.ice.ProtectionFromFire;
import game.engine.spells.misc.MpCharge;
import game.engine.spells.misc.PsychicBlast;
import game.engine.spells.misc.Stop;

import java.util.ArrayList;

/**
 * Factory method for getting list of effects used for overlay.
 */
public final class OverlayRegistry {
    /**
     * One list is shared by every caller, and each collectFor clears it. A caller must copy it to
     * keep it across calls.
     */
    private static ArrayList result = new ArrayList();
    /**
     * One instance per class, shared by all callers and calls, so state left on a Skill carries
     * over to its next use.
     */
    private static Skill attackOverlay = new DefenseUp();
    private static Skill moveOverlay = new EarthQuake();
    private static Skill healOverlay = new Healing();
    private static Skill slowOverlay = new Flying();
    private static Skill stunOverlay = new Hurricane();
    private static Skill poisonOverlay = new MovementUp();
    private static Skill burnOverlay = new FireArrow();
    private static Skill freezeOverlay = new FireStorm();
    private static Skill shieldOverlay = new FlameBlade();
    private static Skill rallyOverlay = new IceSpear();
    private static Skill rootOverlay = new IceStorm();
    private static Skill silenceOverlay = new ProtectionFromFire();
    private static Skill drainOverlay = new MpCharge();
    private static Skill blindOverlay = new PsychicBlast();
    private static Skill chargeOverlay = new Stop();
    private static Skill rangeOverlay = new Curse();
    private static Skill aimOverlay = new StealLife();
    private static Skill summonOverlay = new Worm();

    /**
     * Returns an empty list when no checked bit is set or no skill meets its requirements.
     */
    public static ArrayList collectFor(BattleUnit unit) {
        int flags;
        result.clear();

        // Each flag bit enables one group of three effects
        flags = unit.getMagicFlags();
        if ((flags & 4) != 0) {
            if (attackOverlay.meetsRequirements(unit)) {
                result.add(attackOverlay);
            }
            if (moveOverlay.meetsRequirements(unit)) {
                result.add(moveOverlay);
            }
            if (healOverlay.meetsRequirements(unit)) {
                result.add(healOverlay);
            }
        }
        if ((flags & 8) != 0) {
            if (slowOverlay.meetsRequirements(unit)) {
                result.add(slowOverlay);
            }
            if (stunOverlay.meetsRequirements(unit)) {
                result.add(stunOverlay);
            }
            if (poisonOverlay.meetsRequirements(unit)) {
                result.add(poisonOverlay);
            }
        }
        if ((flags & 1) != 0) {
            if (burnOverlay.meetsRequirements(unit)) {
                result.add(burnOverlay);
            }
            if (freezeOverlay.meetsRequirements(unit)) {
                result.add(freezeOverlay);
            }
            if (shieldOverlay.meetsRequirements(unit)) {
                result.add(shieldOverlay);
            }
        }
        if ((flags & 2) != 0) {
            if (rallyOverlay.meetsRequirements(unit)) {
                result.add(rallyOverlay);
            }
            if (rootOverlay.meetsRequirements(unit)) {
                result.add(rootOverlay);
            }
            if (silenceOverlay.meetsRequirements(unit)) {
                result.add(silenceOverlay);
            }
        }
        if ((flags & 0x20) != 0) {
            if (drainOverlay.meetsRequirements(unit)) {
                result.add(drainOverlay);
            }
            if (blindOverlay.meetsRequirements(unit)) {
                result.add(blindOverlay);
            }
            if (chargeOverlay.meetsRequirements(unit)) {
                result.add(chargeOverlay);
            }
        }
        if ((flags & 0x10) != 0) {
            if (rangeOverlay.meetsRequirements(unit)) {
                result.add(rangeOverlay);
            }
            if (aimOverlay.meetsRequirements(unit)) {
                result.add(aimOverlay);
            }
            if (summonOverlay.meetsRequirements(unit)) {
                result.add(summonOverlay);
            }
        }

        return result;
    }
}
