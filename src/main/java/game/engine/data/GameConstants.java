package game.engine.data;

import android.graphics.Color;

/**
* Game constants class.
*/
public final class GameConstants
{
	/**
	* Difficulty names
	*/
	public static final String [] difficultyNames = { "Normal", "Hard", "Insane" };
	
	/**
	* Player colors
	*/
	public static final int [] playerColors = {
		Color.YELLOW,
	 	Color.BLUE,
	 	Color.GREEN,	 	
		Color.RED,
		0xff111111,
		0xffffffff
	};
	
	/**
	* Player shadows
	*/
	public static final int [] playerShadows = {
		Color.BLACK,
	 	Color.BLACK,
	 	Color.BLACK,	 	
		Color.BLACK,
		0xff666666,
		0xff777777
	};
	
	/**
	* Player text color
	*/
	public static final int [] playerTextColors = {
		Color.BLACK,
	 	Color.WHITE,
	 	Color.BLACK,	 	
		Color.WHITE,
		Color.WHITE,
		0x00ffffff
	};
	
	/**
	* Land type names
	*/
	public static final String [] landTypeNames = {
		"Grass Land",
		"Dry Land",
		"Forest",
		"Mountains",
		"Swamp Land",
	};
	
	/**
	* Movement names
	*/
	public static final String [] movementNames = {
		"Walk",
		"Walk (Swift)",
		"Flying (Low)",
		"Flying (High)",
		"Wriggle"};
	
	/**
	* Movement costs
	*/
	public static final int [][] movementCosts = 
	{ 
		{ 1, 1, 1, 1, 3 },
		{ 1, 1, 1, 1, 3 },
		{ 2, 1, 2, 1, 3 },
		{ 3, 3, 1, 1, 3 }, 
		{ 3, 3, 2, 1, 1 }, 
		{ 3, 3, 1, 1, 1 } 
	};
}
