package game.engine.creature.elemental;

import game.engine.monster.Griffon;

/**
 * Undead elemental title.
 */
public final class UndeadElemental extends Griffon {

	/**
	 * Constructor.
	 * @param unitClass unit class id
	 * @param xp starting xp
	 */
	public UndeadElemental(int unitClass, int xp) {
		super(unitClass, xp);
		resetStats();
	}
	
	@Override
	public void resetStats() {
		super.resetStats();
		// Placed after super.resetStats() so any race the Griffon call sets is replaced.
		race = 11;
	}

}
