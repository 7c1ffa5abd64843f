/*
 * Fixed data for one land, set by a constructor that writes constants into fields inherited from
 * Land.
 */
package game.engine.terrain;

import game.engine.data.Land;

public final class LandSeven extends Land {
  
  /**
   * New arrays per call; the table has a band of 1 from top to bottom that widens mid-table and
   * fills row 8, leaving 3 in the corners.
   */
  public LandSeven() {
    this.landType = 3;
    this.posX = (float)480.0;
    this.posY = (float)140.0;
    this.goldIncome = 3;
    this.manaIncome = 3;
    // Ascending; LandTwo, LandFive and LandEight each list 7 back.
    this.neighborLands = new int[] {2,5,8};
    this.summonIds = new int[] {28,30,42};
    this.recruits = new int[] {42,31,23,28};
    // Keeps 42, swaps 31 for 40 and 23 for 24, and ends with 30 where recruits ends with 28.
    this.insaneRecruits = new int[] {42,40,24,30};
    // A 17 by 17 table. Odd-numbered rows start with -1, which is off the board.
    this.terrain = new int[][] { 
        { 3,3,3,3,3,3,3,1,1,1,3,3,3,3,3,3,3 },
        { -1,3,3,3,3,3,3,1,1,1,3,3,3,3,3,3,3 },
        { 3,3,3,3,3,3,3,1,1,1,3,3,3,3,3,3,3 },
        { -1,3,3,3,3,3,3,1,1,1,1,3,3,3,3,3,3 },
        { 3,3,3,3,3,3,1,1,1,1,1,1,3,3,3,3,3 },
        { -1,3,3,3,3,1,1,1,1,1,1,1,1,3,3,3,3 },
        { 3,3,3,3,1,1,1,1,1,1,1,1,1,3,3,3,3 },
        { -1,3,1,1,1,1,1,1,1,1,1,1,1,1,1,3,3 },
        { 1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1 },
        { -1,3,1,1,1,1,1,1,1,1,1,1,1,1,1,3,3 },
        { 3,3,3,3,1,1,1,1,1,1,1,1,1,3,3,3,3 },
        { -1,3,3,3,3,1,1,1,1,1,1,1,1,3,3,3,3 },
        { 3,3,3,3,3,3,1,1,1,1,1,1,3,3,3,3,3 },
        { -1,3,3,3,3,3,3,1,1,1,1,3,3,3,3,3,3 },
        { 3,3,3,3,3,3,3,1,1,1,3,3,3,3,3,3,3 },
        { -1,3,3,3,3,3,3,1,1,1,3,3,3,3,3,3,3 },
        { 3,3,3,3,3,3,3,1,1,1,3,3,3,3,3,3,3 }
    };
  }
}
