/*
 * Turns an integer unit code into a new instance of one of nineteen unit classes, passing the same
 * code into the constructor so each unit keeps the code it was built from. Each of those
 * constructors runs its own resetStats, so the object returned already holds its starting stats,
 * image and skills.
 */
package game.engine.unit;

import game.engine.units.advanced.Assassin;
import game.engine.units.advanced.BountyHunter;
import game.engine.units.advanced.MasterAssassin;
import game.engine.units.advanced.MasterNinja;
import game.engine.units.advanced.Necromancer;
import game.engine.units.advanced.Ninja;
import game.engine.units.advanced.Rascal;
import game.engine.units.basic.BeastMaster;
import game.engine.units.basic.EarthElementalist;
import game.engine.units.basic.FireElementalist;
import game.engine.units.basic.GuardianDefender;
import game.engine.units.basic.VeteranFighter;
import game.engine.units.basic.WaterElementalist;
import game.engine.units.basic.WindElementalist;
import game.engine.units.special.BladeMaster;
import game.engine.units.special.Healer;
import game.engine.units.special.Monk;
import game.engine.units.special.Priest;
import game.engine.units.special.Shaman;

public final class UnitFactory {

	/**
	 * Create and return a UnitDecorator object of the specified type, or null for an unknown type.
	 */
	public static UnitDecorator createUnit(int unitType) {
		UnitDecorator unit;
		// Codes run contiguously from 0 to 18 with one class per code; for example createUnit(12)
		// returns an Assassin built with type 12, and createUnit(1) returns a MasterNinja built
		// with type 1.
		switch(unitType) {
		case 0:
			unit = new Ninja(unitType);
			break;
		case 1:
			unit = new MasterNinja(unitType);
			break;
		case 2:
			unit = new FireElementalist(unitType);
			break;
		case 3:
			unit = new WaterElementalist(unitType);
			break;
		case 4:
			unit = new EarthElementalist(unitType);
			break;
		case 5:
			unit = new WindElementalist(unitType);
			break;
		case 6:
			unit = new BeastMaster(unitType);
			break;
		case 7:
			unit = new Healer(unitType);
			break;
		case 8:
			unit = new Necromancer(unitType);
			break;
		case 9:
			unit = new GuardianDefender(unitType);
			break;
		case 10:
			unit = new Shaman(unitType);
			break;
		case 11:
			unit = new VeteranFighter(unitType);
			break;
		case 12:
			unit = new Assassin(unitType);
			break;
		case 13:
			unit = new MasterAssassin(unitType);
			break;
		case 14:
			unit = new BountyHunter(unitType);
			break;
		case 15:
			unit = new Rascal(unitType);
			break;
		case 16:
			unit = new BladeMaster(unitType);
			break;
		case 17:
			unit = new Priest(unitType);
			break;
		case 18:
			unit = new Monk(unitType);
			break;
		default:
			// Any negative code or code above 18 ends here, so callers must test the result for
			// null before using it.
			unit = null;
		}
		return unit;
	}
}
