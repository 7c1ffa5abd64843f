/*
 * Describes one fixed map land by filling the fields inherited from Land in its constructor: type,
 * screen position, gold and mana income, adjacent land numbers, summon and recruit unit ids, and a
 * terrain grid.
 */
package game.engine.terrain;

import game.engine.data.Land;

public final class LandFour extends Land {
  
  public LandFour() {
    this.landType = 2;
    this.posX = (float)331.0;
    this.posY = (float)238.0;
    this.goldIncome = 5;
    this.manaIncome = 0;
    this.neighborLands = new int[] {2,6};
    this.summonIds = new int[] {39};
    this.recruits = new int[] {39,23,13,14};
    this.insaneRecruits = new int[] {39,15,14,24};
    // The grid has 17 rows of 17 cells each. Counting rows from 0, even rows start with 0 and odd
    // rows with -1 in column 0, and the remaining cells hold only the values 0, 1, 3 and 4.
    this.terrain = new int[][] { 
        { 0,0,1,1,1,1,1,1,1,1,1,1,1,1,4,4,4 },
        { -1,0,1,1,3,1,1,1,1,1,1,1,1,1,1,4,4 },
        { 0,0,1,1,1,1,1,1,1,1,3,1,1,1,1,4,4 },
        { -1,0,1,1,1,1,1,1,1,1,1,1,1,1,1,1,4 },
        { 0,0,1,1,1,1,1,1,1,1,1,1,1,1,1,1,4 },
        { -1,0,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1 },
        { 0,0,1,1,1,1,1,3,1,1,1,1,1,1,1,1,1 },
        { -1,0,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1 },
        { 0,0,1,1,1,1,1,1,1,1,1,1,3,1,1,1,1 },
        { -1,0,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1 },
        { 0,0,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1 },
        { -1,0,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1 },
        { 0,0,1,1,1,1,3,1,1,1,1,1,1,1,1,1,1 },
        { -1,0,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1 },
        { 0,0,1,1,1,1,1,1,1,1,1,1,1,1,3,1,1 },
        { -1,0,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1 },
        { 0,0,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1 }
    };
  }
}
