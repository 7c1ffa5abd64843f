package game.engine.units.special;

import game.engine.unit.UnitDecorator;
import game.engine.effects.Skill;
import game.engine.effects.kinds.HolyLightSpell;
import game.engine.effects.kinds.BlessingTouchSpell;
import valnolia.lite.R;

public final class Priest extends UnitDecorator {
   /**
    * The constructor runs takeTurn once so every stat is filled in before the unit is used.
    */
   public Priest(int id) {
      super(id);
      this.takeTurn();
   }

   @Override
   public final void takeTurn() {
      this.name = "Priest";
      this.abilitiesText = null;
      this.magicText = null;
      this.requirementsText = null;
      this.alignmentText = null;
      this.hireText = null;
      this.upkeepText = null;
      this.loadImage(R.drawable.priest);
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
      this.resistances[8] = 50.0F;
      this.resistances[9] = 0.0F;
      this.hp = 0;
      this.bonusDefense = 0;
      this.mpRegen = 0;
      this.statusFlags = 0;
      this.speed = 0;
      // The two arrays stay parallel. Index 0 is HolyLightSpell and index 1 is Bless. They are
      // built only on the first call.
      if(this.skills == null) {
         this.skills = new Skill[2];
         this.charges = new int[2];
         this.skills[0] = new HolyLightSpell();
         this.skills[1] = new BlessingTouchSpell();
      }

      // The charges are refilled on every call: 2 uses of HolyLightSpell and 3 of Bless.
      this.charges[0] = 2;
      this.charges[1] = 3;
      super.takeTurn();
   }
}
