/*
 * Turns a numeric unit type id into a newly built unit through one switch, handing each
 * constructor the id and the xp value it was given. BattleUnitCache calls it once per id to fill
 * its slots. Apart from that cache, the class keeps no state, so repeated calls with the same id
 * give separate objects that share nothing through this code.
 */
package game.engine.combat;

import game.engine.creature.demon.Demon;
import game.engine.creature.demon.GreatDemon;
import game.engine.creature.demon.PrinceOfDarkness;
import game.engine.monster.dragon.Dragon;
import game.engine.monster.dragon.DragonLord;
import game.engine.monster.dragon.IceDragon;
import game.engine.monster.dragon.PoisonDragon;
import game.engine.monster.dragon.RedDragon;
import game.engine.creature.elemental.BeastElemental;
import game.engine.creature.elemental.EarthElemental;
import game.engine.creature.elemental.FireElemental;
import game.engine.creature.elemental.GolemElemental;
import game.engine.creature.elemental.MageElemental;
import game.engine.creature.elemental.PhantomElemental;
import game.engine.creature.elemental.SpiritElemental;
import game.engine.creature.elemental.UndeadElemental;
import game.engine.creature.elemental.WaterElemental;
import game.engine.creature.elemental.WindElemental;
import game.engine.elf.ElfArcher;
import game.engine.elf.ElfMagician;
import game.engine.elf.ElvenPrincess;
import game.engine.elf.HighElfArcher;
import game.engine.elf.HighElfMagician;
import game.engine.elf.MasterElfArcher;
import game.engine.elf.MasterElfMagician;
import game.engine.human.Fighter;
import game.engine.human.HighWizard;
import game.engine.human.HolyKnight;
import game.engine.human.Knight;
import game.engine.human.KnightTemplar;
import game.engine.human.MasterWizard;
import game.engine.human.RoyalPrince;
import game.engine.human.Wizard;
import game.engine.monster.Centaur;
import game.engine.monster.Eagle;
import game.engine.monster.Fairy;
import game.engine.monster.GiantScorpion;
import game.engine.monster.GiantSnake;
import game.engine.monster.Griffon;
import game.engine.monster.Harpy;
import game.engine.monster.Hydra;
import game.engine.monster.LizardMan;
import game.engine.monster.Manticore;
import game.engine.monster.Minotaur;
import game.engine.monster.Skeleton;
import game.engine.monster.Treant;
import game.engine.monster.Troll;
import game.engine.monster.Unicorn;
import game.engine.creature.human.ChiefWarrior;
import game.engine.creature.human.Rogue;
import game.engine.creature.human.Warlord;
import game.engine.creature.human.Warrior;

/**
 * Builds a new unit from a numeric type id. Each call returns a new object, never a shared one.
 */
public final class BattleUnitFactory {

