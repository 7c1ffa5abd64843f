package game.engine.units.special;

import game.engine.combat.BattleUnit;
import game.engine.unit.UnitDecorator;
import valnolia.lite.R;

public final class BladeMaster extends UnitDecorator {
   public BladeMaster(int id) {
      super(id);
      this.takeTurn();
   }

   @Override
   public final void takeTurn() {
      this.name = "Blade Master";
      this.abilitiesText = null;
      this.magicText = null;
      this.requirementsText = null;
      this.alignmentText = "Human unit that uses bladed weapon.";
      this.hireText = null;
      this.upkeepText = null;
      this.loadImage(R.drawable.sword_master);
      this.spells = null;
      this.alignment = 0;
      this.race = 0;
      this.alive = false;
      this.mana = 0;
      this.gold = 40;
      this.upkeepMana = 0;
      this.upkeepGold = 4;
      this.attack = 45;
      this.defense = 0;
      this.range = 0;
      this.experience = 0;
      this.bonusAttack = 0;
      this.maxHp = 5;
      this.abilityFlags = 0;
      this.moveRange = 1;
      this.dodgeRate = 0.0F;
      this.armor = 0;
      this.movementNode = null;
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
      this.hp = 0;
      this.bonusDefense = 0;
      this.mpRegen = 0;
      this.statusFlags = 0;
      this.speed = 0;
      super.takeTurn();
   }

   /**
    * Accepts a unit only if it is alive, has race 0 and costs exactly 1. The checks run in that
    * order, so a dead unit is rejected before its race or cost is read.
    */
   @Override
   public final boolean isCompatibleWith(BattleUnit unit) {
      if(!unit.isAlive()) {
         return false;
      } else if(unit.getRace() != 0) {
         return false;
      } else {
         return unit.getCost() == 1;
      }
   }
}
