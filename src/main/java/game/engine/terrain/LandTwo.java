/*
 * Fixed data for one land: a constructor that writes constants into fields inherited from Land.
 */
package game.engine.terrain;

import game.engine.data.Land;

public final class LandTwo extends Land {
  
  /**
   * Fresh arrays per call; the table is 0 with wedges of 2 in the top and bottom right corners and
   * small patches of 1 and 2.
   */
  public LandTwo() {
    this.landType = 0;
    this.posX = (float)330.0;
    this.posY = (float)140.0;
    this.goldIncome = 7;
    this.manaIncome = 1;
    // Ascending; LandZero and LandSeven list 2 back.
    this.neighborLands = new int[] {0,4,7};
    this.summonIds = new int[] {32,27,28};
    // Holds 27 from summonIds but not 32 or 28.
    this.recruits = new int[] {10,11,27,16};
    // Every entry is one above its recruits counterpart.
    this.insaneRecruits = new int[] {11,12,28,17};
    // A 17 by 17 table. Odd-numbered rows start with -1, which is off the board.
    this.terrain = new int[][] { 
        { 0,0,0,0,0,0,0,0,0,0,0,0,0,2,2,2,2 },
        { -1,0,0,0,0,0,0,0,0,0,0,0,0,0,2,2,2 },
        { 0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,2,2 },
        { -1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,2 },
        { 0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0 },
        { -1,0,0,0,0,0,0,0,1,0,0,0,0,0,0,0,0 },
        { 0,0,0,0,0,0,0,0,1,1,0,0,0,0,0,0,0 },
        { -1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0 },
        { 0,0,2,0,0,0,0,0,0,0,0,0,0,0,0,0,0 },
        { -1,0,2,2,0,0,0,0,0,0,0,0,0,0,0,0,0 },
        { 0,0,2,0,0,0,0,0,0,0,0,0,0,0,0,0,0 },
        { -1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0 },
        { 0,0,0,0,0,0,0,0,0,0,1,0,0,0,0,0,0 },
        { -1,0,0,0,0,0,0,0,0,1,1,1,0,0,0,0,0 },
        { 0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,2 },
        { -1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,2,2 },
        { 0,0,0,0,0,0,0,0,0,0,0,0,0,0,2,2,2 }
    };
  }
}
