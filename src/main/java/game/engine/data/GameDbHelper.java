/*
 * Defines the SQLite schema for a saved game. The Game table holds turn, difficulty, focus
 * indexes, game state and a save time, and separate tables hold the game-state stack, per-land
 * owner and random values, units with their status columns, kingdom resources, the land turn
 * sequence and per-state view scale and offset. Unlike the settings and achievement helpers,
 * onCreate inserts no rows, so readers must handle empty tables until a save writes them.
 * onUpgrade drops all seven tables and recreates them, discarding any saved game.
 */
package game.engine.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
* SQLIte DB Helper
*/
final class GameDbHelper extends SQLiteOpenHelper
{	
	/**
	* Constructor
	*/
	GameDbHelper(Context context, String name)
	{
		// Schema version 1; raising it makes existing databases run onUpgrade and lose the stored
		// game.
		super(context, name, null, 1);
	}
	
	/**
	* Create game tables
	*/
	@Override
	public final void onCreate(SQLiteDatabase db)
	{
		// Game
		db.execSQL("CREATE TABLE Game (" +
			"mUserKingdom integer not null," +
			"mDifficulty integer not null," +
			"mTurn integer not null," +
			"mLandInFocus integer not null," +
			"mLandTarget integer not null," +
			"mLandRetreat integer not null," +
			"mBattleTurn integer not null," +
			"mLandTurnCurIndex integer not null," +
			"mGridInFocusRow integer not null," +
			"mGridInFocusCol integer not null," +
			"mUnitInFocusIndex integer not null," +
			"mArmyInFocus integer not null," +
			"mUnitInFocusExpGained integer not null," +
			"mGameState integer not null," +
			"DateTimeSave int8 not null);");
			
		// Game States
		db.execSQL("CREATE TABLE GameStateStack (" +
			"mIndex integer not null," +
			"mGameState integer not null);"); 
		
		// Land
		db.execSQL("CREATE TABLE LandBasicInfo (" +
			"mId integer not null," +
			"mOwner integer not null," +
			"mRandomNumber integer not null," +
			"mRandomHero1 integer not null," +
			"mRandomHero2 integer not null);");
				
		// Unit
		db.execSQL("CREATE TABLE Unit (" +
			"mLandId integer not null," +
			"mId integer not null," +
			"mKingdomId integer not null," +
			"mXp integer not null," +
			"mHp integer not null," +
			"mMp integer not null," +
			"mGridRow integer not null," +
			"mGridCol integer not null," +
			"mIslandTurnStatus integer not null," +
			"mBattleTurnStatus integer not null," +
			"mBattleTeam integer not null," +
			"mSpecialAbilityUsable0 integer not null," +
			"mSpecialAbilityUsable1 integer not null," +
			"mSpecialAbilityUsable2 integer not null," +
			"mStatus0 integer not null," +
			"mStatus1 integer not null," +
			"mStatus2 integer not null," +
			"mStatus3 integer not null," +
			"mStatus4 integer not null," +
			"mStatus5 integer not null," +
			"mStatus6 integer not null," +
			"mStatus7 integer not null," +
			"mStatus8 integer not null," +
			"mStatus9 integer not null," +
			"mStatus10 integer not null," +
			"mStatus11 integer not null," +
			"mStatus12 integer not null," +
			"mStatus13 integer not null," +
			"mStatus14 integer not null," +
			"mStatus15 integer not null," +
			"mStatus16 integer not null," +
			"mStatus17 integer not null," +
			"mStatus18 integer not null," +
			"mStatus19 integer not null," +
			"mUnit integer not null);");
	
		// Kingdom
		db.execSQL("CREATE TABLE Kingdom (" +
			"mKingdomId integer not null," +
			"mGold integer not null," +
			"mMana integer not null," +
			"mToken integer not null," +
			"mStatus integer not null);");
			
		// Land Turn
		db.execSQL("CREATE TABLE LandTurnSeq (" +
			"mSeqId integer not null," +
			"mLandId integer not null);");
			
		// Game States Scale & Offset
		db.execSQL("CREATE TABLE GameStateScaleAndOffset (" +
			"mIndex integer not null," +
			"mSx real not null," +
			"mSy real not null," +
			"mOx real not null," +
			"mOy real not null);"); 
	}	
	
	/**
	* Recreate game tables
	*/
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		// Every table that onCreate builds is dropped here; a table added to onCreate must be
		// dropped here too, or the following CREATE TABLE fails because the table already exists.
		db.execSQL("DROP TABLE IF EXISTS Game");
		db.execSQL("DROP TABLE IF EXISTS GameStateStack");
		db.execSQL("DROP TABLE IF EXISTS GameStateScaleAndOffset");
		// Drop order does not matter, since the schema declares no foreign keys between these
		// tables.
		db.execSQL("DROP TABLE IF EXISTS LandBasicInfo");
		db.execSQL("DROP TABLE IF EXISTS Unit");
		db.execSQL("DROP TABLE IF EXISTS Kingdom");
		db.execSQL("DROP TABLE IF EXISTS LandTurnSeq");	
		
		// Recreates all seven tables empty, so a reader that expects a saved row finds none after
		// an upgrade.
		onCreate(db);
	}
}
