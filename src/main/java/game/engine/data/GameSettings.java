package game.engine.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
* Stores volume and vibrate on/off.
* When settings changes are saved, attached listeners are notified.
*/
public final class GameSettings 
{
	/**
	* Singleton instance
	*/
	private static GameSettings instance;
	
	/**
	* Music volume
	*/
	private float musicVolume;
	
	/**
	* Sound volume
	*/
	private float soundVolume;
	
	/**
	* Flag to indicate if vibrate is on
	*/
	private boolean vibrateOn;
	
	/**
	* Listeners
	*/
	private ArrayList listeners;
	
	/**
	* Context of the game
	*/
	private Context context;
		
	/**
	* Constructor
	*/
	private GameSettings()
	{
		// Raw list; notifyListeners casts every element to SettingsListener, so only listeners may
		// be added.
		this.listeners = new ArrayList();
	}
	
	/**
	* Get Instance
	*/
	public static GameSettings getInstance()
	{
		if (instance == null)
		{
			instance = new GameSettings();
		}
		return instance;
	}
	
	/**
	* Save settings
	*/
	private void saveSettings()
	{
		// Save
		SettingsDbHelper dbHelper = new SettingsDbHelper(this.context, "setting");
		// On first open, SettingsDbHelper.onCreate inserts the default row. Needs loadSettings to
		// have run first, because context is only set there.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// The column is an int; loadSettings treats only 1 as on.
		int vibrateOnOff = this.vibrateOn ? 1 : 0;
		
		// Delete old value
		db.execSQL("DELETE FROM Setting;");
		
		// Insert new value
		StringBuffer sql = new StringBuffer();
		// Together with the delete above, this keeps exactly one row. Floats use Java's string
		// form, so 0.5f is written as 0.5.
		sql.append("INSERT INTO Setting VALUES (").append(this.musicVolume).append(",").append(this.soundVolume).append(",")
			.append(vibrateOnOff).append(")");
	
		db.execSQL(sql.toString());
		
		// Close dbhelper
		dbHelper.close();
	}
	
	/**
	* Notify listeners
	*/
	private void notifyListeners()
	{
		// Listeners are called in the order they were added, after the values are saved.
		int listenersSize = this.listeners.size();
		for (int index = 0; index < listenersSize; index++)
		{
			((SettingsListener)this.listeners.get(index)).onSettingsChanged(this);
		}
	}
	
	/**
	* Set volumes
	*/
	public final void setVolumes(float music, float sound)
	{
		// Both volumes change together, followed by one save and one notification.
		this.musicVolume = music;
		this.soundVolume = sound;
		
		// Save
		this.saveSettings();
		
		// Notify listeners
		this.notifyListeners();
	}
	
	/**
	* Set vibrate on/off
	*/
	public final void setVibrateOn(boolean yes)
	{
		this.vibrateOn = yes;
		
		// Save
		this.saveSettings();
		
		// Notify listeners
		this.notifyListeners();
	}
	
	/**
	* Load settings
	*/
	public final void loadSettings(Context context)
	{
		// Load from db
		this.context = context;
		SettingsDbHelper dbHelper = new SettingsDbHelper(this.context, "setting");
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db.query("Setting", null, null, null, null, null, null);
		cursor.moveToFirst();
		// Columns are read by position in table order: music, sound, vibrate. Only the first row
		// is read.
		this.musicVolume = cursor.getFloat(0);
		this.soundVolume = cursor.getFloat(1);
		int vibrateOnOff = cursor.getInt(2);
		// Any stored value other than 1 reads as off.
		this.vibrateOn = vibrateOnOff == 1;
		
		// Cursor
		cursor.close();
		
		// Close dbhelper
		dbHelper.close();
	}
	
	/**
	* Add listener
	*/
	public final void addListener(SettingsListener listener)
	{
		// Duplicates are not filtered, so a listener added twice is notified twice.
		this.listeners.add(listener);
	}
	
	/**
	* Get music volume
	*/
	public final float getMusicVolume()
	{
		return this.musicVolume;
	}
	
	/**
	* Get sound volume
	*/
	public final float getSoundVolume()
	{
		return this.soundVolume;
	}
	
	/**
	* Get vibrate on/off
	*/
	public final boolean isVibrateOn()
	{
		return this.vibrateOn;
	}
}
