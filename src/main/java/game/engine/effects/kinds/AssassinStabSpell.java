/*
 * Single-target skill that keeps Sting's lunge animation but deals a flat amount, at most 20 and
 * at most the target's hp. It applies no resistance, random roll or hit chance, and pays with a
 * charge.
 */
package game.engine.effects.kinds;

import game.engine.data.GameSaveManager;
import game.engine.combat.BattleUnit;
import game.engine.graphics.BitmapCache;

import valnolia.lite.R;

public final class AssassinStabSpell extends StingSpell {
	public AssassinStabSpell() {
		label = "Assassin Stab";
		subLabel = "Causes 20HP damage to a single unit.";

		initPaint();
		// A negative cost makes payCost use a charge instead of mp.
		manaCost = -1;
		
		range = 1;
		duration = 1500;
		
		iconBitmap = BitmapCache.getBitmap(R.drawable.dagger);
		effectBitmap = iconBitmap;
		
		elementMask = 0;
	}

	/**
	 * Flat 20 damage, limited to the target's getHp(), with no resistance and no random
	 * roll.
	 */
	@Override
	public final void computeDamage() {
		scale = 1;
		
		BattleUnit defUnit = targetCell.getUnit();
		
		baseDamage = Math.min(20, defUnit.getHp());
		damage = rateDamage(defUnit, baseDamage * scale);
	}
	
	@Override
	public final void execute() {
		payCost();
		
		damageDealt = 0;
		BattleUnit defUnit = targetCell.getUnit();
		int score = 0;
		if(defUnit != null) {
			// baseDamage comes from computeDamage, so that must run first. For example, a target
			// with 12 hp takes 12.
			damageDealt = (int)baseDamage;
			
			// The score is taken before hp is lowered, the reverse of ProjectileSkill's order.
			score = computeReach(defUnit, damageDealt);
			defUnit.setHp(defUnit.getHp() - damageDealt);
		}
		GameSaveManager.getInstance().setExpGained(score);
		
		startEffectPlayed = endEffectPlayed = false;
	}
}
