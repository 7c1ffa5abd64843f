package game.engine.creature.elemental;

import game.engine.monster.Fairy;

/**
 * Mage elemental title.
 */
public final class MageElemental extends Fairy {

	/**
	 * Constructor.
	 * @param unitClass unit class id
	 * @param xp starting xp
	 */
	public MageElemental(int unitClass, int xp) {
		super(unitClass, xp);
		resetStats();
	}
	
	@Override
	public void resetStats() {
		super.resetStats();
		// Follows super.resetStats() so any race the Fairy call sets is overwritten here.
		race = 11;
	}

}
