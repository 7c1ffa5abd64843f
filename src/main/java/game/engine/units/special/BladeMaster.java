/*
 * Defines the Blade Master unit: resetStats overwrites every stat with set values and then calls
 * the superclass version, and isCompatibleWith decides which units it accepts. The constructor
 * calls resetStats right after super(id), so the stats are in place as soon as construction ends.
 */
package game.engine.units.special;

import game.engine.combat.BattleUnit;
import game.engine.unit.UnitDecorator;
import valnolia.lite.R;

public final class BladeMaster extends UnitDecorator {
   public BladeMaster(int id) {
      super(id);
      this.resetStats();
   }

   @Override
   public final void resetStats() {
      // Each call writes every field again, so repeated calls return the unit to these values;
      // super.resetStats runs only after all of them are set.
      this.name = "Blade Master";
      this.abilitiesText = null;
      this.magicText = null;
      this.requirementsText = null;
      this.alignmentText = "Human unit that uses bladed weapon.";
      this.hireText = null;
      this.upkeepText = null;
      this.loadImage(R.drawable.sword_master);
      this.upgrades = null;
      this.alignment = 0;
      this.race = 0;
      this.heroCapable = false;
      this.mana = 0;
      this.gold = 40;
      this.upkeepMana = 0;
      this.upkeepGold = 4;
      this.rank = 45;
      this.speed = 0;
      this.moveRange = 0;
      this.maxHp = 0;
      this.hp = 0;
      this.attack = 5;
      this.abilityFlags = 0;
      this.attackCount = 1;
      this.accuracy = 0.0F;
      this.attackRange = 0;
      this.weapon = null;
      // Writes indices 0 to 9, so the inherited resistances array must hold at least ten entries;
      // all of them are zero here.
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
      super.resetStats();
   }

   /**
    * Accepts a unit only if it can take a hero, has race 0 and a weapon of type 1. The checks run
    * in that order, so any other unit is rejected before its race or weapon is read.
    */
   @Override
   public final boolean isCompatibleWith(BattleUnit unit) {
      if(!unit.isHeroCapable()) {
         return false;
      } else if(unit.getRace() != 0) {
         return false;
      } else {
         return unit.getWeaponType() == 1;
      }
   }
}
