package game.engine.creature.elemental;

import game.engine.monster.Fairy;

/**
 * Mage elemental title.
 */
public final class MageElemental extends Fairy {

	/**
	 * Constructor.
	 * @param row row
	 * @param col column
	 */
	public MageElemental(int row, int col) {
		super(row, col);
		resetStats();
	}
	
	@Override
	public void resetStats() {
		super.resetStats();
		// Follows super.resetStats() so any race the Fairy call sets is overwritten here.
		race = 11;
	}

}
