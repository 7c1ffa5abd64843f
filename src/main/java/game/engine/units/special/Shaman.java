package game.engine.units.special;

import game.engine.unit.UnitDecorator;
import valnolia.lite.R;

public final class Shaman extends UnitDecorator {
   /**
    * The constructor runs takeTurn once so every stat is filled in before the unit is used.
    */
   public Shaman(int id) {
      super(id);
      this.takeTurn();
   }

   @Override
   public final void takeTurn() {
      this.name = "Shaman";
      this.abilitiesText = null;
      this.magicText = null;
      this.requirementsText = null;
      this.alignmentText = null;
      this.hireText = null;
      this.upkeepText = null;
      this.loadImage(R.drawable.shaman);
      this.spells = null;
      this.alignment = 0;
      this.race = 0;
      this.alive = false;
      this.mana = 30;
      this.gold = 30;
      this.upkeepMana = 3;
      this.upkeepGold = 3;
      this.attack = 45;
      this.defense = 0;
      this.range = 0;
      this.experience = 0;
      this.bonusAttack = 0;
      this.maxHp = 0;
      this.abilityFlags = 0;
      this.moveRange = 0;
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
      this.resistances[8] = 30.0F;
      this.resistances[9] = 30.0F;
      // Unlike the other units in this package, hp, bonusDefense, mpRegen, statusFlags and speed
      // start non-zero.
      this.hp = 16;
      this.bonusDefense = 16;
      this.mpRegen = 5;
      this.statusFlags = 32;
      this.speed = 1;
      super.takeTurn();
   }
}
