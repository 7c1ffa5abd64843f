package game.engine.creature.elemental;

import game.engine.monster.Griffon;

/**
 * Undead elemental title.
 */
public final class UndeadElemental extends Griffon {

	/**
	 * Constructor.
	 * @param row row
	 * @param col column
	 */
	public UndeadElemental(int row, int col) {
		super(row, col);
		resetStats();
	}
	
	@Override
	public void resetStats() {
		super.resetStats();
		// Placed after super.resetStats() so any race the Griffon call sets is replaced.
		race = 11;
	}

}
