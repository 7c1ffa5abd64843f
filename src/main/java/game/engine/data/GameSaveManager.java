/*
 * Holds the single shared game state (lands, kingdoms, unit lists, turn order, battle grid,
 * selection and the screen state machine) and saves it to, and restores it from, a named SQLite
 * database. buildSaveSql renders the whole state as ';'-terminated INSERT statements in
 * saveBuffer. writeSaveDatabase empties seven tables and runs those statements one at a time.
 * restoreFromDatabase reads the tables back in a fixed order, rebuilds units and the tile grid,
 * then enters the saved screen. changeState keeps a bounded stack of earlier screens and refreshes
 * the buffer whenever the new screen reports isDone, so a later saveResume writes that snapshot.
 * initStates must run before any save or restore, because both map screen ids and viewport rows
 * through the states list by position.
 */
package game.engine.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import game.engine.effects.Skill;
import game.engine.combat.BattleUnit;
import game.engine.combat.BattleUnitFactory;
import game.engine.combat.EffectState;
import game.engine.terrain.LandSixteen;
import game.engine.terrain.LandSeven;
import game.engine.data.terrain.LandFifteen;
import game.engine.terrain.LandEight;
import game.engine.terrain.LandThree;
import game.engine.terrain.LandZero;
import game.engine.terrain.LandEleven;
import game.engine.terrain.LandTwo;
import game.engine.terrain.LandOne;
import game.engine.terrain.LandFour;
import game.engine.terrain.LandTwelve;
import game.engine.terrain.LandFourteen;
import game.engine.data.terrain.LandTen;
import game.engine.data.terrain.LandTwenty;
import game.engine.data.terrain.LandThirteen;
import game.engine.data.terrain.LandSix;
import game.engine.data.terrain.LandFive;
import game.engine.data.terrain.LandNine;
import game.engine.data.terrain.LandEighteen;
import game.engine.data.terrain.LandNineteen;
import game.engine.terrain.LandSeventeen;
import game.engine.unit.UnitDecorator;
import game.engine.unit.UnitFactory;
import game.engine.loop.GameThread;
import game.engine.screen.Screen;
import game.engine.battle2.ActionPlaybackScreen;
import game.engine.battle2.AttackScene;
import game.engine.battle2.BattleBonusState;
import game.engine.battle2.BattleSetupScreen;
import game.engine.battle2.BattleTargetSelectScreen;
import game.engine.battle2.BattleTurnState;
import game.engine.battle2.MagicScreen;
import game.engine.battle2.MenuScreen;
import game.engine.battle2.MoveAnimationScene;
import game.engine.battle2.MoveAnimationScreen;
import game.engine.battle2.MoveSelectScreen;
import game.engine.battle2.ResultScreen;
import game.engine.battle2.RetreatScene;
import game.engine.battle2.SpellMenuScreen;
import game.engine.battle2.TargetSelectScene;
import game.engine.battle2.UnitActionScene;
import game.engine.battle2.UnitCommandScreen;
import game.engine.battle2.UpgradeScreen;
import game.engine.battle.ArmyMenu;
import game.engine.battle.ArmySelectScreen;
import game.engine.battle.BattleArmyScreen;
import game.engine.battle.BattleResultScreen;
import game.engine.battle.CameraFocusState;
import game.engine.battle.CampaignAchievementScreen;
import game.engine.battle.CampaignIntroScreen;
import game.engine.battle.DestinationMenuState;
import game.engine.battle.DetachHeroMenu;
import game.engine.battle.EndTurnScreen;
import game.engine.battle.HeroAttachScreen;
import game.engine.battle.HeroInfoMenu;
import game.engine.battle.HeroMenuScreen;
import game.engine.battle.HireHeroMenu;
import game.engine.battle.HireScreen;
import game.engine.battle.LandMenu;
import game.engine.battle.MoveDestinationScreen;
import game.engine.battle.NewHeroNotice;
import game.engine.battle.ReinforceState;
import game.engine.battle.RetreatScreen;
import game.engine.battle.SummonScreen;
import game.engine.battle.TargetSelectScreen;
import game.engine.battle.TargetSelectScreen2;
import game.engine.menu.screen.AchievementScreen;
import game.engine.menu.screen.DifficultyScreen;
import game.engine.menu.screen.IntroScreen;
import game.engine.menu.screen.KingdomScreen;
import game.engine.menu.screen.MainMenuScreen;
import game.engine.menu.screen.SaveMenuScreen;
import game.engine.menu.screen.SaveScreen;
import game.engine.sort.RandomNumberComparator;
import game.engine.view.GameView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Stack;

public final class GameSaveManager {
   private int difficulty;
   private int turnCount;
   private int playerIndex;
   /**
    * Indexes into lands; isPlayerTurn reads the attacker and current entries, and the current
    * index also picks the terrain and units that computeReachableTiles and restoreFromDatabase
    * use.
    */
   private int attackerLandIndex;
   private int currentLandIndex;
   private int destinationLandIndex;
   private int battleTurn;
   /**
    * Fixed table of 21 lands built by initLandTypes; a land's index here is its id in
    * LandBasicInfo, in Unit rows and in LandTurnSeq rows.
    */
   private Land[] lands;
   /**
    * Position in turnSeq of the active land; shuffleTurnSeq sets it to -1, and advanceTurnSeq and
    * retreatTurnSeq step it by one.
    */
   private int turnSeqIndex;
   /**
    * The same Land objects as lands, held in turn order; saves store each entry as its index in
    * lands, and restore rebuilds the list from those indexes.
    */
   private ArrayList turnSeq;
   /**
    * Six entries. Kingdoms 0 to 4 get tokens, gold, mana and a starting land in startNewGame,
    * while index 5 has no recruits and serves as owner of unclaimed lands.
    */
   private KingdomResources[] kingdoms;
   /**
    * Values 0 and 1 decide which list the selected unit's index refers to when saving: moving
    * units or the current land's units.
    */
   private int mode;
   /**
    * Saved not as a unit but as its index in the list chosen by mode, and restored by looking that
    * index up again.
    */
   private BattleUnit selectedUnit;
   /**
    * Saved as its row and col. A null tile is saved as 10,10, so after a restore it becomes tile
    * [10][10].
    */
   private GridCell cursorTile;
   /**
    * Written only through setExpGained, which caps it at the selected unit's remaining XP.
    */
   private int expGained;
   private EffectState rules;
   /**
    * Shared battle grid. Each cell refers to the unit standing on it; moveUnit keeps cells in step
    * with unit positions and restoreFromDatabase rebuilds them.
    */
   private GridCell[][] tileGrid;
   /**
    * Eight work lists for computeReachableTiles, indexed by movement points left from 0 to 7, so a
    * unit's move range must be at most 7.
    */
   private ArrayList reachableBuckets;
   /**
    * Units in transit between lands; saved under land id -1 and placed on the grid again at
    * restore.
    */
   private ArrayList movingUnits;
   /**
    * Saved under land id -2; restore fills it again but gives these units no grid cell.
    */
   private ArrayList fallenAttackers;
   /**
    * Saved under land id -3; like fallen attackers, they get no grid cell at restore.
    */
   private ArrayList fallenDefenders;
   /**
    * Counter behind nextId; reset to 0 only in the constructor.
    */
   private static long idCounter;
   /**
    * Every screen in the order initStates creates it. At restore, saved screen ids are used as
    * indexes into this list and viewport rows are matched to it by position.
    */
   private ArrayList states;
   private Screen currentState;
   private MainMenuScreen mainMenuScreen;
   private KingdomScreen kingdomScreen;
   private IntroScreen introScreen;
   private DifficultyScreen difficultyScreen;
   private SaveScreen saveScreen;
   private AchievementScreen achievementScreen;
   private SaveMenuScreen saveMenuScreen;
   private EndTurnScreen endTurnScreen;
   private CameraFocusState cameraFocusState;
   private ReinforceState reinforceState;
   private NewHeroNotice newHeroNotice;
   private HireHeroMenu hireHeroMenu;
   private HireScreen hireScreen;
   private ArmyMenu armyMenu;
   private BattleArmyScreen battleArmyScreen;
   private HeroMenuScreen heroMenuScreen;
   private HeroAttachScreen heroAttachScreen;
   private DetachHeroMenu detachHeroMenu;
   private HeroInfoMenu heroInfoMenu;
   private DestinationMenuState destinationMenuState;
   private TargetSelectScreen targetSelectScreen;
   private ArmySelectScreen armySelectScreen;
   private CampaignIntroScreen campaignIntroScreen;
   private BattleResultScreen battleResultScreen;
   private CampaignAchievementScreen campaignAchievementScreen;
   private LandMenu landMenu;
   private SummonScreen summonScreen;
   private TargetSelectScreen2 targetSelectScreen2;
   private MoveDestinationScreen moveDestinationScreen;
   private RetreatScreen retreatScreen;
   private BattleTurnState battleTurnState;
   private RetreatScene retreatScene;
   private MoveAnimationScene moveAnimationScene;
   private UnitCommandScreen unitCommandScreen;
   private MenuScreen menuScreen;
   private UnitActionScene unitActionScene;
   private MoveSelectScreen moveSelectScreen;
   private MoveAnimationScreen moveAnimationScreen;
   private TargetSelectScene targetSelectScene;
   private AttackScene attackScene;
   private SpellMenuScreen spellMenuScreen;
   private BattleTargetSelectScreen battleTargetSelectScreen;
   private MagicScreen magicScreen;
   private BattleSetupScreen battleSetupScreen;
   private ActionPlaybackScreen actionPlaybackScreen;
   private BattleBonusState battleBonusState;
   private ResultScreen resultScreen;
   private UpgradeScreen upgradeScreen;
   private Skill selectedSkill;
   /**
    * Earlier screens with the newest on top; changeState trims it to ten entries.
    */
   private Stack stateStack;
   private Context context;
   /**
    * Helper for the most recently opened database; each save, load, summary or check opens a new
    * one by name.
    */
   private GameDbHelper database;
   private static GameSaveManager instance;
   /**
    * SQL snapshot built by buildSaveSql and written by writeSaveDatabase. It is kept between
    * calls, so saveResume writes whichever snapshot was taken last.
    */
   private StringBuffer saveBuffer;

