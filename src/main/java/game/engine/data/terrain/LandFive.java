/*
 * Constant data for one land; its constructor just assigns fixed values to fields it inherits from
 * Land.
 */
package game.engine.data.terrain;

import game.engine.data.Land;

public final class LandFive extends Land {
  
  /**
   * Each call creates new arrays; the terrain table is 1 throughout apart from small patches of 3
   * and a single patch of 0 on the right.
   */
  public LandFive() {
    this.landType = 1;
    this.posX = (float)408.0;
    this.posY = (float)240.0;
    this.goldIncome = 10;
    this.manaIncome = 3;
    // Ascending; LandSix, LandSeven, LandEight and LandFifteen each list 5 back.
    this.neighborLands = new int[] {6,7,8,15};
    this.summonIds = new int[] {39,31};
    this.recruits = new int[] {22,23,24,31};
    // Drops 22 from recruits and adds 40, keeping 31 last.
    this.insaneRecruits = new int[] {23,24,40,31};
    // A 17 by 17 table. Odd-numbered rows start with -1, which is off the board.
    this.terrain = new int[][] { 
        { 1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1 },
        { -1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1 },
        { 1,1,1,1,3,1,1,1,1,1,1,1,1,1,1,1,1 },
        { -1,1,1,1,3,3,1,1,1,1,1,1,1,1,1,1,1 },
        { 1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1 },
        { -1,1,1,1,1,1,1,1,1,1,1,1,1,0,0,1,1 },
        { 1,1,1,1,1,1,1,1,1,1,1,1,1,0,0,0,1 },
        { -1,1,1,1,1,1,1,1,1,1,1,1,1,1,0,0,1 },
        { 1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1 },
        { -1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1 },
        { 1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1 },
        { -1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1 },
        { 1,1,1,1,1,1,3,1,1,1,1,1,1,1,1,1,1 },
        { -1,1,1,1,1,1,1,3,3,1,1,1,1,1,1,1,1 },
        { 1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1 },
        { -1,1,1,1,1,1,1,1,1,1,1,1,1,1,3,1,1 },
        { 1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1 }
    };
  }
}
