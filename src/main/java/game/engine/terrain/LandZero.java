/*
 * Fixed data for one land, written as constants by its constructor into fields inherited from
 * Land.
 */
package game.engine.terrain;

import game.engine.data.Land;

public final class LandZero extends Land {
  
  /**
   * Each call builds new arrays; the table is 0 with three patches of 2, one of 3 and one of 4.
   */
  public LandZero() {
    this.landType = 0;
    this.posX = (float)231.0;
    this.posY = (float)129.0;
    // 10, the same as LandFive's, is the highest goldIncome among these lands.
    this.goldIncome = 10;
    this.manaIncome = 4;
    // Ascending; LandOne, LandTwo and LandThree each list 0 back.
    this.neighborLands = new int[] {1,2,3};
    this.summonIds = new int[] {27,32};
    this.recruits = new int[] {11,13,10,32};
    // 11, 13 and 10 each rise by one, and 32 becomes 27.
    this.insaneRecruits = new int[] {12,14,11,27};
    // A 17 by 17 table. Odd-numbered rows start with -1, which is off the board.
    this.terrain = new int[][] { 
        { 0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0 },
        { -1,0,0,0,0,0,0,0,0,0,0,2,2,0,0,0,0 },
        { 0,0,0,0,0,0,0,0,0,0,0,2,2,2,0,0,0 },
        { -1,0,0,0,0,0,0,0,0,0,0,0,2,0,0,0,0 },
        { 0,0,2,0,0,0,0,0,0,0,0,0,0,0,0,0,0 },
        { -1,0,2,2,0,0,0,0,0,0,0,0,0,0,0,0,0 },
        { 0,0,2,2,0,0,0,0,0,0,0,0,0,0,0,0,0 },
        { -1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0 },
        { 0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0 },
        { -1,0,0,0,0,0,0,0,0,0,0,0,0,3,0,0,0 },
        { 0,0,0,0,0,0,0,0,0,0,0,0,3,3,0,0,0 },
        { -1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0 },
        { 0,0,0,0,4,4,0,0,0,0,0,0,0,0,0,0,0 },
        { -1,0,0,0,4,4,0,0,0,0,0,0,0,0,0,0,0 },
        { 0,0,0,0,0,0,0,0,0,0,0,0,0,2,2,0,0 },
        { -1,0,0,0,0,0,0,0,0,0,0,0,0,2,2,2,0 },
        { 0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0 }
    };
  }
}
