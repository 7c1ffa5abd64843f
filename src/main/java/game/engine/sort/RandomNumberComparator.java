/*
 * Compares two Land objects by the int that getRandomNumber() returns, and the order field picks
 * the direction; both arguments are cast to Land, so any other type throws ClassCastException.
 */
package game.engine.sort;

import game.engine.data.Land;

import java.util.Comparator;

/**
 * Orders Land by getRandomNumber(). Order 0 sorts ascending and any other value descending. Equal
 * numbers compare as 0.
 */
public final class RandomNumberComparator implements Comparator {
   /**
    * Only ASCENDING is checked against order; DESCENDING is just one of the non-zero values.
    */
   public static int DESCENDING = 1;
   public static int ASCENDING = 0;
   private int order;

   public RandomNumberComparator(int order) {
      this.order = order;
   }

   @Override
   public final int compare(Object first, Object second) {
      Land firstLand = (Land)first;
      Land secondLand = (Land)second;
      int firstValue = firstLand.getRandomNumber();
      int secondValue = secondLand.getRandomNumber();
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
         // Descending order: with values 7 and 3 this returns -1, so the land with 7 sorts first.
         result = -1;
      } else {
         result = 1;
      }

      return result;
   }
}