   /**
    * Appends one INSERT per unit with 35 columns: land key, class, team, xp, bonus attack,
    * bonus defense, row, col, initiative, energy, owner, three charges, twenty statuses, base
    * class. restoreFromDatabase reads them by these positions, so the order must not change.
    */
   private static void appendUnitRows(StringBuffer buffer, ArrayList units, int landId) {
      int count = units.size();

      for(int i = 0; i < count; ++i) {
         BattleUnit unit = (BattleUnit)units.get(i);
         buffer.append("INSERT INTO Unit VALUES (");
         buffer.append(landId);
         buffer.append(',');
         buffer.append(unit.getUnitClass());
         buffer.append(',');
         buffer.append(unit.getTeam());
         buffer.append(',');
         buffer.append(unit.getXp());
         buffer.append(',');
         buffer.append(unit.getHp());
         buffer.append(',');
         buffer.append(unit.getMp());
         buffer.append(',');
         buffer.append(unit.getGridRow());
         buffer.append(',');
         buffer.append(unit.getGridCol());
         buffer.append(',');
         buffer.append(unit.getInitiative());
         buffer.append(',');
         buffer.append(unit.getEnergy());
         buffer.append(',');
         buffer.append(unit.getOwnerId());
         buffer.append(',');
         // The row layout has three charge columns, so a unit's skill count must be at most three.
         // A unit with two slots writes its two charges, and the padding loop adds one -1.
         int skillCount = unit.getSkillCount();

         int slot;
         for(slot = 0; slot < skillCount; ++slot) {
            buffer.append(unit.getCharge(slot));
            buffer.append(',');
         }

         // Pad the charge columns to three.
         for(slot = skillCount; slot < 3; ++slot) {
            buffer.append(-1);
            buffer.append(',');
         }

         // Statuses 0 to 18 are each followed by a comma. Status 19 is appended separately and is
         // followed by the comma before the base class column that closes the row.
         for(slot = 0; slot < 19; ++slot) {
            buffer.append(unit.getStatus(slot));
            buffer.append(',');
         }

         buffer.append(unit.getStatus(19));
         buffer.append(',');
         // Last column: class of the wrapped base unit, or -1 for a plain unit.
         if (unit.isHero()) {
            // Any unit reporting isHero must be a UnitDecorator, or this cast throws
            // ClassCastException.
            UnitDecorator decorator = (UnitDecorator)unit;
            buffer.append(decorator.getBase().getUnitClass());
         } else {
            buffer.append(-1);
         }

         // The closing ';' is the only separator between statements; writeSaveDatabase splits the
         // buffer on it.
         buffer.append(");");
      }

   }

   /**
    * Pre-increments, so the first id after construction is 1. computeReachableTiles uses the
    * result as a fresh stamp, which stays positive and so never equals the -1 that cells are reset
    * to.
    */
   public static long nextId() {
      return ++idCounter;
   }

   /**
    * Builds six kingdoms, the grid, the eight movement buckets, empty unit lists, the screen stack
    * and the lands. Screens are created later by initStates, which needs a view and a game thread.
    */
   private GameSaveManager() {
      this.kingdoms = new KingdomResources[]{new KingdomResources(), new KingdomResources(), new KingdomResources(), new KingdomResources(), new KingdomResources(), new KingdomResources()};
      this.kingdoms[0].setRecruitIds(new int[]{10, 11, 13, 14});
      this.kingdoms[1].setRecruitIds(new int[]{22, 23, 13, 14});
      this.kingdoms[2].setRecruitIds(new int[]{16, 17, 19, 20});
      this.kingdoms[3].setRecruitIds(new int[]{25, 26, 50, 51});
      this.kingdoms[4].setRecruitIds(new int[]{36, 37});
      // Index 5 is also the owner value that startNewGame and eradicateKingdoms write into lands
      // held by none of kingdoms 0 to 4.
      this.kingdoms[5].setRecruitIds(new int[0]);
      this.tileGrid = GridCell.createGridMesh();
      this.reachableBuckets = new ArrayList();
      // One bucket for each count of movement points left, 0 to 7.
      this.reachableBuckets.add(new ArrayList());
      this.reachableBuckets.add(new ArrayList());
      this.reachableBuckets.add(new ArrayList());
      this.reachableBuckets.add(new ArrayList());
      this.reachableBuckets.add(new ArrayList());
      this.reachableBuckets.add(new ArrayList());
      this.reachableBuckets.add(new ArrayList());
      this.reachableBuckets.add(new ArrayList());
      // Resets the static counter that nextId increments.
      idCounter = 0L;
      this.movingUnits = new ArrayList();
      this.fallenAttackers = new ArrayList();
      this.fallenDefenders = new ArrayList();
      this.stateStack = new Stack();
      this.initLandTypes();
      this.saveBuffer = new StringBuffer();
   }

