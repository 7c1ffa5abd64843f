/*
 * Defines the Priest unit: resetStats writes set stat values, gives the unit two skills with their
 * own charge counts, and calls the superclass version last.
 */
package game.engine.units.special;

import game.engine.unit.UnitDecorator;
import game.engine.effects.Skill;
import game.engine.effects.kinds.HolyLightSpell;
import game.engine.effects.kinds.BlessingTouchSpell;
import valnolia.lite.R;

public final class Priest extends UnitDecorator {
   /**
    * The constructor runs resetStats once so every stat is filled in before the unit is used.
    */
   public Priest(int id) {
      super(id);
      this.resetStats();
   }

   @Override
   public final void resetStats() {
      this.name = "Priest";
      this.abilitiesText = null;
      this.magicText = null;
      this.requirementsText = null;
      this.alignmentText = null;
      this.hireText = null;
      this.upkeepText = null;
      this.loadImage(R.drawable.priest);
      this.upgrades = null;
      this.alignment = 0;
      this.race = 0;
      this.heroCapable = false;
      this.mana = 30;
      this.gold = 30;
      this.upkeepMana = 3;
      this.upkeepGold = 3;
      this.rank = 45;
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
      // Only resistance 8 is non-zero, at 50.
      this.resistances[8] = 50.0F;
      this.resistances[9] = 0.0F;
      this.maxMp = 0;
      this.mp = 0;
      this.magicAttack = 0;
      this.magicFlags = 0;
      this.magicLevel = 0;
      // Both arrays are built together on the first call and stay index-aligned: HolyLightSpell at
      // 0 and BlessingTouchSpell at 1. Each reset refills their charges to 2 and 3.
      if(this.skills == null) {
         this.skills = new Skill[2];
         this.charges = new int[2];
         this.skills[0] = new HolyLightSpell();
         this.skills[1] = new BlessingTouchSpell();
      }

      this.charges[0] = 2;
      this.charges[1] = 3;
      super.resetStats();
   }
}
