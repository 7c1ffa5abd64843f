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
		takeTurn();
	}
	
	@Override
	public void takeTurn() {
		super.takeTurn();
		// Placed after super.takeTurn() so any race the Griffon call sets is replaced.
		race = 11;
	}

}
