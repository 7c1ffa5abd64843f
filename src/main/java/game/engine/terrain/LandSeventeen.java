/*
 * Fixed data for one land: the constructor only assigns constants to fields inherited from Land.
 */
package game.engine.terrain;

import game.engine.data.Land;

public final class LandSeventeen extends Land {
  
  /**
   * Each call makes new arrays; the table is 5, crossed by a one-cell line of 1 at index 8 on even
   * rows and 9 on odd rows and by all of row 8, plus two patches of 4.
   */
  public LandSeventeen() {
    this.landType = 4;
    this.posX = (float)380.0;
    this.posY = (float)530.0;
    this.goldIncome = 3;
    this.manaIncome = 4;
    // Six entries, ascending; LandNine, LandFourteen, LandFifteen, LandSixteen, LandNineteen and
    // LandTwenty each list 17 back.
    this.neighborLands = new int[] {9,14,15,16,19,20};
    this.summonIds = new int[] {29,43,33};
    this.recruits = new int[] {43,29,13,22};
    // Has 33 and 14 in place of recruits' 13 and 22.
    this.insaneRecruits = new int[] {33,43,29,14};
    // A 17 by 17 table. Odd-numbered rows start with -1, which is off the board.
    this.terrain = new int[][] { 
        { 5,5,5,5,5,5,5,5,1,5,5,5,5,5,5,5,5 },
        { -1,5,5,5,5,5,5,5,5,1,5,5,5,5,5,5,5 },
        { 5,5,5,5,5,5,5,5,1,5,5,5,5,5,5,5,5 },
        { -1,5,5,4,4,5,5,5,5,1,5,5,5,5,5,5,5 },
        { 5,5,4,4,4,5,5,5,1,5,5,5,5,5,5,5,5 },
        { -1,5,5,4,4,5,5,5,5,1,5,5,5,5,5,5,5 },
        { 5,5,5,5,5,5,5,5,1,5,5,5,5,5,5,5,5 },
        { -1,5,5,5,5,5,5,5,5,1,5,5,5,5,5,5,5 },
        { 1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1 },
        { -1,5,5,5,5,5,5,5,5,1,5,5,5,5,5,5,5 },
        { 5,5,5,5,5,5,5,5,1,5,5,5,5,5,5,5,5 },
        { -1,5,5,5,5,5,5,5,5,1,5,4,4,5,5,5,5 },
        { 5,5,5,5,5,5,5,5,1,5,5,4,4,4,5,5,5 },
        { -1,5,5,5,5,5,5,5,5,1,5,5,4,4,5,5,5 },
        { 5,5,5,5,5,5,5,5,1,5,5,5,5,5,5,5,5 },
        { -1,5,5,5,5,5,5,5,5,1,5,5,5,5,5,5,5 },
        { 5,5,5,5,5,5,5,5,1,5,5,5,5,5,5,5,5 }
    };
  }
}
