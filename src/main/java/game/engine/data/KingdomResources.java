package game.engine.data;

/**
* Class that stores Kingdom resources
*/
public final class KingdomResources
{
	/**
	* Token
	*/
	private int token;
	
	/**
	* Ids of the units this kingdom recruits
	*/
	private int [] recruitIds;
	
	/**
	* Gold
	*/
	private int gold;
	
	/**
	* Mana
	*/
	private int mana;
	
	/**
	* Status
	*/
	private int status;
	
	/**
	* Constructor
	*/
	public KingdomResources()
	{
		// token starts at 0 by Java default. recruitIds stays null until setRecruitIds is called.
		this.gold = 0;
		this.mana = 0;
		this.status = 0;
	}
	
	/**
	* Add gold
	*/
	public final void addGold(int gold)
	{
		this.gold += gold;
	}
	
	/**
	* Set recruit ids
	*/
	public final void setRecruitIds(int [] recruitIds)
	{
		// Keeps the caller's array reference, so later changes to that array show through
		// getRecruitIds.
		this.recruitIds = recruitIds;
	}
	
	/**
	* Get recruit ids
	*/
	public final int [] getRecruitIds()
	{
		return this.recruitIds;
	}
	
	/**
	* Get gold
	*/
	public final int getGold()
	{
		return this.gold;
	}
	
	/**
	* Add mana
	*/
	public final void addMana(int mana)
	{
		this.mana += mana;
	}
	
	/**
	* Get mana
	*/
	public final int getMana()
	{
		return this.mana;
	}
	
	/**
	* Spend gold if there is enough
	*/
	public final boolean spendGold(int gold)
	{
		// Deducts only when the balance covers the full amount; a failed spend leaves gold
		// unchanged.
		if (this.gold >= gold)
		{
			this.gold -= gold;
			return true;
		}
		return false;
	}
	
	/**
	* Get Token
	*/	
	public final int getToken()
	{
		return this.token;
	}
	/**
	* Spend mana if there is enough
	*/
	public final boolean spendMana(int mana)
	{
		// For example, with mana 5, spending 5 returns true and leaves 0, while spending 6 returns
		// false and leaves 5.
		if (this.mana >= mana)
		{
			this.mana -= mana;
			return true;
		}
		return false;
	}
	
	/**
	* Get status
	*/
	public final int getStatus()
	{
		return this.status;
	}
	
	/**
	* Set gold
	*/
	public final void setGold(int gold)
	{
		this.gold = gold;
	}
	
	/**
	* Set mana
	*/
	public final void setMana(int mana)
	{
		this.mana = mana;
	}
	
	/**
	* Set token
	*/
	public final void setToken(int token)
	{
		this.token = token;
	}
	
	/**
	* Set status
	*/
	public final void setStatus(int status)
	{
		this.status = status;
	}
}
