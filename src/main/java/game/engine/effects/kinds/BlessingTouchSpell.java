/*
 * Bless set to range 1, paid with a charge because manaCost is negative.
 */
package game.engine.effects.kinds;

import game.engine.spells.misc.Bless;

public final class BlessingTouchSpell extends Bless {
	public BlessingTouchSpell() {
		label = "Blessing Touch";
		subLabel = "Increases all resistances of self or a single adjacent unit.";

		manaCost = -1;
		
		range = 1;
	}
}
