/*
 * Fixed data for one land, made up entirely of constructor assignments of constants to fields
 * inherited from Land.
 */
package game.engine.terrain;

import game.engine.data.Land;

public final class LandFourteen extends Land {
  
  /**
   * New arrays on every call; the table is one central block of 1 inside a border of 3, reaching
   * from row 1 to row 15.
   */
  public LandFourteen() {
    this.landType = 3;
    this.posX = (float)476.0;
    this.posY = (float)432.0;
    this.goldIncome = 9;
    this.manaIncome = 5;
    // Ascending; LandEight, LandFifteen, LandSixteen and LandSeventeen each list 14 back.
    this.neighborLands = new int[] {8,15,16,17};
    this.summonIds = new int[] {28,40,41};
    // Holds 40 and 28 from summonIds but not 41.
    this.recruits = new int[] {25,40,28,24};
    // Keeps 25 and 40, adds 26 and 50, and drops 28 and 24.
    this.insaneRecruits = new int[] {26,25,40,50};
    // A 17 by 17 table. Odd-numbered rows start with -1, which is off the board.
    this.terrain = new int[][] { 
        { 3,3,3,3,3,3,3,3,3,3,3,3,3,3,3,3,3 },
        { -1,3,3,3,3,3,3,1,1,1,3,3,3,3,3,3,3 },
        { 3,3,3,3,3,3,1,1,1,1,1,3,3,3,3,3,3 },
        { -1,3,3,3,3,3,1,1,1,1,1,1,3,3,3,3,3 },
        { 3,3,3,3,3,1,1,1,1,1,1,1,3,3,3,3,3 },
        { -1,3,3,3,1,1,1,1,1,1,1,1,1,1,3,3,3 },
        { 3,3,3,1,1,1,1,1,1,1,1,1,1,1,3,3,3 },
        { -1,3,3,1,1,1,1,1,1,1,1,1,1,1,1,3,3 },
        { 3,3,1,1,1,1,1,1,1,1,1,1,1,1,1,3,3 },
        { -1,3,3,1,1,1,1,1,1,1,1,1,1,1,1,3,3 },
        { 3,3,3,1,1,1,1,1,1,1,1,1,1,1,3,3,3 },
        { -1,3,3,3,1,1,1,1,1,1,1,1,1,1,3,3,3 },
        { 3,3,3,3,3,1,1,1,1,1,1,1,3,3,3,3,3 },
        { -1,3,3,3,3,3,1,1,1,1,1,1,3,3,3,3,3 },
        { 3,3,3,3,3,3,1,1,1,1,1,3,3,3,3,3,3 },
        { -1,3,3,3,3,3,3,1,1,1,3,3,3,3,3,3,3 },
        { 3,3,3,3,3,3,3,3,3,3,3,3,3,3,3,3,3 }
    };
  }
}
