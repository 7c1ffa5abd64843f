/*
 * Constant data for one land: the constructor only assigns fixed values to fields inherited from
 * Land.
 */
package game.engine.data.terrain;

import game.engine.data.Land;

public final class LandFifteen extends Land {
  
  /**
   * Builds fresh arrays on each call; the table holds only 1 and 3, with bands of 1 slanting down
   * and to the right between areas of 3.
   */
  public LandFifteen() {
    this.landType = 3;
    this.posX = (float)400.0;
    this.posY = (float)360.0;
    this.goldIncome = 4;
    this.manaIncome = 3;
    // Ascending; LandFive, LandSix, LandEight, LandFourteen and LandSeventeen each list 15 in
    // theirs.
    this.neighborLands = new int[] {5,6,8,14,17};
    this.summonIds = new int[] {42,28,41};
    this.recruits = new int[] {42,31,25,23};
    // Keeps 42 and 25 from recruits, swapping 31 for 41 and 23 for 24.
    this.insaneRecruits = new int[] {42,41,25,24};
    // A 17 by 17 table. Odd-numbered rows start with -1, which is off the board.
    this.terrain = new int[][] { 
        { 3,3,3,3,3,3,3,3,1,1,1,1,3,3,3,3,3 },
        { -1,3,3,3,3,3,3,3,3,1,1,1,1,3,3,3,3 },
        { 1,1,3,3,3,3,3,3,3,3,1,1,1,1,3,3,3 },
        { -1,1,1,1,3,3,3,3,3,3,3,1,1,1,1,3,3 },
        { 1,1,1,1,1,3,3,3,3,3,3,3,1,1,1,1,3 },
        { -1,1,1,1,1,1,3,3,3,3,3,3,3,1,1,1,1 },
        { 3,1,1,1,1,1,1,3,3,3,3,3,3,3,1,1,1 },
        { -1,3,3,1,1,1,1,1,3,3,3,3,3,3,3,1,1 },
        { 3,3,3,3,1,1,1,1,1,1,3,3,3,3,3,3,1 },
        { -1,3,3,3,3,3,1,1,1,1,1,3,3,3,3,3,3 },
        { 3,3,3,3,3,3,3,1,1,1,1,1,3,3,3,3,3 },
        { -1,1,3,3,3,3,3,3,3,1,1,1,1,1,3,3,3 },
        { 1,1,1,3,3,3,3,3,3,3,1,1,1,1,1,3,3 },
        { -1,1,1,1,3,3,3,3,3,3,3,3,1,1,1,1,1 },
        { 1,1,1,1,1,3,3,3,3,3,3,3,3,1,1,1,1 },
        { -1,1,1,1,1,1,3,3,3,3,3,3,3,3,1,1,1 },
        { 1,1,1,1,1,1,1,3,3,3,3,3,3,3,3,1,1 }
    };
  }
}
