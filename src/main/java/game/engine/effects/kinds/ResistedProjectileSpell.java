package game.engine.effects.kinds;

import game.engine.combat.BattleUnit;
import game.engine.effects.ProjectileSkill;

/**
 * Same as ProjectileSkill.computeDamage(), but the base is the caster's computeAttack() instead of
 * getMagicAttack().
 */
public class ResistedProjectileSpell extends ProjectileSkill {
	@Override
	public void computeDamage() {
		baseDamage = 0;
		scale = 1;
		
		// For example, an attack of 30 against a lowest resistance of 40 gives 0.01*60*30 = 18.
		int attack = caster.computeAttack();
		BattleUnit defUnit = targetCell.getUnit();
		
		baseDamage = attack;
		
		// lowest resistance among the elements in the mask
		float minResist = 100f;
		int bit = 0x1;
		for(int i = 0; i <= 9; i++) {
			if((elementMask & bit) > 0) {
				minResist = Math.min(minResist, defUnit.getResistance(i));
			}
			bit <<= 1;
		}
		
		// apply resist rate
		baseDamage = (float)(0.01 * (100 - minResist) * baseDamage);

		baseDamage = Math.max(0, baseDamage);
		damage = rateDamage(defUnit, baseDamage * scale);
	}
}
