package game.engine.data;

import game.engine.combat.BattleUnit;
import game.engine.unit.UnitDecorator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
* This class stores basic properties of a land.
*/
public class Land
{		
	/**
	* Land type, an index into GameConstants.landTypeNames
	*/
	protected int landType;
	
	/**
	* Position x and y
	*/
	protected float posX, posY;
	
	/**
	* Gold income of this land
	*/
	protected int goldIncome;
	
	/**
	* Mana income of this land
	*/
	protected int manaIncome;
	
	/**
	* Neighboring lands
	*/
	protected int [] neighborLands;
	
	/**
	* Ids of the units that can be summoned here
	*/
	protected int [] summonIds;
	
	/**
	* Terrain type of each battle grid cell
	*/
	protected int [][] terrain;
	
	/**
	* Units recruited here, with a separate list for the Insane difficulty
	*/
	protected int [] recruits;
	protected int [] insaneRecruits;
	
	/**
	* Turn index
	*/
	private int turnIndex;
	
	/**
	* Kingdom that owns this land
	*/
	private int owner;
	
	/**
	* Random number, the key the turn sequence is sorted by
	* Default: 0
	*/
	private int randomNumber;
	
	/**
	* Timestamp
	*/
	private long timestamp;
	
	/**
	* Hero stationed in this land
	*/
	private UnitDecorator hero;
	
	/**
	* Random hero per turn parity
	*/
	private int [] randomHeroes;
	
	/**
	* Units inside this land
	*/
	private ArrayList units;
	
	/**
	* Constructor
	*/
	protected Land()
	{
		// One slot per turn parity, so only 0 and 1 are valid slot values.
		this.randomHeroes = new int[2];
		this.units = new ArrayList();
	}
	
	/**
	* Get turn index
	*/
	public final int getTurnIndex()
	{
		return this.turnIndex;
	}
	
	/**
	* Set owner kingdom
	*/
	public final void setOwner(int owner)
	{
		this.owner = owner;
	}
	
	/**
	* Set random hero for a slot
	*/
	public final void setRandomHero(int hero, int slot)
	{
		// A slot outside 0 and 1 throws ArrayIndexOutOfBoundsException.
		this.randomHeroes[slot] = hero;
	}
	 	
	/**
	* Set timestamp
	*/
	public final void setTimestamp(long timestamp)
	{
		this.timestamp = timestamp;
	}
	
	/*
	* Set hero
	*/
	public final void setHero(UnitDecorator hero)
	{
		this.hero = hero;
	}
	
	/**
	* Sort units
	*/
	public final void sortUnits(Comparator c)
	{
		// Sorts the live list in place, so callers already holding it from getUnits see the new
		// order. Collections.sort is stable, so equal units keep their order.
		Collections.sort(this.units, c);
	}
	
	/**
	* Get owner kingdom
	*/
	public final int getOwner()
	{
		return this.owner;
	}
	
	/**
	* Random number
	*/
	public final void setRandomNumber(int randomNumber)
	{
		this.randomNumber = randomNumber;
	}
	public final int getRandomNumber()
	{
		return this.randomNumber;
	}
	
	/**
	* Get random hero for a slot
	*/
	public final int getRandomHero(int slot)
	{
		return this.randomHeroes[slot];
	}
	
	/**
	* Last update time
	*/
	public final long getTimestamp()
	{
		return this.timestamp;
	}
	
	/**
	* Get recruits for a difficulty
	*/
	public final int [] getRecruits(int difficulty)
	{
		// Only difficulty 2 (Insane) selects the Insane list. Every other value, including unknown
		// ones, falls back to the normal list.
		switch (difficulty)
		{
			case 2:
			{
				return this.insaneRecruits;
			}
			default:
			{
				return this.recruits;
			}
		}
	}
	
	/**
	* Get land type
	*/
	public final int getLandType()
	{
		return this.landType; 
	}
	
	/**
	* Get x position
	*/
	public final float getPosX()
	{ 
		return this.posX;
	}
	
	/**
	* Get y position
	*/
	public final float getPosY()
	{ 
		return this.posY;
	}
	
	/**
	* Get gold income
	*/
	public final int getGoldIncome()
	{ 
		return this.goldIncome; 
	}
	
	/**
	* Get mana income
	*/
	public final int getManaIncome()
	{ 
		return this.manaIncome; 
	}

	/**
	* Get neighboring lands
	*/
	public final int [] getNeighborLands()
	{ 
		return this.neighborLands; 
	}
	
	/**
	* Get summonable unit ids
	*/
	public final int [] getSummonIds()
	{ 
		return this.summonIds; 
	}
	
	/**
	* Get units
	*/
	public final ArrayList getUnits()
	{ 
		// Returns the internal list, not a copy; the caller's changes alter this land's units.
		return this.units;
	}
	
	/**
	* Get hero
	*/
	public final UnitDecorator getHero()
	{ 
		return this.hero; 
	}
	
	/**
	* Get terrain
	*/
	public final int [][] getTerrain()
	{
		return this.terrain;
	}
	
	/**
	* Check if any unit is a kingdom leader
	*/
	public final boolean hasLeader()
	{
		// Each element is cast to BattleUnit. The loop stops at the first leader and returns
		// false for an empty land.
		int unitsSize = this.units.size();
		for (int index = 0; index < unitsSize; index++)
		{
			BattleUnit unit = (BattleUnit)this.units.get(index);
			if (unit.isLeader())
			{
				return true;
			}
		}
		return false;
	}
}
