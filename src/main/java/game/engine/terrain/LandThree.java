/*
 * Fixed data for one land: the constructor only writes constants into fields inherited from Land.
 */
package game.engine.terrain;

import game.engine.data.Land;

public final class LandThree extends Land {
  
  /**
   * Each call creates new arrays; the table is 2 with three patches of 0, one at the bottom edge,
   * and one patch of 4.
   */
  public LandThree() {
    this.landType = 2;
    this.posX = (float)190.0;
    this.posY = (float)250.0;
    this.goldIncome = 4;
    this.manaIncome = 3;
    // Ascending; LandZero, LandOne, LandSix, LandEleven and LandThirteen each list 3 back.
    this.neighborLands = new int[] {0,1,6,11,13};
    this.summonIds = new int[] {34,35,27};
    this.recruits = new int[] {16,19,34,35};
    // 16 and 19 rise by one, 34 stays, and 35 becomes 27.
    this.insaneRecruits = new int[] {17,20,34,27};
    // A 17 by 17 table. Odd-numbered rows start with -1, which is off the board.
    this.terrain = new int[][] { 
        { 2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2 },
        { -1,2,2,2,2,2,0,0,0,2,2,2,2,2,2,2,2 },
        { 2,2,2,2,0,0,0,0,0,0,2,2,2,2,2,2,2 },
        { -1,2,2,2,2,0,0,0,0,0,2,2,2,2,2,2,2 },
        { 2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2 },
        { -1,2,2,2,2,2,2,2,0,0,2,2,2,2,2,2,2 },
        { 2,2,2,2,2,2,2,0,0,0,0,2,2,2,2,2,2 },
        { -1,2,2,2,2,2,2,0,0,0,0,0,2,2,2,2,2 },
        { 2,2,2,2,2,2,0,0,0,0,0,0,0,2,2,2,2 },
        { -1,2,2,2,2,2,2,0,0,0,0,0,2,2,2,2,2 },
        { 2,2,2,2,2,2,2,2,0,0,0,2,2,2,2,2,2 },
        { -1,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2 },
        { 2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2 },
        { -1,2,2,2,2,4,4,2,2,2,2,2,2,2,2,2,2 },
        { 2,2,2,2,4,4,2,2,2,2,2,2,2,2,2,2,2 },
        { -1,2,2,2,2,2,2,2,2,2,2,2,0,0,0,2,2 },
        { 2,2,2,2,2,2,2,2,2,2,2,0,0,0,2,2,2 }
    };
  }
}
