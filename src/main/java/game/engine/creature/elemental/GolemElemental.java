package game.engine.creature.elemental;

import game.engine.monster.Manticore;

/**
 * Golem elemental title.
 */
public final class GolemElemental extends Manticore {

	/**
	 * Constructor.
	 * @param row row
	 * @param col column
	 */
	public GolemElemental(int row, int col) {
		super(row, col);
		resetStats();
	}
	
	@Override
	public void resetStats() {
		super.resetStats();
		// Must stay after super.resetStats(), or any race the Manticore call sets would win.
		race = 11;
	}

}
