/*
 * Fixed data for one land, set entirely by a constructor that writes constants into fields
 * inherited from Land.
 */
package game.engine.data.terrain;

import game.engine.data.Land;

public final class LandNine extends Land {
  
  /**
   * Fresh arrays on every call; the table is 0 apart from one patch of 2 near the top left and one
   * of 4 lower right.
   */
  public LandNine() {
    this.landType = 0;
    this.posX = (float)290.0;
    this.posY = (float)450.0;
    this.goldIncome = 6;
    this.manaIncome = 2;
    // Ascending; LandSix, LandThirteen, LandSeventeen and LandTwenty each list 9 back.
    this.neighborLands = new int[] {6,13,17,20};
    this.summonIds = new int[] {27,32,30};
    this.recruits = new int[] {10,16,32,27};
    // Each entry is one above its recruits counterpart except 32, which stays.
    this.insaneRecruits = new int[] {11,17,32,28};
    // A 17 by 17 table. Odd-numbered rows start with -1, which is off the board.
    this.terrain = new int[][] { 
        { 0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0 },
        { -1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0 },
        { 0,0,0,2,2,0,0,0,0,0,0,0,0,0,0,0,0 },
        { -1,0,0,2,2,2,0,0,0,0,0,0,0,0,0,0,0 },
        { 0,0,0,0,2,0,0,0,0,0,0,0,0,0,0,0,0 },
        { -1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0 },
        { 0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0 },
        { -1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0 },
        { 0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0 },
        { -1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0 },
        { 0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0 },
        { -1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0 },
        { 0,0,0,0,0,0,0,0,0,0,4,4,0,0,0,0,0 },
        { -1,0,0,0,0,0,0,0,0,0,4,4,4,0,0,0,0 },
        { 0,0,0,0,0,0,0,0,0,0,0,4,0,0,0,0,0 },
        { -1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0 },
        { 0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0 }
    };
  }
}