   /**
    * Creates the instance on the first call and returns that same object afterwards.
    * shuffleTurnSeq and eradicateKingdoms read fields through this static reference, so they see
    * this object.
    */
   public static GameSaveManager getInstance() {
      if (instance == null) {
         instance = new GameSaveManager();
      }

      return instance;
   }

   /**
    * Land i is stored at index i. turnSeq starts in that same index order with turnSeqIndex 0,
    * before any shuffle.
    */
   private void initLandTypes() {
      this.lands = new Land[21];
      this.lands[0] = new LandZero();
      this.lands[1] = new LandOne();
      this.lands[2] = new LandTwo();
      this.lands[3] = new LandThree();
      this.lands[4] = new LandFour();
      this.lands[5] = new LandFive();
      this.lands[6] = new LandSix();
      this.lands[7] = new LandSeven();
      this.lands[8] = new LandEight();
      this.lands[9] = new LandNine();
      this.lands[10] = new LandTen();
      this.lands[11] = new LandEleven();
      this.lands[12] = new LandTwelve();
      this.lands[13] = new LandThirteen();
      this.lands[14] = new LandFourteen();
      this.lands[15] = new LandFifteen();
      this.lands[16] = new LandSixteen();
      this.lands[17] = new LandSeventeen();
      this.lands[18] = new LandEighteen();
      this.lands[19] = new LandNineteen();
      this.lands[20] = new LandTwenty();
      this.turnSeqIndex = 0;
      this.turnSeq = new ArrayList();

      // Adds the Land objects themselves, so turnSeq and lands share instances and an owner change
      // shows in both.
      for(int i = 0; i < this.lands.length; ++i) {
         this.turnSeq.add(this.lands[i]);
      }

   }

   /**
    * Clears saveBuffer and rewrites the whole game as INSERT statements for seven tables; nothing
    * touches the disk here. currentState and states are read, so initStates must have run first.
    */
   private void buildSaveSql() {
      this.saveBuffer.delete(0, this.saveBuffer.length());
      StringBuffer buffer = this.saveBuffer;
      int cursorRow;
      int cursorCol;
      // With no cursor tile the saved position falls back to row 10, col 10.
      if (this.cursorTile != null) {
         cursorRow = this.cursorTile.getRow();
         cursorCol = this.cursorTile.getCol();
      } else {
         cursorCol = 10;
         cursorRow = 10;
      }

      int selectedIndex;
      // The selected unit is stored as an index into the list for the current mode: the current
      // land's units in mode 1, moving units in mode 0. indexOf gives -1 when the unit is not in
      // that list, which restores as no selection.
      if (this.mode == 1 && this.selectedUnit != null) {
         selectedIndex = this.lands[this.currentLandIndex].getUnits().indexOf(this.selectedUnit);
      } else if (this.mode == 0 && this.selectedUnit != null) {
         selectedIndex = this.movingUnits.indexOf(this.selectedUnit);
      } else {
         selectedIndex = -1;
      }

      // Column order: player, difficulty, turn count, attacker, current and destination land,
      // battle turn, turn sequence index, cursor row and col, selection index, mode, exp gained,
      // screen id, save time in ms. readSaveSummary reads column 14 as that time.
      buffer.append("INSERT INTO Game VALUES (").append(this.playerIndex).append(',').append(this.difficulty).append(',').append(this.turnCount).append(',').append(this.attackerLandIndex).append(',').append(this.currentLandIndex).append(',').append(this.destinationLandIndex).append(',').append(this.battleTurn).append(',').append(this.turnSeqIndex).append(',').append(cursorRow).append(',').append(cursorCol).append(',').append(selectedIndex).append(',').append(this.mode).append(',').append(this.expGained).append(',').append(this.currentState.getScreenId()).append(',').append(System.currentTimeMillis()).append(");");
      // Stack rows are numbered from 1 in iteration order, which for java.util.Stack runs from the
      // bottom entry to the top.
      int position = 1;

      Screen screen;
      for(Iterator iterator = this.stateStack.iterator(); iterator.hasNext(); ++position) {
         screen = (Screen)iterator.next();
         buffer.append("INSERT INTO GameStateStack VALUES (");
         buffer.append(position);
         buffer.append(',');
         buffer.append(screen.getScreenId());
         buffer.append(");");
      }

      // One viewport row per screen, keyed by its index in states. restoreFromDatabase gives row i
      // back to states[i], so the list order must match between save and load.
      int count = this.states.size();

      for(int i = 0; i < count; ++i) {
         ViewTransform transform = ((Screen)this.states.get(i)).getViewport();
         buffer.append("INSERT INTO GameStateScaleAndOffset VALUES (");
         buffer.append(i);
         buffer.append(',');
         buffer.append(transform.scaleX);
         buffer.append(',');
         buffer.append(transform.scaleY);
         buffer.append(',');
         buffer.append(transform.offsetX);
         buffer.append(',');
         buffer.append(transform.offsetY);
         buffer.append(");");
      }

      count = this.lands.length;

      // One LandBasicInfo row per land, followed by that land's units saved with its index as land
      // id.
      for(int i = 0; i < count; ++i) {
         Land land = this.lands[i];
         buffer.append("INSERT INTO LandBasicInfo VALUES (");
         buffer.append(i);
         buffer.append(',');
         buffer.append(land.getOwner());
         buffer.append(',');
         // The turn-order sort key last set by shuffleTurnSeq, saved so that a restored land keeps
         // it.
         buffer.append(land.getRandomNumber());
         buffer.append(',');
         buffer.append(land.getRandomHero(0));
         buffer.append(',');
         buffer.append(land.getRandomHero(1));
         buffer.append(");");
         appendUnitRows(buffer, this.lands[i].getUnits(), i);
      }

      // Lists outside the lands use the negative land ids -1, -2 and -3, which restoreFromDatabase
      // reads before land 0.
      appendUnitRows(this.saveBuffer, this.movingUnits, -1);
      appendUnitRows(this.saveBuffer, this.fallenAttackers, -2);
      appendUnitRows(this.saveBuffer, this.fallenDefenders, -3);
      count = this.kingdoms.length;

      // One Kingdom row per entry, including index 5; restore uses column 0 to find the entry
      // again.
      for(int i = 0; i < count; ++i) {
         KingdomResources kingdom = this.kingdoms[i];
         buffer.append("INSERT INTO Kingdom VALUES (");
         buffer.append(i);
         buffer.append(',');
         buffer.append(kingdom.getGold());
         buffer.append(',');
         buffer.append(kingdom.getMana());
         buffer.append(',');
         buffer.append(kingdom.getToken());
         buffer.append(',');
         buffer.append(kingdom.getStatus());
         buffer.append(");");
      }

      count = this.turnSeq.size();

      // Each turn position is stored with the index of its land. For example, if lands[7] is first
      // in turn order the row is (0,7), and restore puts lands[7] back at position 0.
      for(int i = 0; i < count; ++i) {
         Land land = (Land)this.turnSeq.get(i);
         buffer.append("INSERT INTO LandTurnSeq VALUES (");
         buffer.append(i);
         buffer.append(',');
         buffer.append(java.util.Arrays.asList(this.lands).indexOf(land));
         buffer.append(");");
      }

   }

