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
		resetStats();
	}
	
	@Override
	public void resetStats() {
		super.resetStats();
		// Set after super.resetStats() so it overrides whatever race the Treant call assigns.
		race = 11;
	}

}
