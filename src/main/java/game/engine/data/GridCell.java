package game.engine.data;

import game.engine.combat.BattleUnit;

import java.lang.reflect.Array;

/**
* This class stores relationship between war grids
*/
public final class GridCell
{
	/**
	* Unit occupying this grid
	*/
	private BattleUnit unit;
	
	/**
	* Neighbors for this cell
	* This is 17X17 mesh.
	*/
	private GridCell[] neighbors;
	
	/**
	* Cell this one was reached from
	*/
	private GridCell cameFrom;
	
	/**
	* Row and column index of this grid cell
	* Total grid is 17 x 17
	* So row index = [0, 16]
	* Col index = [0, 16]
	*/
	private int row;
	private int col;
	
	/**
	* Timestamp
	*/
	private long timestamp;
	
	/**
	* Constructor
	*/
	public GridCell()
	{
		// -1 row and col mark a cell made outside createGridMesh, which is the only place real
		// coordinates are assigned.
		this.row = -1;
		this.col = -1;
		this.timestamp = -1L;
	}
	
	/**
	* Constructor
	*/
	private GridCell(int row, int col)
	{
		this.row = row;
		this.col = col;
		this.timestamp = -1L;
	}
	
	/**
	* Generate war grid structure.
	* Fill up neighors information.
	*/
	public static GridCell[][] createGridMesh()
	{	
		// Make 2D array
		int[] dims = {17, 17};
		// Builds a fully allocated 17x17 array, equivalent to new GridCell[17][17].
		GridCell [][] grids = (GridCell [][])Array.newInstance(GridCell.class, dims);
		
		// Create nodes
		for (int row = 0; row < 17; row++)
		{
			for (int col = 0; col < 17; col++)
			{
				grids[row][col] = new GridCell(row, col);
			}
		}
		
		// Create links
		for (int row = 0; row < 17; row++)
		{
			for (int col = 0; col < 17; col++)
			{
				// Debug
				String message = "[createGridMesh] Processing r:" + row + " c:" + col;
				// A cell that matches none of the branches below keeps null neighbors.
				GridCell [] neighbors = null;
				
				// Top left corner
				if ((row == 0) && (col == 0))
				{
					// (1,0) is left out because column 0 of odd rows is never linked.
					neighbors = new GridCell[2];
					neighbors[0] = grids[0][1];
					neighbors[1] = grids[1][1];
				}
				// Left bottom corner
				else if ((row == 16) && (col == 0))
				{
					neighbors = new GridCell[2];
					neighbors[0] = grids[15][1];
					neighbors[1] = grids[16][1];
				}
				// Right top corner
				else if ((row == 0) && (col == 16))
				{
					neighbors = new GridCell[2];
					neighbors[0] = grids[0][15];
					neighbors[1] = grids[1][16];
				}
				// Right bottom corner
				else if ((row == 16) && (col == 16))
				{
					neighbors = new GridCell[2];
					neighbors[0] = grids[16][15];
					neighbors[1] = grids[15][16];
				}
				// Rest of top row
				else if (row == 0)
				{
					// Row 0 is even, and even rows link to col and col+1 on adjacent rows.
					neighbors = new GridCell[4];
					neighbors[0] = grids[0][col - 1];
					neighbors[1] = grids[0][col + 1];
					neighbors[2] = grids[1][col];
					neighbors[3] = grids[1][col + 1];
				}
				// All bottom row except left and right corner
				else if (row == 16)
				{
					neighbors = new GridCell[4];
					neighbors[0] = grids[16][col - 1];
					neighbors[1] = grids[16][col + 1];
					neighbors[2] = grids[15][col];
					neighbors[3] = grids[15][col + 1];
				}
				// Left edge with even rows
				else if ((col == 0) && (row % 2 == 0))
				{
					// Links to column 1 of the odd rows above and below, because their column 0 is
					// unused.
					neighbors = new GridCell[3];
					neighbors[0] = grids[row][1];
					neighbors[1] = grids[row - 1][1];
					neighbors[2] = grids[row + 1][1];
				}
				// Right edge with even rows
				else if ((col == 16) && (row % 2 == 0))
				{
					neighbors = new GridCell[3];
					neighbors[0] = grids[row][15];
					neighbors[1] = grids[row - 1][16];
					neighbors[2] = grids[row + 1][16];
				}
				// Left edge for odd rows
				else if ((col == 1) && (row % 2 == 1))
				{
					// On odd rows, column 1 acts as the left edge and links to column 0 of the
					// even rows above and below.
					neighbors = new GridCell[5];
					neighbors[0] = grids[row][col + 1];
					neighbors[1] = grids[row - 1][col - 1];
					neighbors[2] = grids[row - 1][col];
					neighbors[3] = grids[row + 1][col - 1];
					neighbors[4] = grids[row + 1][col];
				}
				// Left edge for odd rows
				else if ((col == 1) && (row % 2 == 1))
				{
					neighbors = new GridCell[5];
					neighbors[0] = grids[row][col + 1];
					neighbors[1] = grids[row - 1][col - 1];
					neighbors[2] = grids[row - 1][col];
					neighbors[3] = grids[row + 1][col - 1];
					neighbors[4] = grids[row + 1][col];
				}
				// Right edge for odd rows
				else if ((col == 16) && (row % 2 == 1))
				{
					// Five neighbors: the even rows above and below contribute both columns 15 and
					// 16.
					neighbors = new GridCell[5];
					neighbors[0] = grids[row][15];
					neighbors[1] = grids[row - 1][16];
					neighbors[2] = grids[row - 1][15];
					neighbors[3] = grids[row + 1][16];
					neighbors[4] = grids[row + 1][15];
				}
				// Any other even rows
				else if (row % 2 == 0)
				{
					// Even-row offset. For example, (2,5) links (2,4), (2,6), (1,5), (1,6), (3,5)
					// and (3,6).
					neighbors = new GridCell[6];
					neighbors[0] = grids[row][col - 1];
					neighbors[1] = grids[row][col + 1];
					neighbors[2] = grids[row - 1][col];
					neighbors[3] = grids[row - 1][col + 1];
					neighbors[4] = grids[row + 1][col];
					neighbors[5] = grids[row + 1][col + 1];
				}
				// Any other odd rows
				else if ((row % 2 == 1) && (col != 0))
				{
					// Odd-row offset. For example, (3,5) links (3,4), (3,6), (2,4), (2,5), (4,4)
					// and (4,5).
					neighbors = new GridCell[6];
					neighbors[0] = grids[row][col - 1];
					neighbors[1] = grids[row][col + 1];
					neighbors[2] = grids[row - 1][col - 1];
					neighbors[3] = grids[row - 1][col];
					neighbors[4] = grids[row + 1][col - 1];
					neighbors[5] = grids[row + 1][col];
				}
				// Odd rows at column 0 get no neighbors
				else
				{
					// Debug
					String ignore = "[createGridMesh] Ignoring r:" + row + " c:" + col;
				}
				
				// Set neighbors
				grids[row][col].neighbors = neighbors;
			}
		}
		
		return grids;
	}
	
	/**
	* Get row
	*/
	public final int getRow()
	{
		return this.row;
	}
	
	/**
	* Set last update time
	*/
	public final void setTimestamp(long updated)
	{
		this.timestamp = updated;
	}
	
	/**
	* Set Unit
	*/
	public final void setUnit(BattleUnit unit)
	{
		this.unit = unit;
	}
	
	/**
	* Set camefrom
	*/
	public final void setCameFrom(GridCell camefrom)
	{
		this.cameFrom = camefrom;
	}
	
	/**
	* Get column
	*/
	public final int getCol()
	{
		return this.col;
	}
	
	/**
	* Get unit occupying this grid
	*/
	public final BattleUnit getUnit()
	{
		return this.unit;
	}
	
	/**
	* Last update time
	*/
	public final long getTimestamp()
	{
		return this.timestamp;
	}
	
	/**
	* Get Neighbors
	*/
	public final GridCell [] getNeighbors()
	{	
		return this.neighbors;
	}
	
	/**
	* Get came from
	*/ 
	public final GridCell getCameFrom()
	{
		return this.cameFrom; 
	}
}
