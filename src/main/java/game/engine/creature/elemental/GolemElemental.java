package game.engine.creature.elemental;

import game.engine.monster.Manticore;

/**
 * Golem elemental title.
 */
public final class GolemElemental extends Manticore {

	/**
	 * Constructor.
	 * @param unitClass unit class id
	 * @param xp starting xp
	 */
	public GolemElemental(int unitClass, int xp) {
		super(unitClass, xp);
		resetStats();
	}
	
	@Override
	public void resetStats() {
		super.resetStats();
		// Must stay after super.resetStats(), or any race the Manticore call sets would win.
		race = 11;
	}

}
