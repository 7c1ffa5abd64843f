/*
 * Creates the settings table of music volume, sound volume and a vibrate flag, seeded with one row
 * of 1, 1, 1.
 */
package game.engine.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
* SQLIte DB Helper
*/
final class SettingsDbHelper extends SQLiteOpenHelper
{	
	/**
	* Constructor
	*/
	SettingsDbHelper(Context context, String name)
	{
		// Version 2: databases built under an older version are dropped and recreated with default
		// values.
		super(context, name, null, 2);
	}
	
	/**
	* Create settings table
	*/
	@Override
	public final void onCreate(SQLiteDatabase db)
	{
		// Settings table
		db.execSQL("CREATE TABLE Setting (" +
			"mMusicVol float not null," +
			"mSoundVol float not null," +
			"mVibrateOnOff int not null);");
	
		// Initial values
		db.execSQL("INSERT INTO Setting " +
			"VALUES (1,1,1);");
	}	
	
	/**
	* Upgrade settings
	*/
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		db.execSQL("DROP TABLE IF EXISTS Setting");
		
		// onCreate reinserts the single default row.
		onCreate(db);
	}
}