   /**
    * Does nothing when saveBuffer is empty, so a named save is changed only after a snapshot has
    * filled the buffer. Otherwise it empties all seven tables of that database and runs the
    * buffered inserts, which replaces the earlier contents instead of merging with them.
    */
   private void writeSaveDatabase(String name) {
      int length = this.saveBuffer.length();
      if (length > 0) {
         this.saveBuffer.toString();
         this.database = new GameDbHelper(this.context, name);
         SQLiteDatabase db = this.database.getWritableDatabase();
         db.execSQL("DELETE FROM Game;");
         db.execSQL("DELETE FROM GameStateStack;");
         db.execSQL("DELETE FROM GameStateScaleAndOffset;");
         db.execSQL("DELETE FROM LandBasicInfo;");
         db.execSQL("DELETE FROM Unit;");
         db.execSQL("DELETE FROM LandTurnSeq;");
         db.execSQL("DELETE FROM Kingdom;");
         // Run each ';'-terminated statement of the buffer on its own.
         int start = 0;

         // start moves past each ';', so each statement runs as the text between two separators
         // without its terminator. For "A;B;", the calls are execSQL("A") and then execSQL("B").
         for(int i = 1; i < length; ++i) {
            if (this.saveBuffer.charAt(i) == ';') {
               db.execSQL(this.saveBuffer.substring(start, i));
               start = i + 1;
            }
         }

         db.close();
      }

   }

   /**
    * Resets kingdoms 0 to 4 and every land for a fresh campaign. Difficulty, turnSeq, turnSeqIndex
    * and kingdom 5 keep their current values.
    */
   public final void startNewGame(int playerIndex) {
      this.playerIndex = playerIndex;
      this.turnCount = 0;
      // Each token is a random int from 0 to 99999.
      this.kingdoms[0].setToken((int)(Math.random() * 100000.0D));
      this.kingdoms[1].setToken((int)(Math.random() * 100000.0D));
      this.kingdoms[2].setToken((int)(Math.random() * 100000.0D));
      this.kingdoms[3].setToken((int)(Math.random() * 100000.0D));
      this.kingdoms[4].setToken((int)(Math.random() * 100000.0D));
      this.kingdoms[0].setGold(100);
      this.kingdoms[0].setMana(100);
      this.kingdoms[0].setStatus(0);
      this.kingdoms[1].setGold(100);
      this.kingdoms[1].setMana(100);
      this.kingdoms[1].setStatus(0);
      this.kingdoms[2].setGold(100);
      this.kingdoms[2].setMana(100);
      this.kingdoms[2].setStatus(0);
      this.kingdoms[3].setGold(100);
      this.kingdoms[3].setMana(100);
      this.kingdoms[3].setStatus(0);
      this.kingdoms[4].setGold(100);
      this.kingdoms[4].setMana(100);
      this.kingdoms[4].setStatus(0);

      // Every land first becomes unclaimed under owner 5 with no units, and then five starting
      // lands are handed out.
      for(int i = 0; i < this.lands.length; ++i) {
         Land land = this.lands[i];
         land.setOwner(5);
         land.getUnits().clear();
      }

      // Kingdom k, for k = 0 to 4, gets land 0, 5, 10, 14 or 20 in that order. Each land gets one
      // unit from BattleUnitFactory.create(k + 1, 0), whose team is set to the land's owner.
      Land land0 = this.lands[0];
      land0.setOwner(0);
      ArrayList units0 = land0.getUnits();
      units0.clear();
      BattleUnit unit0 = BattleUnitFactory.create(1, 0);
      unit0.setTeam(land0.getOwner());
      units0.add(unit0);
      Land land5 = this.lands[5];
      land5.setOwner(1);
      ArrayList units5 = land5.getUnits();
      units5.clear();
      BattleUnit unit5 = BattleUnitFactory.create(2, 0);
      unit5.setTeam(land5.getOwner());
      units5.add(unit5);
      Land land10 = this.lands[10];
      land10.setOwner(2);
      ArrayList units10 = land10.getUnits();
      units10.clear();
      BattleUnit unit10 = BattleUnitFactory.create(3, 0);
      unit10.setTeam(land10.getOwner());
      units10.add(unit10);
      Land land14 = this.lands[14];
      land14.setOwner(3);
      ArrayList units14 = land14.getUnits();
      units14.clear();
      BattleUnit unit14 = BattleUnitFactory.create(4, 0);
      unit14.setTeam(land14.getOwner());
      units14.add(unit14);
      Land land20 = this.lands[20];
      land20.setOwner(4);
      ArrayList units20 = land20.getUnits();
      units20.clear();
      BattleUnit unit20 = BattleUnitFactory.create(5, 0);
      unit20.setTeam(land20.getOwner());
      units20.add(unit20);

      // Every unit on a land gets initiative 1; after the steps above those are only the five
      // starting units.
      for(int i = 0; i < this.lands.length; ++i) {
         ArrayList units = this.lands[i].getUnits();
         int count = units.size();

         for(int j = 0; j < count; ++j) {
            BattleUnit unit = (BattleUnit)units.get(j);
            unit.setInitiative(1);
         }
      }

   }

   public final void setDifficulty(int difficulty) {
      this.difficulty = difficulty;
   }

   public final void advanceTurnSeq() {
      ++this.turnSeqIndex;
   }

   public final void retreatTurnSeq() {
      --this.turnSeqIndex;
   }

   /**
    * Gives each land a sort key and sorts turnSeq by it with RandomNumberComparator. Random keys
    * span 0 to 999999. The index is reset to -1, so advanceTurnSeq must run before getActiveLand
    * reads the first land.
    */
   public final void shuffleTurnSeq() {
      int count = this.turnSeq.size();
      // Read through the static instance, which is this same object because getInstance is the
      // only place an instance is created.
      int player = instance.playerIndex;

      for(int i = 0; i < count; ++i) {
         Land land = (Land)this.turnSeq.get(i);
         // On the first turn the player's lands get a key above every random one.
         if (this.turnCount == 1 && land.getOwner() == player) {
            land.setRandomNumber(1100000);
         } else {
            land.setRandomNumber((int)(Math.random() * 1000000.0D));
         }
      }

      RandomNumberComparator comparator = new RandomNumberComparator(RandomNumberComparator.DESCENDING);
      Collections.sort(this.turnSeq, comparator);
      // An index of -1 means no land is active yet; getActiveLand must not be called until
      // advanceTurnSeq has raised it to 0.
      this.turnSeqIndex = -1;
   }

   /**
    * Returns null once turnSeqIndex reaches the list size, for example index 21 with 21 lands.
    */
   public final Land getActiveLand() {
      return this.turnSeqIndex < this.turnSeq.size() ? (Land)this.turnSeq.get(this.turnSeqIndex) : null;
   }

   public final KingdomResources getKingdom(int index) {
      return this.kingdoms[index];
   }

   /**
    * The kingdom at playerIndex, i.e. the player's own resources.
    */
   public final KingdomResources getCurrentKingdom() {
      return this.kingdoms[this.playerIndex];
   }

   /**
    * In mode 1 the player acts when they own the current land; in any other mode, when they own
    * the attacker land. Example: player 0 owns attacker land 3 and land 8 is current; mode 0 gives
    * true, and mode 1 gives false unless land 8 is also theirs.
    */
   public final boolean isPlayerTurn() {
      Land currentLand = this.lands[this.currentLandIndex];
      Land attackerLand = this.lands[this.attackerLandIndex];
      boolean ownsCurrent = false;
      boolean ownsAttacker = false;
      boolean battleMode = false;
      if (currentLand.getOwner() == this.playerIndex) {
         ownsCurrent = true;
      }

      if (attackerLand.getOwner() == this.playerIndex) {
         ownsAttacker = true;
      }

      if (this.mode == 1) {
         battleMode = true;
      }

      return ownsCurrent && battleMode || ownsAttacker && !battleMode;
   }

