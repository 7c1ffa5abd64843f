/*
 * Fixed data for one land: a constructor that stores constants in fields inherited from Land.
 */
package game.engine.terrain;

import game.engine.data.Land;

public final class LandOne extends Land {
  
  /**
   * Fresh arrays per call; the table is 0 with two patches each of 1 and 2 and one of 4 at the
   * left edge.
   */
  public LandOne() {
    this.landType = 0;
    this.posX = (float)110.0;
    this.posY = (float)180.0;
    this.goldIncome = 6;
    this.manaIncome = 1;
    // Ascending; LandZero, LandThree and LandEleven each list 1 back.
    this.neighborLands = new int[] {0,3,11};
    this.summonIds = new int[] {32,30};
    this.recruits = new int[] {10,22,32,13};
    // Each entry is one above recruits except 32, which stays at index 2.
    this.insaneRecruits = new int[] {11,23,32,14};
    // A 17 by 17 table. Odd-numbered rows start with -1, which is off the board.
    this.terrain = new int[][] { 
        { 0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0 },
        { -1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0 },
        { 0,0,0,0,0,0,0,0,0,0,2,0,0,0,0,0,0 },
        { -1,0,0,0,0,0,0,0,0,2,2,2,0,0,0,0,0 },
        { 0,0,0,1,1,0,0,0,0,0,0,0,0,0,0,0,0 },
        { -1,0,0,1,1,1,0,0,0,0,0,0,0,0,0,0,0 },
        { 0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0 },
        { -1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0 },
        { 0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0 },
        { -1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0 },
        { 0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0 },
        { -1,0,0,0,0,0,0,0,0,0,0,0,1,1,0,0,0 },
        { 0,4,4,0,0,0,0,0,0,0,0,0,1,1,1,0,0 },
        { -1,4,4,0,0,0,0,0,0,0,0,0,0,0,0,0,0 },
        { 0,0,0,0,0,0,2,0,0,0,0,0,0,0,0,0,0 },
        { -1,0,0,0,0,2,2,2,0,0,0,0,0,0,0,0,0 },
        { 0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0 }
    };
  }
}
