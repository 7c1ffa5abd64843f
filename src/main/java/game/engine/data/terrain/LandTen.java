/*
 * Fixed data for one land, written as constants by the constructor into fields inherited from
 * Land.
 */
package game.engine.data.terrain;

import game.engine.data.Land;

public final class LandTen extends Land {
  
  /**
   * New arrays on each call; the table is 2 with three patches of 0, the largest spanning rows 6
   * to 10.
   */
  public LandTen() {
    this.landType = 2;
    this.posX = (float)113.0;
    this.posY = (float)448.0;
    this.goldIncome = 9;
    this.manaIncome = 5;
    // Ascending; LandEleven, LandTwelve and LandThirteen each list 10 back.
    this.neighborLands = new int[] {11,12,13};
    this.summonIds = new int[] {34,35,27};
    // Of summonIds, only 34 appears here.
    this.recruits = new int[] {16,17,19,34};
    // The first three entries are the recruits entries plus one each; 34 stays last.
    this.insaneRecruits = new int[] {17,18,20,34};
    // A 17 by 17 table. Odd-numbered rows start with -1, which is off the board.
    this.terrain = new int[][] { 
        { 2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2 },
        { -1,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2 },
        { 2,2,2,0,0,0,2,2,2,2,2,2,2,2,2,2,2 },
        { -1,2,2,0,0,0,0,2,2,2,2,2,2,2,2,2,2 },
        { 2,2,2,2,0,0,2,2,2,2,2,2,2,2,2,2,2 },
        { -1,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2 },
        { 2,2,2,2,2,2,0,0,0,0,0,2,2,2,2,2,2 },
        { -1,2,2,2,2,2,0,0,0,0,0,0,2,2,2,2,2 },
        { 2,2,2,2,2,2,0,0,0,0,0,0,0,2,2,2,2 },
        { -1,2,2,2,2,2,0,0,0,0,0,0,2,2,2,2,2 },
        { 2,2,2,2,2,2,0,0,0,0,0,2,2,2,2,2,2 },
        { -1,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2 },
        { 2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2 },
        { -1,2,2,2,2,2,2,2,2,2,2,2,2,0,0,2,2 },
        { 2,2,2,2,2,2,2,2,2,2,2,2,0,0,0,2,2 },
        { -1,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2 },
        { 2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2 }
    };
  }
}
