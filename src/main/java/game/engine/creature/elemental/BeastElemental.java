package game.engine.creature.elemental;

import game.engine.monster.Hydra;

/**
 * Beast elemental title.
 */
public final class BeastElemental extends Hydra {

	/**
	 * Constructor.
	 * @param row row
	 * @param col column
	 */
	public BeastElemental(int row, int col) {
		super(row, col);
		resetStats();
	}
	
	@Override
	public void resetStats() {
		super.resetStats();
		// Assigned after the parent call, so it replaces any race the Hydra call sets.
		race = 11;
	}

}
