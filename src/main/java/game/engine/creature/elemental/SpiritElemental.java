package game.engine.creature.elemental;

import game.engine.monster.Treant;

/**
 * Spirit elemental title.
 */
public final class SpiritElemental extends Treant {

	/**
	 * Constructor.
	 * @param unitClass unit class id
	 * @param xp starting xp
	 */
	public SpiritElemental(int unitClass, int xp) {
		super(unitClass, xp);
		takeTurn();
	}
	
	@Override
	public void takeTurn() {
		super.takeTurn();
		// Set after super.takeTurn() so it overrides whatever race the Treant call assigns.
		race = 11;
	}

}
