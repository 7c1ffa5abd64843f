package game.engine.units.special;

import game.engine.unit.UnitDecorator;
import game.engine.effects.Skill;
import game.engine.effects.kinds.HealingTouchSpell;
import valnolia.lite.R;

public final class Healer extends UnitDecorator {
   /**
    * The constructor runs takeTurn once so every stat is filled in before the unit is used.
    */
   public Healer(int id) {
      super(id);
      this.takeTurn();
   }

   @Override
   public final void takeTurn() {
      this.name = "Healer";
      this.abilitiesText = null;
      this.magicText = null;
      this.requirementsText = null;
      this.alignmentText = null;
      this.hireText = null;
      this.upkeepText = null;
      this.loadImage(R.drawable.healer);
      this.spells = null;
      this.alignment = 0;
      this.race = 0;
      this.alive = false;
      this.mana = 0;
      this.gold = 30;
      this.upkeepMana = 0;
      this.upkeepGold = 3;
      this.attack = 24;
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
      this.resistances[8] = 0.0F;
      this.resistances[9] = 0.0F;
      this.hp = 0;
      this.bonusDefense = 0;
      this.mpRegen = 0;
      this.statusFlags = 0;
      this.speed = 0;
      // The skill object is built only on the first call; later calls keep it.
      if(this.skills == null) {
         this.skills = new Skill[1];
         this.charges = new int[1];
         this.skills[0] = new HealingTouchSpell();
      }

      // The charges are refilled on every call. charges[0] belongs to skills[0].
      this.charges[0] = 3;
      super.takeTurn();
   }
}
