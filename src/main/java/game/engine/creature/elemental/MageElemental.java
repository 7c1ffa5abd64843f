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
		takeTurn();
	}
	
	@Override
	public void takeTurn() {
		super.takeTurn();
		// Follows super.takeTurn() so any race the Fairy call sets is overwritten here.
		race = 11;
	}

}