   /**
    * Moves each of kingdoms 0 to 4 that is in status 1 to status 2, and sets all of its lands to
    * owner 5 with their units cleared. Kingdoms already in status 2 are skipped, so repeating the
    * call changes nothing.
    */
   public final void eradicateKingdoms() {
      for(int i = 0; i < 5; ++i) {
         KingdomResources kingdom = instance.kingdoms[i];
         if (kingdom.getStatus() == 1) {
            kingdom.setStatus(2);

            for(int j = 0; j < this.lands.length; ++j) {
               Land land = this.lands[j];
               if (land.getOwner() == i) {
                  land.setOwner(5);
                  land.getUnits().clear();
               }
            }
         }
      }

   }

   public final void incrementTurnCount() {
      ++this.turnCount;
   }

   public final int getTurnCount() {
      return this.turnCount;
   }

   public final int getPlayerIndex() {
      return this.playerIndex;
   }

   public final int getAttackerLandIndex() {
      return this.attackerLandIndex;
   }

   public final int getCurrentLandIndex() {
      return this.currentLandIndex;
   }

   public final int getDestinationLandIndex() {
      return this.destinationLandIndex;
   }

   /**
    * Returns the array held here, so changes made through it appear in the next snapshot.
    */
   public final Land[] getLands() {
      return this.lands;
   }

   /**
    * Returns the list held here; reordering it changes turn order and what saves record.
    */
   public final ArrayList getTurnSeq() {
      return this.turnSeq;
   }

   public final BattleUnit getSelectedUnit() {
      return this.selectedUnit;
   }

   public final void setSelectedUnit(BattleUnit unit) {
      this.selectedUnit = unit;
   }

   public final GridCell getCursorTile() {
      return this.cursorTile;
   }

   public final void setCursorTile(GridCell tile) {
      this.cursorTile = tile;
   }

   public final int getDifficulty() {
      return this.difficulty;
   }

   public final int getExpGained() {
      return this.expGained;
   }

   /**
    * selectedUnit must be set. The experience gained is capped at the unit's remaining XP, so
    * asking for 50 with 30 remaining stores 30.
    */
   public final void setExpGained(int expGained) {
      this.expGained = Math.min(this.selectedUnit.getXpRemaining(), expGained);
   }

   public final EffectState getRules() {
      return this.rules;
   }

   public final void setRules(EffectState rules) {
      this.rules = rules;
   }

   /**
    * Updates the unit's position and both grid cells. The new cell is filled before the old one is
    * cleared, and a move to the same cell is skipped, because clearing the old cell there would
    * remove the unit that was just placed. Any unit already on the new cell is replaced in that
    * cell without being moved.
    */
   public final void moveUnit(BattleUnit unit, int row, int col) {
      int oldRow = unit.getGridRow();
      int oldCol = unit.getGridCol();
      if (oldRow != row || oldCol != col) {
         unit.setGridPosition(row, col);
         this.tileGrid[row][col].setUnit(unit);
         this.tileGrid[oldRow][oldCol].setUnit(null);
      }

   }

   /**
    * Clears result and fills it with the empty tiles the unit can end its move on, using the
    * current land's terrain and the unit's movement type and range. Cells wait in reachableBuckets
    * under the points left on arrival and are expanded from the highest count down. Each cell is
    * stamped the first time it is queued or listed and is not examined again, so when every step
    * costs at least one point it is settled with the most points it can have.
    */
   public final void computeReachableTiles(BattleUnit unit, ArrayList result) {
      ArrayList tiles;
      if (result == null) {
         tiles = new ArrayList();
      } else {
         result.clear();
         tiles = result;
      }

      int i;
      for(i = 0; i < this.reachableBuckets.size(); ++i) {
         ((ArrayList)this.reachableBuckets.get(i)).clear();
      }

      GridCell[][] grid = this.tileGrid;

      for(i = 0; i < grid.length; ++i) {
         for(int j = 0; j < grid[0].length; ++j) {
            // Resets every cell's stamp so that no stamp left from an earlier search can match
            // this one.
            grid[i][j].setTimestamp(-1L);
         }
      }

      int[][] terrain = this.lands[this.currentLandIndex].getTerrain();
      long stamp = nextId();
      int owner = unit.getOwnerId();
      int movementType = unit.getMovementType();
      int range = unit.getMoveRange();
      GridCell start = grid[unit.getGridRow()][unit.getGridCol()];
      start.setTimestamp(stamp);
      // The start cell is stamped, so it is never re-entered or listed as a destination, and its
      // null cameFrom ends any path traced back from a listed tile.
      start.setCameFrom(null);
      ((ArrayList)this.reachableBuckets.get(range)).add(start);

      // Buckets are indexed by the movement points left; expand from the most to the fewest.
      for(int remaining = range; remaining > 0; --remaining) {
         ArrayList bucket = (ArrayList)this.reachableBuckets.get(remaining);
         // The size is taken before the loop, so cells added to this same bucket during the loop
         // are not expanded in this pass.
         int bucketSize = bucket.size();

         for(int k = 0; k < bucketSize; ++k) {
            GridCell cell = (GridCell)bucket.get(k);
            GridCell[] neighbors = cell.getNeighbors();
            int neighborCount = neighbors.length;

            for(int n = 0; n < neighborCount; ++n) {
               GridCell next = neighbors[n];
               if (next.getTimestamp() != stamp) {
                  BattleUnit occupant = neighbors[n].getUnit();
                  // Tiles held by units of the same owner can be passed through but are never
                  // listed as end tiles, because only empty tiles are added.
                  if (occupant == null || occupant.getOwnerId() == owner) {
                     // cameFrom is written on every neighbor examined, but listed tiles are
                     // stamped and never examined again. A listed tile therefore keeps the cell it
                     // was first reached from, and following cameFrom leads back to the start.
                     next.setCameFrom(cell);
                     int row = next.getRow();
                     int col = next.getCol();
                     // A tile next to an enemy stops further movement.
                     boolean nearEnemy = false;
                     GridCell[] around = next.getNeighbors();

                     for(int m = 0; m < around.length; ++m) {
                        BattleUnit other = around[m].getUnit();
                        if (other != null && other.getOwnerId() != owner) {
                           nearEnemy = true;
                           break;
                        }
                     }

                     int tileType = terrain[row][col];
                     // The cost depends on the terrain type of the tile entered and the unit's
                     // movement type. Example: with range 3, entering a tile that costs 2 leaves
                     // 1, so the tile is queued in bucket 1 and listed; from there, a tile costing
                     // 2 gives -1 and is not reached.
                     int left = remaining - GameConstants.movementCosts[tileType][movementType];
                     // Only tiles with points left and no adjacent enemy are expanded further; a
                     // tile beside an enemy can still be listed as an end tile.
                     if (left > 0 && !nearEnemy) {
                        next.setTimestamp(stamp);
                        ((ArrayList)this.reachableBuckets.get(left)).add(next);
                     }

                     // A tile reached with exactly 0 points left is listed as an end tile but is
                     // not expanded.
                     if (left >= 0 && occupant == null) {
                        next.setTimestamp(stamp);
                        tiles.add(next);
                     }
                  }
               }
            }
         }
      }

   }

   public final ArrayList getMovingUnits() {
      return this.movingUnits;
   }

   public final ArrayList getFallenAttackers() {
      return this.fallenAttackers;
   }

   public final ArrayList getFallenDefenders() {
      return this.fallenDefenders;
   }

   public final Screen getCurrentState() {
      return this.currentState;
   }

