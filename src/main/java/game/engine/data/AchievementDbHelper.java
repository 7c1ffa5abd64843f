/*
 * Defines the SQLite schema for achievement flags: one table with fifty integer columns, seeded
 * with a single all-zero row when the database is first created. SQLiteOpenHelper runs onCreate on
 * first open and onUpgrade when the stored schema version is older than the one passed to the
 * constructor. onUpgrade drops the table and rebuilds it, so every flag goes back to zero.
 */
package game.engine.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
* SQLIte DB Helper
*/
final class AchievementDbHelper extends SQLiteOpenHelper
{	
	/**
	* Constructor
	*/
	AchievementDbHelper(Context context, String name)
	{
		// Schema version 1 with the default cursor factory (null); raising this number makes
		// existing databases run onUpgrade, which wipes every stored flag.
		super(context, name, null, 1);
	}
	
	/**
	* Create achievement table
	* Create baseline achievements
	*/
	@Override
	public final void onCreate(SQLiteDatabase db)
	{
		// Columns mValue0 to mValue49 give one column per achievement id. AchievementManager reads
		// flags by column position and writes them by the name mValue plus the id, so column order
		// and naming must stay in step.
		db.execSQL("CREATE TABLE Achievement (" +
			"mValue0 integer not null," +
			"mValue1 integer not null," +
			"mValue2 integer not null," +
			"mValue3 integer not null," +
			"mValue4 integer not null," +
			"mValue5 integer not null," +
			"mValue6 integer not null," +
			"mValue7 integer not null," +
			"mValue8 integer not null," +
			"mValue9 integer not null," +
			"mValue10 integer not null," +
			"mValue11 integer not null," +
			"mValue12 integer not null," +
			"mValue13 integer not null," +
			"mValue14 integer not null," +
			"mValue15 integer not null," +
			"mValue16 integer not null," +
			"mValue17 integer not null," +
			"mValue18 integer not null," +
			"mValue19 integer not null," +
			"mValue20 integer not null," +
			"mValue21 integer not null," +
			"mValue22 integer not null," +
			"mValue23 integer not null," +
			"mValue24 integer not null," +
			"mValue25 integer not null," +
			"mValue26 integer not null," +
			"mValue27 integer not null," +
			"mValue28 integer not null," +
			"mValue29 integer not null," +
			"mValue30 integer not null," +
			"mValue31 integer not null," +
			"mValue32 integer not null," +
			"mValue33 integer not null," +
			"mValue34 integer not null," +
			"mValue35 integer not null," +
			"mValue36 integer not null," +
			"mValue37 integer not null," +
			"mValue38 integer not null," +
			"mValue39 integer not null," +
			"mValue40 integer not null," +
			"mValue41 integer not null," +
			"mValue42 integer not null," +
			"mValue43 integer not null," +
			"mValue44 integer not null," +
			"mValue45 integer not null," +
			"mValue46 integer not null," +
			"mValue47 integer not null," +
			"mValue48 integer not null," +
			"mValue49 integer not null);");
			
		// Exactly one row is inserted, so an UPDATE without a WHERE clause, as
		// AchievementManager.unlock issues, changes just this row.
		db.execSQL("INSERT INTO Achievement " +
			"VALUES (0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0)");
	}	
	
	/**
	* Recreate achievement table
	*/
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		// IF EXISTS keeps the drop from failing when the table was never created.
		db.execSQL("DROP TABLE IF EXISTS Achievement");
		
		// Rebuilding through onCreate restores the single zeroed row, so previously unlocked flags
		// are lost.
		onCreate(db);
	}
}
