package game.engine.sort;

import game.engine.combat.BattleUnit;

import java.util.Comparator;

/**
 * Orders BattleUnits by rank, breaking ties by xp. Order 0 sorts ascending and any other value
 * descending. The result is 0 only when both rank and xp are equal.
 */
public final class RankComparator implements Comparator {
   private static int ASCENDING = 0;
   public static int DESCENDING = 1;
   private int order;

   public RankComparator(int order) {
      this.order = order;
   }

   @Override
   public final int compare(Object first, Object second) {
      BattleUnit firstUnit = (BattleUnit)first;
      BattleUnit secondUnit = (BattleUnit)second;
      int firstValue = firstUnit.getRank();
      int secondValue = secondUnit.getRank();
      int result;
      // Compares with < and > rather than subtracting, so large values cannot overflow the result.
      if (firstValue == secondValue) {
         // ties fall back to the second key
         firstValue = firstUnit.getXp();
         secondValue = secondUnit.getXp();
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
