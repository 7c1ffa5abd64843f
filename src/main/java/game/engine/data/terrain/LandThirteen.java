/*
 * Fixed data for one land: a constructor that puts constants into fields inherited from Land.
 */
package game.engine.data.terrain;

import game.engine.data.Land;

public final class LandThirteen extends Land {
  
  /**
   * Each call makes new arrays; the table is 2 with patches of 0 at the top middle, the left and
   * the right, and one patch of 3.
   */
  public LandThirteen() {
    this.landType = 2;
    this.posX = (float)200.0;
    this.posY = (float)370.0;
    this.goldIncome = 5;
    this.manaIncome = 2;
    // Ascending; LandThree, LandSix, LandNine, LandTen and LandTwelve each list 13 back.
    this.neighborLands = new int[] {3,6,9,10,12};
    this.summonIds = new int[] {34,27,35};
    this.recruits = new int[] {16,10,34,27};
    // 16 and 10 each go up by one, 34 stays, and 27 becomes 35.
    this.insaneRecruits = new int[] {17,11,34,35};
    // A 17 by 17 table. Odd-numbered rows start with -1, which is off the board.
    this.terrain = new int[][] { 
        { 2,2,2,2,2,2,0,0,0,0,0,2,2,2,2,2,2 },
        { -1,2,2,2,2,2,0,0,0,0,0,2,2,2,2,2,2 },
        { 2,2,2,2,2,2,2,0,0,0,2,2,2,2,2,2,2 },
        { -1,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2 },
        { 2,2,0,0,2,2,2,2,2,2,2,2,2,3,3,2,2 },
        { -1,2,0,0,0,2,2,2,2,2,2,2,2,3,3,2,2 },
        { 2,2,0,0,2,2,2,2,2,2,2,2,2,2,2,2,2 },
        { -1,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2 },
        { 2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2 },
        { -1,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2 },
        { 2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2 },
        { -1,2,2,2,2,2,2,2,2,2,2,2,2,2,0,0,2 },
        { 2,2,2,2,2,2,2,2,2,2,2,2,2,0,0,0,2 },
        { -1,2,2,2,2,2,2,2,2,2,2,2,2,2,0,0,2 },
        { 2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2 },
        { -1,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2 },
        { 2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2 }
    };
  }
}
