/*
 * Fixed data for one land: the constructor only assigns constants to fields inherited from Land.
 */
package game.engine.terrain;

import game.engine.data.Land;

public final class LandEleven extends Land {
  
  /**
   * Each call builds new arrays; the table is 2 with one patch of 0 upper right and one of 4 lower
   * left.
   */
  public LandEleven() {
    this.landType = 2;
    this.posX = (float)80.0;
    this.posY = (float)320.0;
    this.goldIncome = 4;
    this.manaIncome = 3;
    // Ascending; LandOne, LandThree and LandTen each list 11 back.
    this.neighborLands = new int[] {1,3,10};
    this.summonIds = new int[] {35,41,34};
    // The last two entries are the first two of summonIds.
    this.recruits = new int[] {16,19,35,41};
    // 16 and 19 each rise by one; 35 and 41 stay in place.
    this.insaneRecruits = new int[] {17,20,35,41};
    // A 17 by 17 table. Odd-numbered rows start with -1, which is off the board.
    this.terrain = new int[][] { 
        { 2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2 },
        { -1,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2 },
        { 2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2 },
        { -1,2,2,2,2,2,2,2,2,2,0,0,0,2,2,2,2 },
        { 2,2,2,2,2,2,2,2,2,0,0,0,0,0,2,2,2 },
        { -1,2,2,2,2,2,2,2,2,2,0,0,0,2,2,2,2 },
        { 2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2 },
        { -1,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2 },
        { 2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2 },
        { -1,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2 },
        { 2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2 },
        { -1,2,2,4,4,2,2,2,2,2,2,2,2,2,2,2,2 },
        { 2,2,4,4,4,2,2,2,2,2,2,2,2,2,2,2,2 },
        { -1,2,2,4,2,2,2,2,2,2,2,2,2,2,2,2,2 },
        { 2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2 },
        { -1,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2 },
        { 2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2 }
    };
  }
}
