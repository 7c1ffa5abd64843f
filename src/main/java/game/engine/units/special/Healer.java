/*
 * Defines the Healer unit: resetStats writes set stat values and gives the unit one
 * HealingTouchSpell skill with three charges, then calls the superclass version last.
 */
package game.engine.units.special;

import game.engine.unit.UnitDecorator;
import game.engine.effects.Skill;
import game.engine.effects.kinds.HealingTouchSpell;
import valnolia.lite.R;

public final class Healer extends UnitDecorator {
   /**
    * The constructor runs resetStats once so every stat is filled in before the unit is used.
    */
   public Healer(int id) {
      super(id);
      this.resetStats();
   }

   @Override
   public final void resetStats() {
      this.name = "Healer";
      this.abilitiesText = null;
      this.magicText = null;
      this.requirementsText = null;
      this.alignmentText = null;
      this.hireText = null;
      this.upkeepText = null;
      this.loadImage(R.drawable.healer);
      this.upgrades = null;
      this.alignment = 0;
      this.race = 0;
      this.heroCapable = false;
      this.mana = 0;
      this.gold = 30;
      this.upkeepMana = 0;
      this.upkeepGold = 3;
      this.rank = 24;
      this.speed = 0;
      this.moveRange = 0;
      this.maxHp = 0;
      this.hp = 0;
      this.attack = 0;
      this.abilityFlags = 0;
      this.attackCount = 0;
      this.accuracy = 0.0F;
      this.attackRange = 0;
      this.weapon = null;
      this.resistances[0] = 0.0F;
      this.resistances[1] = 0.0F;
      this.resistances[2] = 0.0F;
      this.resistances[3] = 0.0F;
      this.resistances[4] = 0.0F;
      this.resistances[5] = 0.0F;
      this.resistances[6] = 0.0F;
      this.resistances[7] = 0.0F;
      this.resistances[8] = 0.0F;
      this.resistances[9] = 0.0F;
      this.maxMp = 0;
      this.mp = 0;
      this.magicAttack = 0;
      this.magicFlags = 0;
      this.magicLevel = 0;
      // The skill and charge arrays are built only on the first call. Later calls keep the same
      // HealingTouchSpell object and only refill charges[0], the count that matches skills[0],
      // back to 3.
      if(this.skills == null) {
         this.skills = new Skill[1];
         this.charges = new int[1];
         this.skills[0] = new HealingTouchSpell();
      }

      this.charges[0] = 3;
      // super.resetStats runs last, after the skill and its charges are in place.
      super.resetStats();
   }
}
