/*
 * Builds the list of skills a unit may use from its magic flags. Each set bit admits a fixed group
 * of three skills, and each skill is added only if its meetsRequirements check passes for that
 * unit. All skill objects are created once as static instances, so every caller receives the same
 * Skill objects, and any state they hold carries over between uses.
 */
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
     * One shared list is cleared and refilled on every call and then returned directly. A caller
     * still holding the previous result will therefore see it change on the next collectFor call.
     */
    private static ArrayList result = new ArrayList();
    /**
     * Each skill is a single shared instance, reused across all units and all calls.
     */
    private static Skill defenseUp = new DefenseUp();
    private static Skill earthQuake = new EarthQuake();
    private static Skill healing = new Healing();
    private static Skill flying = new Flying();
    private static Skill hurricane = new Hurricane();
    private static Skill movementUp = new MovementUp();
    private static Skill fireArrow = new FireArrow();
    private static Skill fireStorm = new FireStorm();
    private static Skill flameBlade = new FlameBlade();
    private static Skill iceSpear = new IceSpear();
    private static Skill iceStorm = new IceStorm();
    private static Skill protectionFromFire = new ProtectionFromFire();
    private static Skill mpCharge = new MpCharge();
    private static Skill psychicBlast = new PsychicBlast();
    private static Skill stop = new Stop();
    private static Skill curse = new Curse();
    private static Skill stealLife = new StealLife();
    private static Skill worm = new Worm();

    public static ArrayList collectFor(BattleUnit unit) {
        int flags;
        result.clear();

        // Each flag bit enables one group of three effects
        flags = unit.getMagicFlags();
        if ((flags & 4) != 0) {
            // Each skill in a group is checked separately, so a group can contribute anywhere from
            // zero to three entries.
            if (defenseUp.meetsRequirements(unit)) {
                result.add(defenseUp);
            }
            if (earthQuake.meetsRequirements(unit)) {
                result.add(earthQuake);
            }
            if (healing.meetsRequirements(unit)) {
                result.add(healing);
            }
        }
        if ((flags & 8) != 0) {
            if (flying.meetsRequirements(unit)) {
                result.add(flying);
            }
            if (hurricane.meetsRequirements(unit)) {
                result.add(hurricane);
            }
            if (movementUp.meetsRequirements(unit)) {
                result.add(movementUp);
            }
        }
        if ((flags & 1) != 0) {
            if (fireArrow.meetsRequirements(unit)) {
                result.add(fireArrow);
            }
            if (fireStorm.meetsRequirements(unit)) {
                result.add(fireStorm);
            }
            if (flameBlade.meetsRequirements(unit)) {
                result.add(flameBlade);
            }
        }
        if ((flags & 2) != 0) {
            if (iceSpear.meetsRequirements(unit)) {
                result.add(iceSpear);
            }
            if (iceStorm.meetsRequirements(unit)) {
                result.add(iceStorm);
            }
            if (protectionFromFire.meetsRequirements(unit)) {
                result.add(protectionFromFire);
            }
        }
        if ((flags & 0x20) != 0) {
            if (mpCharge.meetsRequirements(unit)) {
                result.add(mpCharge);
            }
            if (psychicBlast.meetsRequirements(unit)) {
                result.add(psychicBlast);
            }
            if (stop.meetsRequirements(unit)) {
                result.add(stop);
            }
        }
        if ((flags & 0x10) != 0) {
            if (curse.meetsRequirements(unit)) {
                result.add(curse);
            }
            if (stealLife.meetsRequirements(unit)) {
                result.add(stealLife);
            }
            if (worm.meetsRequirements(unit)) {
                result.add(worm);
            }
        }

        // The list is empty when none of the six bits is set or no requirement check passes.
        return result;
    }
}
