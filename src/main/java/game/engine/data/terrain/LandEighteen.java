/*
 * Constant data for one land: the constructor only writes fixed values into fields inherited from
 * Land.
 */
package game.engine.data.terrain;

import game.engine.data.Land;

public final class LandEighteen extends Land {
  
  /**
   * Each call allocates new arrays, so edits to one instance's lists or table leave other
   * instances untouched; the table is mostly 5, with two patches each of 0 and 4.
   */
  public LandEighteen() {
    this.landType = 4;
    this.posX = (float)120.0;
    this.posY = (float)670.0;
    this.goldIncome = 3;
    this.manaIncome = 4;
    // Kept in ascending order; LandTwelve and LandTwenty both list 18 in their own neighborLands.
    this.neighborLands = new int[] {12,20};
    this.summonIds = new int[] {43,29,36};
    this.recruits = new int[] {43,29,36,22};
    // Same as recruits except that 29 becomes 33 and 22 becomes 23.
    this.insaneRecruits = new int[] {43,33,36,23};
    // A 17 by 17 table. Odd-numbered rows start with -1, which is off the board.
    this.terrain = new int[][] { 
        { 5,5,5,5,5,5,5,5,5,5,5,5,5,5,5,5,5 },
        { -1,5,5,5,0,0,0,5,5,5,5,5,5,5,5,5,5 },
        { 5,5,5,0,0,0,0,5,5,5,5,5,5,5,5,5,5 },
        { -1,5,5,5,5,0,0,5,5,5,5,5,5,5,5,5,5 },
        { 5,5,5,5,5,5,5,5,5,5,5,5,4,4,5,5,5 },
        { -1,5,5,5,5,5,5,5,5,5,5,4,4,4,5,5,5 },
        { 5,5,5,5,5,5,5,5,5,5,5,5,4,5,5,5,5 },
        { -1,5,5,5,5,5,5,5,5,5,5,5,5,5,5,5,5 },
        { 5,5,5,5,5,5,5,5,5,5,5,5,5,5,5,5,5 },
        { -1,5,5,5,5,5,5,5,5,5,5,5,5,5,5,5,5 },
        { 5,5,5,4,4,5,5,5,5,5,5,5,5,5,5,5,5 },
        { -1,5,5,4,4,4,5,5,5,5,5,5,5,5,5,5,5 },
        { 5,5,5,5,5,5,5,5,5,5,5,0,0,0,5,5,5 },
        { -1,5,5,5,5,5,5,5,5,5,5,0,0,0,0,5,5 },
        { 5,5,5,5,5,5,5,5,5,5,5,5,0,0,5,5,5 },
        { -1,5,5,5,5,5,5,5,5,5,5,5,5,5,5,5,5 },
        { 5,5,5,5,5,5,5,5,5,5,5,5,5,5,5,5,5 }
    };
  }
}
