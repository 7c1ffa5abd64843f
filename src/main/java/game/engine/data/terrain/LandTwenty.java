/*
 * Fixed data for one land: its constructor only stores constants in fields inherited from Land.
 */
package game.engine.data.terrain;

import game.engine.data.Land;

public final class LandTwenty extends Land {
  
  /**
   * New arrays per call; the table is 5 around a central region of 1 in rows 5 to 11, with two
   * patches of 4.
   */
  public LandTwenty() {
    this.landType = 4;
    this.posX = (float)260.0;
    this.posY = (float)624.0;
    this.goldIncome = 9;
    this.manaIncome = 5;
    // Ascending; LandNine, LandTwelve, LandSeventeen, LandEighteen and LandNineteen each list 20
    // back.
    this.neighborLands = new int[] {9,12,17,18,19};
    this.summonIds = new int[] {36,33,29};
    this.recruits = new int[] {36,43,29,13};
    // Keeps 36, adds 37 and 33, drops 43 and 29, and has 14 where recruits has 13.
    this.insaneRecruits = new int[] {37,36,33,14};
    // A 17 by 17 table. Odd-numbered rows start with -1, which is off the board.
    this.terrain = new int[][] { 
        { 5,5,5,5,5,5,5,5,5,5,5,5,5,5,5,5,5 },
        { -1,5,5,5,5,5,5,5,5,5,5,5,5,5,5,5,5 },
        { 5,5,5,5,5,5,5,5,5,5,5,5,5,5,5,5,5 },
        { -1,5,5,5,4,4,5,5,5,5,5,5,5,5,5,5,5 },
        { 5,5,5,4,4,4,5,5,5,5,5,5,5,5,5,5,5 },
        { -1,5,5,5,5,5,5,5,1,1,1,5,5,5,5,5,5 },
        { 5,5,5,5,5,5,1,1,1,1,1,5,5,5,5,5,5 },
        { -1,5,5,5,5,5,1,1,1,1,1,1,5,5,5,5,5 },
        { 5,5,5,5,5,1,1,1,1,1,1,1,5,5,5,5,5 },
        { -1,5,5,5,5,5,1,1,1,1,1,1,5,5,5,5,5 },
        { 5,5,5,5,5,5,1,1,1,1,1,5,5,5,5,5,5 },
        { -1,5,5,5,5,5,5,5,1,1,1,5,5,5,5,5,5 },
        { 5,5,5,5,5,5,5,5,5,5,5,5,5,4,4,5,5 },
        { -1,5,5,5,5,5,5,5,5,5,5,5,5,5,4,4,5 },
        { 5,5,5,5,5,5,5,5,5,5,5,5,5,5,5,5,5 },
        { -1,5,5,5,5,5,5,5,5,5,5,5,5,5,5,5,5 },
        { 5,5,5,5,5,5,5,5,5,5,5,5,5,5,5,5,5 }
    };
  }
}