   /**
    * Creates every screen in a fixed order. restoreFromDatabase maps saved screen ids and viewport
    * rows back through positions in this list, so inserting or reordering entries changes how
    * existing saves are read. The final changeState pushes nothing on the first call, because
    * currentState is still null.
    */
   public final void initStates(GameView view, GameThread gameThread) {
      this.states = new ArrayList();
      this.states.add(this.mainMenuScreen = new MainMenuScreen(view, gameThread, 0));
      this.states.add(this.kingdomScreen = new KingdomScreen(view, gameThread));
      this.states.add(this.introScreen = new IntroScreen(view, gameThread));
      this.states.add(this.difficultyScreen = new DifficultyScreen(view, gameThread));
      this.states.add(this.saveScreen = new SaveScreen(view, gameThread));
      this.states.add(this.achievementScreen = new AchievementScreen(view, gameThread));
      this.states.add(this.saveMenuScreen = new SaveMenuScreen(view, gameThread));
      this.states.add(this.endTurnScreen = new EndTurnScreen(view, gameThread));
      this.states.add(this.cameraFocusState = new CameraFocusState(view, gameThread));
      this.states.add(this.reinforceState = new ReinforceState(view, gameThread));
      this.states.add(this.newHeroNotice = new NewHeroNotice(view, gameThread));
      this.states.add(this.hireHeroMenu = new HireHeroMenu(view, gameThread));
      this.states.add(this.hireScreen = new HireScreen(view, gameThread));
      this.states.add(this.armyMenu = new ArmyMenu(view, gameThread));
      this.states.add(this.battleArmyScreen = new BattleArmyScreen(view, gameThread));
      this.states.add(this.heroMenuScreen = new HeroMenuScreen(view, gameThread, 15));
      this.states.add(this.heroAttachScreen = new HeroAttachScreen(view, gameThread));
      this.states.add(this.detachHeroMenu = new DetachHeroMenu(view, gameThread));
      this.states.add(this.heroInfoMenu = new HeroInfoMenu(view, gameThread, 18));
      this.states.add(this.destinationMenuState = new DestinationMenuState(view, gameThread, 19));
      this.states.add(this.targetSelectScreen = new TargetSelectScreen(view, gameThread));
      this.states.add(this.armySelectScreen = new ArmySelectScreen(view, gameThread));
      this.states.add(this.campaignIntroScreen = new CampaignIntroScreen(view, gameThread));
      this.states.add(this.battleResultScreen = new BattleResultScreen(view, gameThread));
      this.states.add(this.campaignAchievementScreen = new CampaignAchievementScreen(view, gameThread));
      this.states.add(this.landMenu = new LandMenu(view, gameThread));
      this.states.add(this.summonScreen = new SummonScreen(view, gameThread));
      this.states.add(this.targetSelectScreen2 = new TargetSelectScreen2(view, gameThread));
      this.states.add(this.moveDestinationScreen = new MoveDestinationScreen(view, gameThread));
      this.states.add(this.retreatScreen = new RetreatScreen(view, gameThread));
      this.states.add(this.battleTurnState = new BattleTurnState(view, gameThread));
      this.states.add(this.retreatScene = new RetreatScene(view, gameThread));
      this.states.add(this.moveAnimationScene = new MoveAnimationScene(view, gameThread));
      this.states.add(this.unitCommandScreen = new UnitCommandScreen(view, gameThread));
      this.states.add(this.menuScreen = new MenuScreen(view, gameThread));
      this.states.add(this.unitActionScene = new UnitActionScene(view, gameThread));
      this.states.add(this.moveSelectScreen = new MoveSelectScreen(view, gameThread));
      this.states.add(this.moveAnimationScreen = new MoveAnimationScreen(view, gameThread));
      this.states.add(this.targetSelectScene = new TargetSelectScene(view, gameThread));
      this.states.add(this.attackScene = new AttackScene(view, gameThread));
      this.states.add(this.spellMenuScreen = new SpellMenuScreen(view, gameThread));
      this.states.add(this.battleTargetSelectScreen = new BattleTargetSelectScreen(view, gameThread));
      this.states.add(this.magicScreen = new MagicScreen(view, gameThread));
      this.states.add(this.battleSetupScreen = new BattleSetupScreen(view, gameThread));
      this.states.add(this.actionPlaybackScreen = new ActionPlaybackScreen(view, gameThread));
      this.states.add(this.battleBonusState = new BattleBonusState(view, gameThread));
      this.states.add(this.resultScreen = new ResultScreen(view, gameThread));
      this.states.add(this.upgradeScreen = new UpgradeScreen(view, gameThread));
      this.changeState(this.mainMenuScreen);
      String sizeMessage = "GameStateList.size():" + this.states.size();
   }

   public final Screen getMainMenuScreen() {
      return this.mainMenuScreen;
   }

   public final Screen getKingdomScreen() {
      return this.kingdomScreen;
   }

   /**
    * Mode decides both the isPlayerTurn rule and which list the saved selection index refers to.
    */
   public final void setMode(int mode) {
      this.mode = mode;
   }

   public final Screen getDifficultyScreen() {
      return this.difficultyScreen;
   }

   public final Screen getSaveScreen() {
      return this.saveScreen;
   }

   public final Screen getIntroScreen() {
      return this.introScreen;
   }

   public final Screen getAchievementScreen() {
      return this.achievementScreen;
   }

   public final Screen getSaveMenuScreen() {
      return this.saveMenuScreen;
   }

   public final Screen getEndTurnScreen() {
      return this.endTurnScreen;
   }

   public final Screen getCameraFocusState() {
      return this.cameraFocusState;
   }

   public final Screen getReinforceState() {
      return this.reinforceState;
   }

   public final Screen getNewHeroNotice() {
      return this.newHeroNotice;
   }

   public final Screen getHireHeroMenu() {
      return this.hireHeroMenu;
   }

   public final Screen getHireScreen() {
      return this.hireScreen;
   }

   public final Screen getArmyMenu() {
      return this.armyMenu;
   }

   public final Screen getBattleArmyScreen() {
      return this.battleArmyScreen;
   }

   public final Screen getHeroMenuScreen() {
      return this.heroMenuScreen;
   }

   public final Screen getHeroAttachScreen() {
      return this.heroAttachScreen;
   }

   public final Screen getDetachHeroMenu() {
      return this.detachHeroMenu;
   }

   public final Screen getHeroInfoMenu() {
      return this.heroInfoMenu;
   }

   public final Screen getDestinationMenuState() {
      return this.destinationMenuState;
   }

   public final Screen getTargetSelectScreen() {
      return this.targetSelectScreen;
   }

   public final Screen getArmySelectScreen() {
      return this.armySelectScreen;
   }

   public final Screen getCampaignIntroScreen() {
      return this.campaignIntroScreen;
   }

   public final Screen getBattleResultScreen() {
      return this.battleResultScreen;
   }

   public final Screen getCampaignAchievementScreen() {
      return this.campaignAchievementScreen;
   }

   public final Screen getLandMenu() {
      return this.landMenu;
   }

   public final Screen getSummonScreen() {
      return this.summonScreen;
   }

   public final Screen getMoveDestinationScreen() {
      return this.moveDestinationScreen;
   }

   public final Screen getRetreatScreen() {
      return this.retreatScreen;
   }

   public final Screen getBattleTurnState() {
      return this.battleTurnState;
   }

   public final Screen getRetreatScene() {
      return this.retreatScene;
   }

   public final Screen getMoveAnimationScene() {
      return this.moveAnimationScene;
   }

   public final Screen getUnitCommandScreen() {
      return this.unitCommandScreen;
   }

