package game.engine.creature.elemental;

import game.engine.monster.Manticore;

/**
 * Golem elemental title.
 */
public final class GolemElemental extends Manticore {

	/**
	 * Constructor.
	 * @param unitClass unit class id
	 * @param xp starting xp
	 */
	public GolemElemental(int unitClass, int xp) {
		super(unitClass, xp);
		takeTurn();
	}
	
	@Override
	public void takeTurn() {
		super.takeTurn();
		// Must stay after super.takeTurn(), or any race the Manticore call sets would win.
		race = 11;
	}

}