    /**
     * Only ids 1 to 52 produce a unit. Any other id returns null, including 0, negatives and
     * values above 52, so callers must check the result. The id is also passed into the
     * constructor, so each unit is built with the id that selected it. The xp is passed through
     * unchanged; BattleUnitCache always uses 0. The numbers do not follow family order. Dragons are at
     * 4, 25, 26, 50 and 51. Elementals are at 6 to 9, 38 and 45 to 49. BattleUnitCache sizes its array
     * to 53 to cover ids 0 to 52, so a new id 53 also needs that array grown.
     */
    public static BattleUnit create(int typeId, int xp) {
        // Every case returns at once, so none falls through to the next. A new case written
        // without a return would run on into the following constructor, and a duplicate case label
        // would not compile.
        switch (typeId) {
            case 1:
                // Ids 1 to 5 each come from a different package: the human, creature.human, elf,
                // monster.dragon and creature.demon packages, in that order.
                return new RoyalPrince(typeId, xp);
            case 2:
                return new Warlord(typeId, xp);
            case 3:
                return new ElvenPrincess(typeId, xp);
            case 4:
                return new DragonLord(typeId, xp);
            case 5:
                return new PrinceOfDarkness(typeId, xp);
            case 6:
                // Ids 6 to 9 run as four consecutive elemental classes from the creature.elemental
                // package, which supplies 38 and 45 to 49 as well.
                return new EarthElemental(typeId, xp);
            case 7:
                return new WindElemental(typeId, xp);
            case 8:
                return new WaterElemental(typeId, xp);
            case 9:
                return new FireElemental(typeId, xp);
            case 10:
                // Ids 10 to 15 are two runs of three classes from the human package, 10 to 12 and
                // then 13 to 15. That package's only other class here is at 52.
                return new Fighter(typeId, xp);
            case 11:
                return new Knight(typeId, xp);
            case 12:
                return new HolyKnight(typeId, xp);
            case 13:
                return new Wizard(typeId, xp);
            case 14:
                return new HighWizard(typeId, xp);
            case 15:
                return new MasterWizard(typeId, xp);
            case 16:
                // Ids 16 to 21 mirror the run before, with two sets of three classes from the elf
                // package, 16 to 18 and 19 to 21.
                return new ElfArcher(typeId, xp);
            case 17:
                return new HighElfArcher(typeId, xp);
            case 18:
                return new MasterElfArcher(typeId, xp);
            case 19:
                return new ElfMagician(typeId, xp);
            case 20:
                return new HighElfMagician(typeId, xp);
            case 21:
                return new MasterElfMagician(typeId, xp);
            case 22:
                // Ids 22 to 24 come from the creature.human package, which is separate from the
                // human package used for 10 to 15 and 52. The same package also supplies id 2.
                return new Rogue(typeId, xp);
            case 23:
                return new Warrior(typeId, xp);
            case 24:
                return new ChiefWarrior(typeId, xp);
            case 25:
                // Ids 25 and 26 are the first two classes from the monster.dragon package. The
                // others from that package are 4, 50 and 51.
                return new Dragon(typeId, xp);
            case 26:
                return new RedDragon(typeId, xp);
            case 27:
                // Ids 27 to 35 are nine consecutive classes from the monster package. That run
                // stops at 36 and picks up again at 39.
                return new Unicorn(typeId, xp);
            case 28:
                return new Griffon(typeId, xp);
            case 29:
                return new GiantSnake(typeId, xp);
            case 30:
                return new Eagle(typeId, xp);
            case 31:
                return new Troll(typeId, xp);
            case 32:
                return new Centaur(typeId, xp);
            case 33:
                return new Hydra(typeId, xp);
            case 34:
                return new Treant(typeId, xp);
            case 35:
                return new Fairy(typeId, xp);
            case 36:
                // Ids 36 and 37 sit next to each other, but id 5 from the same creature.demon
                // package is far away from them.
                return new Demon(typeId, xp);
            case 37:
                return new GreatDemon(typeId, xp);
            case 38:
                return new PhantomElemental(typeId, xp);
            case 39:
                // Ids 39 to 44 return to the monster package. This is its second run, after 27 to
                // 35.
                return new GiantScorpion(typeId, xp);
            case 40:
                return new Manticore(typeId, xp);
            case 41:
                return new Harpy(typeId, xp);
            case 42:
                return new Minotaur(typeId, xp);
            case 43:
                return new LizardMan(typeId, xp);
            case 44:
                return new Skeleton(typeId, xp);
            case 45:
                return new MageElemental(typeId, xp);
            case 46:
                return new GolemElemental(typeId, xp);
            case 47:
                return new SpiritElemental(typeId, xp);
            case 48:
                return new UndeadElemental(typeId, xp);
            case 49:
                return new BeastElemental(typeId, xp);
            case 50:
                return new IceDragon(typeId, xp);
            case 51:
                return new PoisonDragon(typeId, xp);
            case 52:
                // The last id handled here, 52, is a class from the human package placed after
                // every other family. That is why the human classes are split between 1, 10 to 15
                // and this line.
                return new KnightTemplar(typeId, xp);
            // An unknown id gives null here, not an exception.
            default:
                return null;
        }
    }
}
