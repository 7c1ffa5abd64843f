/*
 * Fixed data for one land, supplied as constants by a constructor writing fields inherited from
 * Land.
 */
package game.engine.terrain;

import game.engine.data.Land;

public final class LandSixteen extends Land {
  
  /**
   * New arrays per call; the table is 1 with one patch of 0 near the top and two of 3.
   */
  public LandSixteen() {
    this.landType = 1;
    this.posX = (float)510.0;
    this.posY = (float)560.0;
    this.goldIncome = 5;
    this.manaIncome = 2;
    // Ascending; LandFourteen, LandSeventeen and LandNineteen each list 16 back.
    this.neighborLands = new int[] {14,17,19};
    this.summonIds = new int[] {39,40,32};
    // Holds 39 and 32 from summonIds but not 40.
    this.recruits = new int[] {39,22,23,32};
    // Keeps 39, adds 40 and 25, and has 24 for 23; 22 and 32 are gone.
    this.insaneRecruits = new int[] {39,40,24,25};
    // A 17 by 17 table. Odd-numbered rows start with -1, which is off the board.
    this.terrain = new int[][] { 
        { 1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1 },
        { -1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1 },
        { 1,1,1,1,1,1,1,1,1,0,0,1,1,1,1,1,1 },
        { -1,1,1,1,1,1,1,1,1,0,0,0,1,1,1,1,1 },
        { 1,1,1,1,1,1,1,1,1,1,0,1,1,1,1,1,1 },
        { -1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1 },
        { 1,1,1,3,3,1,1,1,1,1,1,1,1,1,1,1,1 },
        { -1,1,1,1,3,3,1,1,1,1,1,1,1,1,1,1,1 },
        { 1,1,1,1,3,1,1,1,1,1,1,1,1,1,1,1,1 },
        { -1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1 },
        { 1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1 },
        { -1,1,1,1,1,1,1,1,1,1,1,1,1,3,3,1,1 },
        { 1,1,1,1,1,1,1,1,1,1,1,1,1,3,3,1,1 },
        { -1,1,1,1,1,1,1,1,1,1,1,1,1,1,3,1,1 },
        { 1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1 },
        { -1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1 },
        { 1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1 }
    };
  }
}
