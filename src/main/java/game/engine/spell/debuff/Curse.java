/*
 * Debuff spell that, on a roll below the inherited scale, gives an enemy status 7 for 3 turns.
 * Enemies that already have status 7 are not valid targets.
 */
package game.engine.spell.debuff;

import game.engine.effects.ResultOverlay;
import game.engine.data.GridCell;
import game.engine.combat.BattleUnit;
import game.engine.graphics.BitmapCache;

import valnolia.lite.R;

public final class Curse extends ResultOverlay {

	{
		label 		= "Curse";
		subLabel 	= "Causes a single unit's resistance to be lowered.";
		initPaint();
		manaCost 	= 8;
		minLevel 	= 1;
		range 		= 3;
		duration 	= 1500;
		endTime 	= 500;
		iconBitmap 	= BitmapCache.getBitmap(R.drawable.curse);
		effectBitmap = iconBitmap;
		element		= 8;
	}

	@Override
	protected final boolean rollSuccess(BattleUnit enemy) {
		// scale is not set in this class; it comes from the inherited code that computes the
		// cast's chance.
		if (Math.random() < scale) {
			// status 7 (lowered resistance) for 3 turns
			enemy.setStatus(7, 3);
			return true;
		}
		return false;
	}

	@Override
	protected final boolean isValidTarget(GridCell gridCell) {
		return isEnemy(gridCell) && !gridCell.getUnit().hasStatus(7);
	}
}
