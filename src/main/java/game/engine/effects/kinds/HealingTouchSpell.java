package game.engine.effects.kinds;

import game.engine.combat.BattleUnit;
import game.engine.spells.earth.Healing;

public class HealingTouchSpell extends Healing {
	public HealingTouchSpell() {
		label = "Healing Touch";
		subLabel = "Restore up to 25 HP to self or a single adjacent unit.";

		manaCost = -1;
		
		range = 1;
	}

	@Override
	public final void computeDamage() {
		final BattleUnit targetUnit = targetCell.getUnit();
		// Heals the gap between getMaxHp() and getHp(), at most 25. For example, 40
		// and 30 give 10.
		healAmount = Math.min(25, targetUnit.getMaxHp() - targetUnit.getHp());
		damage = 0.5f * healAmount * targetUnit.getRank();
		// Strongly favours leader targets at or below half, or when the heal reaches the caster's
		// getMagicAttack().
		if(targetUnit.isLeader() && ( // leader
			targetUnit.getHp() * 2 <= targetUnit.getMaxHp() // at most half left
			|| healAmount >= caster.getMagicAttack() 
		)) {
			damage *= 100;
		}
	}
}
