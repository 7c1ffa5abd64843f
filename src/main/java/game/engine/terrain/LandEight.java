/*
 * Fixed data for one land, supplied by a constructor that writes constants into fields inherited
 * from Land.
 */
package game.engine.terrain;

import game.engine.data.Land;

public final class LandEight extends Land {
  
  /**
   * Fresh arrays per call; the table is 1 apart from two small patches of 3 and one of 4 on the
   * left.
   */
  public LandEight() {
    this.landType = 1;
    this.posX = (float)530.0;
    this.posY = (float)300.0;
    this.goldIncome = 5;
    this.manaIncome = 2;
    // Ascending; LandFive, LandSeven, LandFourteen and LandFifteen each list 8 back.
    this.neighborLands = new int[] {5,7,14,15};
    this.summonIds = new int[] {39,40,31};
    this.recruits = new int[] {39,22,23,31};
    // Puts 40 in front, keeps 39 and 31, drops 22 and has 24 for 23.
    this.insaneRecruits = new int[] {40,39,24,31};
    // A 17 by 17 table. Odd-numbered rows start with -1, which is off the board.
    this.terrain = new int[][] { 
        { 1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1 },
        { -1,1,1,1,1,1,1,1,1,1,1,1,3,1,1,1,1 },
        { 1,1,1,1,1,1,1,1,1,1,1,1,3,1,1,1,1 },
        { -1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1 },
        { 1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1 },
        { -1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1 },
        { 1,1,1,4,4,1,1,1,1,1,1,1,1,1,1,1,1 },
        { -1,1,1,1,4,1,1,1,1,1,1,1,1,1,1,1,1 },
        { 1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1 },
        { -1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1 },
        { 1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1 },
        { -1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1 },
        { 1,1,1,1,1,1,1,1,1,1,3,3,1,1,1,1,1 },
        { -1,1,1,1,1,1,1,1,1,1,1,3,1,1,1,1,1 },
        { 1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1 },
        { -1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1 },
        { 1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1 }
    };
  }
}
