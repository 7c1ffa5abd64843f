/*
 * Casts both arguments to BattleUnit, so other element types throw ClassCastException. Equal rolls
 * give 0, and any other pair gives exactly -1 or 1. Example: rolls 3.5 and 7.0 under DESCENDING
 * give 1, which places the 7.0 unit first.
 */
package game.engine.sort;

import game.engine.combat.BattleUnit;

import java.util.Comparator;

/**
 * Orders BattleUnits by getSpeedRoll(), with order 0 ascending and any other value descending.
 */
public final class FloatStatComparator implements Comparator {
   /**
    * compare() reads ASCENDING on each call, so reassigning it changes the ordering.
    */
   public static int DESCENDING = 1;
   public static int ASCENDING = 0;
   private int order;

   public FloatStatComparator(int order) {
      this.order = order;
   }

   @Override
   public final int compare(Object first, Object second) {
      BattleUnit firstUnit = (BattleUnit)first;
      BattleUnit secondUnit = (BattleUnit)second;
      float firstValue = firstUnit.getSpeedRoll();
      float secondValue = secondUnit.getSpeedRoll();
      int result;
      if (firstValue == secondValue) {
         result = 0;
      } else if (this.order == ASCENDING) {
         if (firstValue < secondValue) {
            result = -1;
         } else {
            result = 1;
         }
      } else if (firstValue > secondValue) {
         result = -1;
      } else {
         result = 1;
      }

      return result;
   }
}