   public final Screen getMenuScreen() {
      return this.menuScreen;
   }

   public final Screen getUnitActionScene() {
      return this.unitActionScene;
   }

   public final Screen getMoveSelectScreen() {
      return this.moveSelectScreen;
   }

   public final Screen getMoveAnimationScreen() {
      return this.moveAnimationScreen;
   }

   public final Screen getTargetSelectScene() {
      return this.targetSelectScene;
   }

   public final Screen getAttackScene() {
      return this.attackScene;
   }

   public final Screen getSpellMenuScreen() {
      return this.spellMenuScreen;
   }

   public final Screen getBattleTargetSelectScreen() {
      return this.battleTargetSelectScreen;
   }

   public final Screen getMagicScreen() {
      return this.magicScreen;
   }

   public final Screen getBattleSetupScreen() {
      return this.battleSetupScreen;
   }

   public final Screen getActionPlaybackScreen() {
      return this.actionPlaybackScreen;
   }

   public final Screen getBattleBonusState() {
      return this.battleBonusState;
   }

   public final Screen getResultScreen() {
      return this.resultScreen;
   }

   public final Screen getUpgradeScreen() {
      return this.upgradeScreen;
   }

   public final void setSelectedSkill(Skill skill) {
      this.selectedSkill = skill;
   }

   public final Skill getSelectedSkill() {
      return this.selectedSkill;
   }

   /**
    * Does nothing when screen is already current. Otherwise the old screen is pushed and the stack
    * trimmed to ten, and the new screen is set before buildSaveSql runs, because the snapshot
    * records currentState's screen id. Only the buffer is refreshed here; saveResume later writes
    * it to disk.
    */
   public final void changeState(Screen screen) {
      if (this.currentState != screen) {
         if (this.currentState != null) {
            this.stateStack.push(this.currentState);
            // Keep only the ten most recent states.
            if (this.stateStack.size() > 10) {
               // Drops the oldest entry, which sits at the bottom of the stack.
               this.stateStack.removeElementAt(0);
            }
         }

         this.currentState = screen;
         if (this.currentState.isDone()) {
            this.buildSaveSql();
         }

         // enter runs after the snapshot is taken, so the saved state is the one from before the
         // new screen starts.
         this.currentState.enter();
      }

   }

   /**
    * Returns to the previous screen without pushing the current one, so going back does not add to
    * the history. Stack.pop throws EmptyStackException when no earlier screen is stored, and with
    * reenter false the screen resumes without enter being called.
    */
   public final Screen popState(boolean reenter) {
      this.currentState = (Screen)this.stateStack.pop();
      if (reenter) {
         this.currentState.enter();
      }

      return this.currentState;
   }

   public final void resetBattleTurn() {
      this.battleTurn = 0;
   }

   public final void incrementBattleTurn() {
      ++this.battleTurn;
   }

   public final int getBattleTurn() {
      return this.battleTurn;
   }

   public final GridCell[][] getTileGrid() {
      return this.tileGrid;
   }

   public final Context getContext() {
      return this.context;
   }

   public final void setContext(Context context) {
      this.context = context;
   }

   /**
    * Takes a fresh snapshot and writes it under name, replacing that database's contents.
    * buildSaveSql always appends at least the Game row, so the write is never skipped.
    */
   public final void saveGame(String name) {
      this.buildSaveSql();
      this.writeSaveDatabase(name);
   }

   public final void setCurrentLandIndex(int index) {
      this.currentLandIndex = index;
   }

   public final void setAttackerLandIndex(int index) {
      this.attackerLandIndex = index;
   }

   public final void setDestinationLandIndex(int index) {
      this.destinationLandIndex = index;
   }

   /**
    * Only records landIndex as the destination; no unit is moved and the grid is not changed here.
    */
   public final void moveSelectedUnitTo(int landIndex) {
      this.destinationLandIndex = landIndex;
   }

