package game.engine.creature.elemental;

import game.engine.monster.Hydra;

/**
 * Beast elemental title.
 */
public final class BeastElemental extends Hydra {

	/**
	 * Constructor.
	 * @param unitClass unit class id
	 * @param xp starting xp
	 */
	public BeastElemental(int unitClass, int xp) {
		super(unitClass, xp);
		resetStats();
	}
	
	@Override
	public void resetStats() {
		super.resetStats();
		// Assigned after the parent call, so it replaces any race the Hydra call sets.
		race = 11;
	}

}
