/*
 * Defines the Shaman unit: resetStats writes set stat values and calls the superclass version
 * last, and the constructor runs it once. Unlike Healer, Monk and Priest, it sets no skills or
 * charges.
 */
package game.engine.units.special;

import game.engine.unit.UnitDecorator;
import valnolia.lite.R;

public final class Shaman extends UnitDecorator {
   /**
    * The constructor runs resetStats once so every stat is filled in before the unit is used.
    */
   public Shaman(int id) {
      super(id);
      this.resetStats();
   }

   @Override
   public final void resetStats() {
      this.name = "Shaman";
      this.abilitiesText = null;
      this.magicText = null;
      this.requirementsText = null;
      this.alignmentText = null;
      this.hireText = null;
      this.upkeepText = null;
      this.loadImage(R.drawable.shaman);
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
      // Resistances 8 and 9 are 30; all the others are 0.
      this.resistances[8] = 30.0F;
      this.resistances[9] = 30.0F;
      // Unlike the other units in this package, maxMp, mp, magicAttack, magicFlags and magicLevel
      // start non-zero.
      this.maxMp = 16;
      this.mp = 16;
      this.magicAttack = 5;
      this.magicFlags = 32;
      this.magicLevel = 1;
      // super.resetStats runs after every field, the magic values included, is set, so each reset
      // also restores mp to 16.
      super.resetStats();
   }
}
