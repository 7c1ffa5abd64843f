/*
 * Fixed data for one land, assigned as constants by its constructor to fields inherited from Land.
 */
package game.engine.data.terrain;

import game.engine.data.Land;

public final class LandSix extends Land {
  
  /**
   * Fresh arrays per call; the table is 1 except for two small patches of 3 and a patch of 0 near
   * the bottom.
   */
  public LandSix() {
    this.landType = 1;
    this.posX = (float)320.0;
    this.posY = (float)330.0;
    this.goldIncome = 6;
    this.manaIncome = 1;
    // Six entries in ascending order; LandThree, LandFive, LandNine, LandThirteen and LandFifteen
    // list 6 back.
    this.neighborLands = new int[] {3,4,5,9,13,15};
    this.summonIds = new int[] {32,39};
    this.recruits = new int[] {22,23,39,13};
    // Each entry is one above recruits except 39, unchanged at index 2.
    this.insaneRecruits = new int[] {23,24,39,14};
    // A 17 by 17 table. Odd-numbered rows start with -1, which is off the board.
    this.terrain = new int[][] { 
        { 1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1 },
        { -1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1 },
        { 1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1 },
        { -1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1 },
        { 1,1,3,3,3,1,1,1,1,1,1,1,1,1,1,1,1 },
        { -1,1,1,1,3,3,1,1,1,1,1,1,1,1,1,1,1 },
        { 1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1 },
        { -1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1 },
        { 1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1 },
        { -1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1 },
        { 1,1,1,1,1,1,1,1,1,1,1,1,1,1,3,3,1 },
        { -1,1,1,1,1,1,1,1,1,1,1,1,1,3,3,1,1 },
        { 1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1 },
        { -1,1,1,1,1,1,1,1,0,0,0,1,1,1,1,1,1 },
        { 1,1,1,1,1,1,1,0,0,0,0,0,1,1,1,1,1 },
        { -1,1,1,1,1,1,1,1,0,0,0,1,1,1,1,1,1 },
        { 1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1 }
    };
  }
}
