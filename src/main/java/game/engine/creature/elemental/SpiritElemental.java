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
		takeTurn();
	}
	
	@Override
	public void takeTurn() {
		super.takeTurn();
		// Set after super.takeTurn() so it overrides whatever race the Treant call assigns.
		race = 11;
	}

}
