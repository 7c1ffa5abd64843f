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
		takeTurn();
	}
	
	@Override
	public void takeTurn() {
		super.takeTurn();
		// Placed after super.takeTurn() so any race the Griffon call sets is replaced.
		race = 11;
	}

}
