package game.engine.creature.elemental;

import game.engine.monster.Treant;

/**
 * Spirit elemental title.
 */
public final class SpiritElemental extends Treant {

	/**
	 * Constructor.
	 * @param row row
	 * @param col column
	 */
	public SpiritElemental(int row, int col) {
		super(row, col);
		resetStats();
	}
	
	@Override
	public void resetStats() {
		super.resetStats();
		// Set after super.resetStats() so it overrides whatever race the Treant call assigns.
		race = 11;
	}

}
