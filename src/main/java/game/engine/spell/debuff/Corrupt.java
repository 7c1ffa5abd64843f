/*
 * Spell that may move an enemy unit to the other side. computeDamage turns the caster's magic
 * attack and the target's rank into a success chance, scale, clamped to 2%..100%. It also rates
 * the cast for the AI. rollSuccess rolls against that stored scale, so computeDamage must run
 * first. A success moves the unit between the moving-units list and the current land's unit list.
 * Leaders and conjured units cannot be targeted.
 */
package game.engine.spell.debuff;

import game.engine.effects.ResultOverlay;
import game.engine.data.GameSaveManager;
import game.engine.data.GridCell;
import game.engine.combat.BattleUnit;
import game.engine.graphics.BitmapCache;

import java.util.ArrayList;

import valnolia.lite.R;

public final class Corrupt extends ResultOverlay {

	{
		label 		= "Corrupt";
		subLabel 	= "Make a single unit to betray and join your army.";
		initPaint();
		manaCost 	= 64;
		minLevel 	= 4;
		range 		= 3;
		duration 	= 1500;
		endTime 	= 500;
		iconBitmap 	= BitmapCache.getBitmap(R.drawable.corrupt);
		effectBitmap = iconBitmap;
		element		= 8;
	}

	@Override
	public final void computeDamage() {
		// chance to corrupt the target
		BattleUnit enemy = targetCell.getUnit();
		// Example: magic attack 10, multiplier 1.0 and rank 30 give 0.30 - 0.10 = 0.20, then clamped
		// to 0.02..1.0.
		scale = caster.getMagicAttack() * 0.03f * enemy.getDamageMultiplier(element);
		scale -= Math.max(enemy.getRank() - 20, 0) * 0.01f; // each point above 20 lowers the chance by 1%
		scale = Math.max(0.02f, scale); // ensure at least 2% chance
		scale = Math.min(1.0f, scale); // ensure no more than 100%
		// Example: scale 0.2 gives chargePower 64 × 0.5 × 0.2 = 6.4, and rank 30 rates the cast at
		// 192.
		float chargePower = manaCost * 0.5f * scale;
		damage = enemy.getRank() * chargePower;
	}

	@Override
	protected final boolean rollSuccess(BattleUnit enemy) {
		if (Math.random() < scale) {
			GameSaveManager game = GameSaveManager.getInstance();
    		ArrayList<BattleUnit> neutrals = game.getMovingUnits();
    		ArrayList<BattleUnit> players = game.getLands()[game.getCurrentLandIndex()].getUnits();
    		// After the swap, players is the list that holds the enemy and neutrals is the other
    		// list.
    		if (neutrals.contains(enemy)) {
    			ArrayList<BattleUnit> temp = neutrals;
    			neutrals = players;
    			players = temp;
    		}
    		players.remove(enemy);
    		// The unit takes the owner and team of the first unit in the list it joins, so that
    		// list must not be empty.
    		BattleUnit ally = neutrals.get(0);
    		enemy.setOwnerId(ally.getOwnerId());
    		enemy.setTeam(ally.getTeam());
			neutrals.add(enemy);
			return true;
		}
		return false;
	}

	@Override
	protected final boolean isValidTarget(GridCell gridCell) {
		BattleUnit enemy = gridCell.getUnit(); 
		// Leaders and conjured units are excluded.
		return isEnemy(gridCell) && !enemy.isLeader() && !enemy.isConjured();
	}
}
