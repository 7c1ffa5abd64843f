/*
 * Buff spell that gives an allied unit status 6 for 3 turns. isValidTarget rejects units that
 * already have that status or have movement type 3. applyStatus checks the same two conditions
 * again and returns false when it does nothing.
 */
package game.engine.spell.buff;

import game.engine.effects.ActionOverlay;
import game.engine.data.GridCell;
import game.engine.combat.BattleUnit;
import game.engine.graphics.BitmapCache;

import valnolia.lite.R;

public final class Flying extends ActionOverlay {

	{
		label 		= "Flying";
		subLabel 	= "Grant flying ability to a single unit for 3 turns.";
		initPaint();
		manaCost 	= 8;
		range 		= 3;
		duration 	= 500;
		iconBitmap 	= BitmapCache.getBitmap(R.drawable.flying);
		effectBitmap = iconBitmap;
        startEffectPlayed = false;
        endEffectPlayed = false;
        statusId = 6;
	}

	@Override
	protected final boolean applyStatus(BattleUnit ally) {
		// movement type 3 already flies
		if (ally.getMovementType() != 3 && !ally.hasStatus(statusId)) {
			// The value 3 is the turn count given in the spell's description.
			ally.setStatus(statusId, 3);
			return true;
		}
		return false;
	}

	@Override
	protected final boolean isValidTarget(GridCell gridCell) {
		if (isAlly(gridCell)) {
			BattleUnit ally = gridCell.getUnit(); 
			return !ally.hasStatus(statusId) && ally.getMovementType() != 3;
		}
		return false;
	}
}
