package game.engine.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
* This class manages a cached version of achievements.
* When a change happens, persistent store is updated.
*/
public final class AchievementManager 
{
	/**
	* Singleton instance
	*/
	private static AchievementManager instance;
	
	/**
	* Descriptions
	*/
	private static String[] descriptions = {
		"Complete Game as Justin, The Royal Prince.",
		"Complete Game as Athena, The Elven Princess.",
		"Complete Game as Wallace, The Warlord.",
		"Complete Game as The Dragon Lord.",
		"Complete Game as The Prince of Darkness.",
		"Complete Normal Difficulty.",
		"Complete Difficult Difficulty.",
		"Complete Insane Difficulty.",
		"Complete Game in 45 Turns.",
		"Complete Game in 30 Turns.",
		"Perfect Battle.",
		"Kill 1 Hero in Battle.",
		"Kill 3 Hero in Battle.",
		"Kill 5 Hero in Battle.",
		"Eradicate a Kingdom in 15 turns.",
		"Eradicate a Kingdom in 10 turns.",
		"Eradicate a Kingdom in 5 turns."
	};
	
	/**
	* Context of the game
	*/
	private Context context;
	
	/**
	* Unlocked
	*/
	private boolean[] unlocked;
	
	/**
	* Pending flags
	*/
	private boolean[] pending;
		
	/**
	* Constructor
	*/
	private AchievementManager()
	{
		// Initialize unlocked set
		this.unlocked = new boolean[50];
		
		// Pending initialized to 0
		this.pending = new boolean[50];
	}
	
	/**
	* Get Instance
	*/
	public static AchievementManager getInstance()
	{
		if (instance == null)
		{
			instance = new AchievementManager();
		}
		return instance;
	}
	
	/**
	* Get descriptions
	*/
	public static String[] getDescriptions()
	{
		// Holds 17 entries against 50 unlock slots, so ids above 16 have no description.
		return AchievementManager.descriptions;
	}
	
	/**
	* Unlock Achievement
	*/
	public final void unlock(int id)
	{
		// Cache
		this.unlocked[id] = true;
		
		// Call DB update
		AchievementDbHelper dbHelper = new AchievementDbHelper(this.context, "achievement");
		// Requires load() to have run first, because context is only set there.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		
		// Update value
		StringBuffer sql = new StringBuffer();
		// For id 7 this builds "UPDATE achievement SET mValue7=1". There is no WHERE clause, so it
		// sets the single row. SQLite table names ignore case.
		sql.append("UPDATE achievement SET mValue").append(id).append("=1");
	
		db.execSQL(sql.toString());
		
		// Close dbhelper
		dbHelper.close();
	}
	
	/**
	* Load all achievements
	*/
	public final void load(Context context)
	{
		// Load from db
		this.context = context;
		AchievementDbHelper dbHelper = new AchievementDbHelper(this.context, "achievement");
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db.query("Achievement", null, null, null, null, null, null);
		// Only the first row is read: the one inserted by AchievementDbHelper.onCreate.
		cursor.moveToFirst();
		
		// Load to cache
		for (int index = 0; index < this.unlocked.length; index++)
		{
			// Index i maps to column mValuei by position, and any nonzero value counts as
			// unlocked.
			this.unlocked[index] = cursor.getInt(index) != 0;
		}
		
		// Cursor
		cursor.close();
		
		// Close dbhelper
		dbHelper.close();
	}
	
	/**
	* Mark pending
	*/
	public final void markPending(int id)
	{
		// Pending flags exist only in memory and are never written to the database.
		this.pending[id] = true;
	}
	
	/**
	* Get unlocked
	*/
	public final boolean[] getUnlocked()
	{
		// Returns the internal array, so callers' writes change the cache without touching the
		// database.
		return this.unlocked;
	}
	
	/**
	* Get Pending
	*/
	public final boolean isPending(int idx)
	{
		return this.pending[idx];
	}
	
	/**
	* Clear pending
	*/
	public final void clearPending(int idx)
	{
		this.pending[idx] = false;
	}
}