   /**
    * Reads a save made by writeSaveDatabase back into this object, covering screen history,
    * viewports, lands, turn order, all unit lists, kingdoms and the Game row, then rebuilds the
    * grid and enters the saved screen. initStates must have run, and LandBasicInfo must hold one
    * row per land, because those rows are read in sequence with no count check.
    */
   public final void restoreFromDatabase(String name) {
      this.database = new GameDbHelper(this.context, name);
      SQLiteDatabase db = this.database.getWritableDatabase();
      this.stateStack.clear();
      Cursor cursor = db.query("GameStateStack", null, null, null, null, null, null);

      while(cursor.moveToNext()) {
         // Column 1 holds the screen id written by buildSaveSql and is used as an index into
         // states; each row is added on top of the ones before it.
         this.stateStack.add((Screen)this.states.get(cursor.getInt(1)));
      }

      cursor.close();
      cursor = db.query("GameStateScaleAndOffset", null, null, null, null, null, null);

      for(int i = 0; cursor.moveToNext(); ++i) {
         ViewTransform transform = ((Screen)this.states.get(i)).getViewport();
         // The current and target scale and offset both get the saved value, so the two start out
         // equal.
         transform.scaleX = cursor.getFloat(1);
         transform.targetScaleX = cursor.getFloat(1);
         transform.scaleY = cursor.getFloat(2);
         transform.targetScaleY = cursor.getFloat(2);
         transform.offsetX = cursor.getFloat(3);
         transform.targetOffsetX = cursor.getFloat(3);
         transform.offsetY = cursor.getFloat(4);
         transform.targetOffsetY = cursor.getFloat(4);
         String loadMessage = "loading scaleAndOffset:" + transform.scaleX + "," + transform.scaleY + ", " + transform.offsetX + "," + transform.offsetY;
      }

      cursor.close();
      cursor = db.query("LandBasicInfo", null, null, null, null, null, null);
      // Moves to the first row here because the loop reads before it advances; row i fills
      // lands[i].
      cursor.moveToFirst();

      int landCount = this.lands.length;
      for(int i = 0; i < landCount; ++i) {
         Land land = this.lands[i];
         land.setOwner(cursor.getInt(1));
         land.setRandomNumber(cursor.getInt(2));
         land.setRandomHero(cursor.getInt(3), 0);
         land.setRandomHero(cursor.getInt(4), 1);
         cursor.moveToNext();
      }

      cursor.close();
      // Sorted on mSeqId so that the rebuilt list follows the saved turn positions, with column 1
      // giving each land's index.
      cursor = db.query("LandTurnSeq", null, null, null, null, null, "mSeqId");
      this.turnSeq.clear();

      while(cursor.moveToNext()) {
         this.turnSeq.add(this.lands[cursor.getInt(1)]);
      }

      cursor.close();

      // Negative ids select the moving (-1), fallen attacker (-2) and fallen defender (-3) lists.
      for(int landId = -3; landId < landCount; ++landId) {
         ArrayList units;
         if (landId >= 0) {
            units = this.lands[landId].getUnits();
         } else if (landId == -1) {
            units = this.movingUnits;
         } else if (landId == -2) {
            units = this.fallenAttackers;
         } else {
            units = this.fallenDefenders;
         }

         units.clear();
         // Each list is cleared and then filled only from the rows saved under its own land id.
         Cursor unitCursor = db.query("Unit", null, "mLandId=" + landId, null, null, null, null);

         while(unitCursor.moveToNext()) {
            // The last column holds the base class, with -1 marking a plain unit.
            int baseClass = unitCursor.getInt(unitCursor.getColumnCount() - 1);
            BattleUnit unit;
            if (baseClass < 0) {
               // Column 3 holds the value written from getXp and is passed as the second
               // creation argument.
               unit = BattleUnitFactory.create(unitCursor.getInt(1), unitCursor.getInt(3));
            } else {
               BattleUnit base = BattleUnitFactory.create(baseClass, unitCursor.getInt(3));
               int unitClass = unitCursor.getInt(1);
               unitCursor.getInt(3);
               // For a wrapped unit, the base is rebuilt from the saved base class and the wrapper
               // from column 1, mirroring how units reporting isHero were written.
               UnitDecorator decorator = UnitFactory.createUnit(unitClass);
               decorator.wrap(base);
               unit = decorator;
            }

            unit.setTeam(unitCursor.getInt(2));
            unit.setHp(unitCursor.getInt(4));
            unit.setMp(unitCursor.getInt(5));
            unit.setGridPosition(unitCursor.getInt(6), unitCursor.getInt(7));
            unit.setInitiative(unitCursor.getInt(8));
            unit.setEnergy(unitCursor.getInt(9));
            unit.setOwnerId(unitCursor.getInt(10));
            int column = 11;
            // Charges are read for the rebuilt unit's own slots starting at column 11. Statuses
            // always start at column 14, because the writer padded the charge columns to three.
            int skillCount = unit.getSkillCount();

            for(int slot = 0; slot < skillCount; ++slot) {
               unit.setCharge(slot, unitCursor.getInt(column));
               ++column;
            }

            int statusColumn = 14;

            for(int slot = 0; slot < 20; ++slot) {
               unit.setStatus(slot, unitCursor.getInt(statusColumn));
               ++statusColumn;
            }

            units.add(unit);
         }

         unitCursor.close();
      }

      cursor = db.query("Kingdom", null, null, null, null, null, null);

      while(cursor.moveToNext()) {
         // Column 0 holds the kingdom index, so rows can arrive in any order.
         KingdomResources kingdom = this.kingdoms[cursor.getInt(0)];
         kingdom.setGold(cursor.getInt(1));
         kingdom.setMana(cursor.getInt(2));
         kingdom.setToken(cursor.getInt(3));
         kingdom.setStatus(cursor.getInt(4));
      }

      cursor.close();
      cursor = db.query("Game", null, null, null, null, null, null);
      // With no Game row these fields keep their current values, and the current screen is entered
      // unchanged at the end.
      if (cursor.moveToFirst()) {
         this.playerIndex = cursor.getInt(0);
         this.difficulty = cursor.getInt(1);
         this.turnCount = cursor.getInt(2);
         this.attackerLandIndex = cursor.getInt(3);
         this.currentLandIndex = cursor.getInt(4);
         this.destinationLandIndex = cursor.getInt(5);
         this.battleTurn = cursor.getInt(6);
         this.turnSeqIndex = cursor.getInt(7);
         int cursorRow = cursor.getInt(8);
         int cursorCol = cursor.getInt(9);
         // A save taken with no cursor tile stored 10,10, so it restores to tile [10][10] instead
         // of null.
         if (cursorRow >= 0 && cursorCol >= 0) {
            this.cursorTile = this.tileGrid[cursorRow][cursorCol];
         }

         // Mode is read before the selection index because it decides which list the index refers
         // to: moving units in mode 0, the current land's units otherwise.
         this.mode = cursor.getInt(11);
         int selectedIndex = cursor.getInt(10);
         if (selectedIndex >= 0) {
            ArrayList candidates;
            if (this.mode == 0) {
               candidates = this.movingUnits;
            } else {
               candidates = this.lands[this.currentLandIndex].getUnits();
            }

            // An index past the end of the rebuilt list restores as no selection.
            if (selectedIndex < candidates.size()) {
               this.selectedUnit = (BattleUnit)candidates.get(selectedIndex);
            } else {
               this.selectedUnit = null;
            }
         } else {
            this.selectedUnit = null;
         }

         this.expGained = cursor.getInt(12);
         // Column 13 holds the screen id of the screen that was current when the snapshot was
         // taken.
         this.currentState = (Screen)this.states.get(cursor.getInt(13));
      }

      cursor.close();
      this.database.close();
      // The grid is rebuilt from unit positions. Every tile is cleared, then only moving units
      // and the current land's units are placed; fallen units get no tile.
      int rows = this.tileGrid.length;
      int cols = this.tileGrid[0].length;

      for(int row = 0; row < rows; ++row) {
         for(int col = 0; col < cols; ++col) {
            this.tileGrid[row][col].setUnit(null);
         }
      }

      int movingCount = this.movingUnits.size();

      for(int i = 0; i < movingCount; ++i) {
         BattleUnit unit = (BattleUnit)this.movingUnits.get(i);
         this.tileGrid[unit.getGridRow()][unit.getGridCol()].setUnit(unit);
      }

      if (this.currentLandIndex >= 0) {
         ArrayList landUnits = this.lands[this.currentLandIndex].getUnits();
         int landUnitCount = landUnits.size();

         for(int i = 0; i < landUnitCount; ++i) {
            BattleUnit unit = (BattleUnit)landUnits.get(i);
            this.tileGrid[unit.getGridRow()][unit.getGridCol()].setUnit(unit);
         }
      }

      // The screen is entered after the grid is rebuilt, so it sees units placed on their tiles.
      this.currentState.enter();
   }

   /**
    * Returns the player index, difficulty, turn count and save time in ms from the first Game row, or
    * null if the table is empty.
    */
   public final long[] readSaveSummary(String name) {
      this.database = new GameDbHelper(this.context, name);
      Cursor cursor = this.database.getWritableDatabase().query("Game", null, null, null, null, null, null);
      long[] summary = null;
      if (cursor != null) {
         if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            // Player index, difficulty and turn count are widened from int to long; column 14 is
            // read as a long because it holds System.currentTimeMillis.
            summary = new long[]{cursor.getInt(0), cursor.getInt(1), cursor.getInt(2), cursor.getLong(14)};
         }
      }

      cursor.close();
      this.database.close();
      return summary;
   }

   /**
    * Reports a usable resume save only when LandTurnSeq holds at least 21 rows, one per land as
    * buildSaveSql writes them. A cleared or never-written resume database reports false.
    */
   public final boolean hasResumeSave() {
      this.database = new GameDbHelper(this.context, "resume");
      Cursor cursor = this.database.getWritableDatabase().query("LandTurnSeq", null, null, null, null, null, null);
      boolean complete = false;
      if (cursor != null) {
         if (cursor.getCount() >= 21) {
            complete = true;
         }
      }

      cursor.close();
      this.database.close();
      return complete;
   }

   /**
    * Empties all seven tables of the resume database and the in-memory buffer, so saveResume
    * writes nothing until buildSaveSql runs again.
    */
   public final void clearResumeSave() {
      this.database = new GameDbHelper(this.context, "resume");
      SQLiteDatabase db = this.database.getWritableDatabase();
      db.execSQL("DELETE FROM Game");
      db.execSQL("DELETE FROM GameStateStack");
      db.execSQL("DELETE FROM GameStateScaleAndOffset");
      db.execSQL("DELETE FROM LandBasicInfo");
      db.execSQL("DELETE FROM Unit");
      db.execSQL("DELETE FROM Kingdom");
      db.execSQL("DELETE FROM LandTurnSeq");
      this.saveBuffer.setLength(0);
      this.database.close();
   }

   /**
    * Writes the last snapshot in saveBuffer, taken by changeState or saveGame, to the resume
    * database. The live state is not read again, so changes made since that snapshot are not
    * included.
    */
   public final void saveResume() {
      this.writeSaveDatabase("resume");
   }
}
