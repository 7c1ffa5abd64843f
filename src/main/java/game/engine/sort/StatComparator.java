/*
 * Casts both arguments to BattleUnit and compares their maximum HP as ints, returning exactly -1
 * or 1 when they differ. Example: max HP 40 and 25 under order 0 give 1, so the 25 unit sorts
 * first; under order 1 they give -1.
 */
package game.engine.sort;

import game.engine.combat.BattleUnit;

import java.util.Comparator;

/**
 * Orders BattleUnits by getMaxHp(). Order 0 sorts ascending and any other value descending.
 * Equal values compare as 0.
 */
public final class StatComparator implements Comparator {
   private static int DESCENDING = 1;
   private static int ASCENDING = 0;
   private int order;

   public StatComparator(int order) {
      this.order = order;
   }

   @Override
   public final int compare(Object first, Object second) {
      BattleUnit firstUnit = (BattleUnit)first;
      BattleUnit secondUnit = (BattleUnit)second;
      int firstValue = firstUnit.getMaxHp();
      int secondValue = secondUnit.getMaxHp();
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
