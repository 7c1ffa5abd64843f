/*
 * Runs the opening display of a battle turn. enter() picks one of eight compass sectors from the
 * direction between the attacking and defending lands, clears the board, and places both sorted
 * sides on that sector's fixed slot cells. update() advances a 500 ms step counter from startTime,
 * and draw() reveals one more unit per step, attackers first, beeping as each appears, while
 * update() keeps the viewport on the first unit of the side being revealed. Once every unit has
 * been shown, or the defense is empty, endBattle() marks each unit's side, re-sorts both lists and
 * changes to the retreat scene or, with no defenders, the result screen; when neither side has the
 * turn, one extra update first shows a message panel.
 */
package game.engine.battle2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import game.engine.render.HexBoardRenderer;
import game.engine.combat.BattleUnit;
import game.engine.data.GameConstants;
import game.engine.data.GameSaveManager;
import game.engine.data.GridCell;
import game.engine.data.Land;
import game.engine.sort.FloatStatComparator;
import game.engine.sort.StatComparator;
import game.engine.sound.SoundManager;
import game.engine.loop.GameThread;
import game.engine.ui.widget.LabelWidget;
import game.engine.view.GameView;
import game.engine.widget.layout.StackLayout;

import java.util.ArrayList;
import java.util.Collections;

/**
 *	Manages turn information for a battle. 
 */
public final class BattleTurnState extends BattleScene {

    	/**
    	 * placementOrder orders both sides for slot placement in enter(); turnOrder
    	 * re-orders them in endBattle() before the next screen.
    	 */
    	private FloatStatComparator   turnOrder; 
        private StatComparator        placementOrder;
        
        /**
         * The panel text is drawn only once allFinished is set; until then draw() shows the unit
         * reveal instead.
         */
        private LabelWidget		    messageLabel;
        private StackLayout         rootPanel;
	/**
	 * Set in enter(); update() refreshes elapsedMillis from it and draw() reads that last value,
	 * so the reveal advances only as update() runs.
	 */
	private long				startTime;
	private long				elapsedMillis;
	
	/**
	 * Compass sectors, clockwise from straight up, for the direction from the defending land to
	 * the attacking land: 0 up, 1 up-right, 2 right, 3 down-right, 4 down, 5 down-left, 6 left, 7
	 * up-left; each value selects the slot arrays with the same number.
	 */
	final private int	sector0 = 0,
						sector1 = 1,
						sector2 = 2,
						sector3 = 3,
						sector4 = 4,
						sector5 = 5,
						sector6 = 6,
						sector7 = 7;

        /**
         * Set by update() the first time neither side has the turn; it makes draw() show only the
         * message panel and makes the next update() call endBattle().
         */
        private boolean         allFinished;
	private ArrayList	attackers;
	private ArrayList	defenders;
	/**
	 * Units revealed so far on each side; draw() recomputes both from the elapsed step, filling
	 * every attacker before any defender.
	 */
	private int			shownAttackers;
	private int			shownDefenders;
		
	/**
	 * Ten starting cells per sector for attackers, along the board edge in the attacker's
	 * direction; slot 0 goes to the first unit in placementOrder.
	 */
	private GridCell[]			attackSlots0;
	private GridCell[]			attackSlots1;
	private GridCell[]			attackSlots2;
	private GridCell[]			attackSlots3;
	private GridCell[]			attackSlots4;
	private GridCell[]			attackSlots5;
	private GridCell[]			attackSlots6;
	private GridCell[]			attackSlots7;
	/**
	 * Defender starting cells per sector, clustered around the board centre and stretching toward
	 * the attacker's edge; for example, sector 4 (attacker below) runs from grid[8][8] down to row
	 * 10.
	 */
	private GridCell[]			defenseSlots0;
	private GridCell[]			defenseSlots1;
	private GridCell[]			defenseSlots2;
	private GridCell[]			defenseSlots3;
	private GridCell[]			defenseSlots4;
	private GridCell[]			defenseSlots5;
	private GridCell[]			defenseSlots6;
	private GridCell[]			defenseSlots7;
	
    
    /**
        Constructs a BattleTurnState object with default settings.
        @param view View instance
        @param thread Thread instance
     */
    public BattleTurnState(GameView view, GameThread thread) {
        super(view, thread, 30);
        // turnOrder puts the largest compared value first; placementOrder is built with the
        // ASCENDING constant, so slot 0 goes to the unit that comparator ranks first.
        turnOrder = new FloatStatComparator(FloatStatComparator.DESCENDING);
        placementOrder = new StatComparator(FloatStatComparator.ASCENDING);

        // The slot tables reach index [16][16], so the tile grid must be at least 17 rows by 17
        // columns.
        GridCell[][] grid = game.getTileGrid();
        attackSlots0 = new GridCell[10];
                attackSlots0[0] = grid[0][8];
                attackSlots0[1] = grid[0][9];
                attackSlots0[2] = grid[0][7];
                attackSlots0[3] = grid[1][9];
                attackSlots0[4] = grid[1][8];
                attackSlots0[5] = grid[1][10];
                attackSlots0[6] = grid[1][7];
                attackSlots0[7] = grid[2][8];
                attackSlots0[8] = grid[2][9];
                attackSlots0[9] = grid[2][7];
        attackSlots1 = new GridCell[10];
                attackSlots1[0] = grid[0][16];
                attackSlots1[1] = grid[0][15];
                attackSlots1[2] = grid[1][16];
                attackSlots1[3] = grid[2][16];
                attackSlots1[4] = grid[0][14];
                attackSlots1[5] = grid[1][15];
                attackSlots1[6] = grid[2][15];
                attackSlots1[7] = grid[0][13];
                attackSlots1[8] = grid[1][14];
                attackSlots1[9] = grid[2][14];
        attackSlots2 = new GridCell[10];
                attackSlots2[0] = grid[8][16];
                attackSlots2[1] = grid[6][16];
                attackSlots2[2] = grid[10][16];
                attackSlots2[3] = grid[7][16];
                attackSlots2[4] = grid[9][16];
                attackSlots2[5] = grid[8][15];
                attackSlots2[6] = grid[6][15];
                attackSlots2[7] = grid[10][15];
                attackSlots2[8] = grid[7][15];
                attackSlots2[9] = grid[9][15];
        attackSlots3 = new GridCell[10];
                attackSlots3[0] = grid[16][16];
                attackSlots3[1] = grid[16][15];
                attackSlots3[2] = grid[15][16];
                attackSlots3[3] = grid[14][16];
                attackSlots3[4] = grid[16][14];
                attackSlots3[5] = grid[15][15];
                attackSlots3[6] = grid[14][15];
                attackSlots3[7] = grid[16][13];
                attackSlots3[8] = grid[15][14];
                attackSlots3[9] = grid[14][14];
        attackSlots4 = new GridCell[10];
                attackSlots4[0] = grid[16][8];
                attackSlots4[1] = grid[16][7];
                attackSlots4[2] = grid[16][9];
                attackSlots4[3] = grid[15][8];
                attackSlots4[4] = grid[15][9];
                attackSlots4[5] = grid[15][7];
                attackSlots4[6] = grid[15][10];
                attackSlots4[7] = grid[14][7];
                attackSlots4[8] = grid[14][9];
                attackSlots4[9] = grid[14][8];
        attackSlots5 = new GridCell[10];
                attackSlots5[0] = grid[16][0];
                attackSlots5[1] = grid[16][1];
                attackSlots5[2] = grid[15][1];
                attackSlots5[3] = grid[14][0];
                attackSlots5[4] = grid[16][2];
                attackSlots5[5] = grid[15][2];
                attackSlots5[6] = grid[14][1];
                attackSlots5[7] = grid[16][3];
                attackSlots5[8] = grid[15][3];
                attackSlots5[9] = grid[14][2];
        attackSlots6 = new GridCell[10];
                attackSlots6[0] = grid[8][0];
                attackSlots6[1] = grid[6][0];
                attackSlots6[2] = grid[10][0];
                attackSlots6[3] = grid[7][1];
                attackSlots6[4] = grid[9][1];
                attackSlots6[5] = grid[8][1];
                attackSlots6[6] = grid[6][1];
                attackSlots6[7] = grid[10][1];
                attackSlots6[8] = grid[7][2];
                attackSlots6[9] = grid[9][2];
        attackSlots7 = new GridCell[10];
                attackSlots7[0] = grid[0][0];
                attackSlots7[1] = grid[0][1];
                attackSlots7[2] = grid[1][1];
                attackSlots7[3] = grid[2][0];
                attackSlots7[4] = grid[0][2];
                attackSlots7[5] = grid[1][2];
                attackSlots7[6] = grid[2][1];
                attackSlots7[7] = grid[0][3];
                attackSlots7[8] = grid[1][3];
                attackSlots7[9] = grid[2][2];
        grid = game.getTileGrid();
        defenseSlots0 = new GridCell[10];
                defenseSlots0[0] = grid[8][8];
                defenseSlots0[1] = grid[8][7];
                defenseSlots0[2] = grid[8][9];
                defenseSlots0[3] = grid[7][8];
                defenseSlots0[4] = grid[7][9];
                defenseSlots0[5] = grid[7][7];
                defenseSlots0[6] = grid[7][10];
                defenseSlots0[7] = grid[6][7];
                defenseSlots0[8] = grid[6][9];
                defenseSlots0[9] = grid[6][8];
        defenseSlots1 = new GridCell[10];
                defenseSlots1[0] = grid[7][9];
                defenseSlots1[1] = grid[6][8];
                defenseSlots1[2] = grid[8][9];
                defenseSlots1[3] = grid[6][9];
                defenseSlots1[4] = grid[7][10];
                defenseSlots1[5] = grid[5][9];
                defenseSlots1[6] = grid[8][10];
                defenseSlots1[7] = grid[5][10];
                defenseSlots1[8] = grid[7][11];
                defenseSlots1[9] = grid[6][10];
        defenseSlots2 = new GridCell[10];
                defenseSlots2[0] = grid[8][7];
                defenseSlots2[1] = grid[7][8];
                defenseSlots2[2] = grid[9][8];
                defenseSlots2[3] = grid[8][8];
                defenseSlots2[4] = grid[7][9];
                defenseSlots2[5] = grid[9][9];
                defenseSlots2[6] = grid[8][9];
                defenseSlots2[7] = grid[7][10];
                defenseSlots2[8] = grid[9][10];
                defenseSlots2[9] = grid[8][10];
        defenseSlots3 = new GridCell[10];
                defenseSlots3[0] = grid[9][9];
                defenseSlots3[1] = grid[8][9];
                defenseSlots3[2] = grid[10][8];
                defenseSlots3[3] = grid[10][9];
                defenseSlots3[4] = grid[9][10];
                defenseSlots3[5] = grid[11][9];
                defenseSlots3[6] = grid[8][10];
                defenseSlots3[7] = grid[11][10];
                defenseSlots3[8] = grid[9][11];
                defenseSlots3[9] = grid[10][10];
        defenseSlots4 = new GridCell[10];
                defenseSlots4[0] = grid[8][8];
                defenseSlots4[1] = grid[8][7];
                defenseSlots4[2] = grid[8][9];
                defenseSlots4[3] = grid[9][8];
                defenseSlots4[4] = grid[9][9];
                defenseSlots4[5] = grid[9][7];
                defenseSlots4[6] = grid[9][10];
                defenseSlots4[7] = grid[10][7];
                defenseSlots4[8] = grid[10][9];
                defenseSlots4[9] = grid[10][8];
        defenseSlots5 = new GridCell[10];
                defenseSlots5[0] = grid[9][8];
                defenseSlots5[1] = grid[10][8];
                defenseSlots5[2] = grid[8][7];
                defenseSlots5[3] = grid[10][7];
                defenseSlots5[4] = grid[9][7];
                defenseSlots5[5] = grid[11][8];
                defenseSlots5[6] = grid[8][6];
                defenseSlots5[7] = grid[11][7];
                defenseSlots5[8] = grid[9][6];
                defenseSlots5[9] = grid[10][6];
        defenseSlots6 = new GridCell[10];
                defenseSlots6[0] = grid[8][9];
                defenseSlots6[1] = grid[7][9];
                defenseSlots6[2] = grid[9][9];
                defenseSlots6[3] = grid[8][8];
                defenseSlots6[4] = grid[7][8];
                defenseSlots6[5] = grid[9][8];
                defenseSlots6[6] = grid[8][7];
                defenseSlots6[7] = grid[7][7];
                defenseSlots6[8] = grid[9][7];
                defenseSlots6[9] = grid[8][6];
        defenseSlots7 = new GridCell[10];
                defenseSlots7[0] = grid[7][8];
                defenseSlots7[1] = grid[8][7];
                defenseSlots7[2] = grid[6][8];
                defenseSlots7[3] = grid[7][7];
                defenseSlots7[4] = grid[6][7];
                defenseSlots7[5] = grid[8][6];
                defenseSlots7[6] = grid[5][8];
                defenseSlots7[7] = grid[7][6];
                defenseSlots7[8] = grid[5][7];
                defenseSlots7[9] = grid[6][6];
                
        messageLabel = new LabelWidget(50.0f,50.0f, 10.0f,10.0f, 0.0f);
        messageLabel.setUnitMode(0);
        messageLabel.setEnabled(false);
        messageLabel.setFillColors(0xAF000000, 0xAF000000, 0xAF000000);
        messageLabel.setStrokeColors(Color.WHITE, Color.WHITE, Color.WHITE);
        messageLabel.setTextColors(Color.WHITE, Color.WHITE, Color.WHITE);
        messageLabel.setPadding(20.0f,20.0f, 20.0f,20.0f);
        messageLabel.setLayoutMode(1);
        messageLabel.setHeightMode(0);
        // This text is reached only through root, in the allFinished branch of draw().
        messageLabel.setText("Battle in progress. Please wait...", 20.0f);
        
        rootPanel = new StackLayout();
        rootPanel.setUnitMode(0);
        rootPanel.setMargin(20.0f,100.0f, 20.0f,20.0f);
        rootPanel.addChild(messageLabel);
        root = rootPanel;
    }

    /**
	 * Places the given units on their assigned slots.
	 * 
	 * @param units - units to place
	 * @param slots - board slots to place units on
	 */
	private static void placeUnits(ArrayList units, GridCell[] slots) {
		// Unit i takes slots[i], so the list must hold no more units than the slot array (ten
		// here); both the unit's stored row and column and the cell's occupant are set, so either
		// can be found from the other.
		int count = units.size();
		
		for(int i = 0; i < count; i++) {
			BattleUnit unit = (BattleUnit)units.get(i);
			GridCell slot = slots[i];
	        unit.setGridPosition(slot.getRow(), slot.getCol());
	        slot.setUnit(unit);
		}
	}

    /**
       Tasks to perform when the turn display ends: assigns each unit its side,
       sorts both sides and changes to the next screen.
     */
    private void endBattle() {
    	// Side 0 marks attackers and side 1 defenders; both lists are re-sorted with turnOrder
    	// before the next screen takes them.
    	int i;
        for (i = 0; i < attackers.size(); i++) {
            BattleUnit unit = (BattleUnit) attackers.get(i);
            unit.setOwnerId(0);
        }
        for (i = 0; i < defenders.size(); i++) {
            BattleUnit unit = (BattleUnit) defenders.get(i);
            unit.setOwnerId(1);
        }
        // turnOrder is descending, so each list the next screen receives starts with the
        // highest-ranked unit; a non-empty defense leads to the retreat scene, an empty one to the
        // result screen.
        Collections.sort(attackers, turnOrder);
        Collections.sort(defenders, turnOrder);
        if (defenders.size() > 0) {
            game.changeState(game.getRetreatScene());
        } else {
            game.changeState(game.getResultScreen());
        }
    }
    
    /**
        Places the units of both sides on the board before the battle turn begins.
     */
    @Override
    public final void enter() {
        super.enter();
        game.resetBattleTurn();
        
        Land[] landList = game.getLands();
        Land defenderLand = landList[game.getCurrentLandIndex()];
        Land attackerLand = landList[game.getAttackerLandIndex()];
        // dy is negated so that a land higher on screen (smaller y) gives a positive value, making
        // up the positive axis.
        float dx = attackerLand.getPosX() - defenderLand.getPosX();
        float dy = -(attackerLand.getPosY() - defenderLand.getPosY());
        // atan2 takes dx as its first argument, so the angle is measured from straight up,
        // positive toward the right. For example, an attacker directly to the right gives dx > 0
        // and dy = 0, so ang = pi/2, about 1.571; that falls in sector 2, which uses the
        // right-edge cells in attackSlots2.
        float ang = (float) Math.atan2(dx,dy);
        int sector = -1;
        if (ang >= 0.0f) {
        	// The boundaries are odd multiples of pi/8 (22.5 degrees), so each sector spans 45
        	// degrees centred on a compass direction; a value exactly on a boundary takes the
        	// first branch it matches.
        	if (ang <= 0.3926991f)
        		sector = sector0;	// 0.000 to 0.393 radians (22.5 degrees)
        	else if (ang >= 0.3926991f && ang <= 1.1780972f)
        		sector = sector1;	// 0.393 to 1.178 radians 
        	else if (ang >= 1.1780972f && ang <= 1.9634955f)
        		sector = sector2;	// 1.178 to 1.963 radians 
        	else if (ang >= 1.9634955f && ang <= 2.7488937f)
        		sector = sector3;	// 1.963 to 2.748 radians 
        	else if (ang >= 2.7488937f)
        		sector = sector4;	// 2.748 to 3.142 radians 
        } else {
        	// Negative angles are mirrored and mapped to the left-hand sectors, so the same
        	// thresholds give 7, 6 and 5; directly below (ang near plus or minus pi) is sector 4
        	// either way.
        	ang = -ang;
        	if (ang <= 0.3926991f)
        		sector = sector0;	// 0.000 to -0.393 radians
        	else if (ang >= 0.3926991f && ang <= 1.1780972f)
        		sector = sector7;	// -0.393 to -1.178 radians
        	else if (ang >= 1.1780972f && ang <= 1.9634955f)
        		sector = sector6;	// -1.178 to -1.963 radians
        	else if (ang >= 1.9634955f && ang <= 2.7488937f)
        		sector = sector5;	// -1.963 to -2.748 radians
        	else if (ang >= 2.7488937f)
        		sector = sector4;	// -2.748 to -3.142 radians
        }
               
        GridCell[][] grid = game.getTileGrid();
        int height = grid.length;
        int width = grid[0].length;
        // Every cell is emptied before placement, so no unit from an earlier battle stays on the
        // board; placeUnits then fills only the chosen slots.
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                grid[i][j].setUnit(null);
            }
        }
		// draw() reads both sides back through getMovingUnits() and the defending land's
		// getUnits() and indexes them with the shown counts, so it relies on those calls returning
		// these same sorted lists.
		defenders = defenderLand.getUnits();
        attackers = game.getMovingUnits();
        // These lists are emptied at the start of each battle display because BattleBonusState
        // appends every turn's fallen units to them.
        game.getFallenAttackers().clear();
        game.getFallenDefenders().clear();
        int count = defenders.size();
        for (int i = 0; i < count; i++) {
            BattleUnit unit = (BattleUnit) defenders.get(i);
            unit.resetStats();
        }
        count = attackers.size();
        for (int i = 0; i < count; i++) {
            BattleUnit unit = (BattleUnit) attackers.get(i);
            unit.setInitiative(2);
            unit.resetStats();
        }
        // Sorting before placeUnits decides which unit gets which slot: the first in
        // placementOrder order takes slot 0.
        Collections.sort(attackers, placementOrder);
        Collections.sort(defenders, placementOrder);
        
        // Both arrays are chosen from the same sector, so the attacker and defender layouts match
        // the direction; a sector value outside 0 to 6 falls through to the sector-7 arrays.
        GridCell[] attackSlots = (sector == 0 ? attackSlots0 : (sector == 1 ? attackSlots1 : (sector == 2 ? attackSlots2 : 
        					(sector == 3 ? attackSlots3 : (sector == 4 ? attackSlots4 : (sector == 5 ? attackSlots5 : 
        					(sector == 6 ? attackSlots6 : attackSlots7)))))));
        GridCell[] defenseSlots = (sector == 0 ? defenseSlots0 : (sector == 1 ? defenseSlots1 : (sector == 2 ? defenseSlots2 : 
						(sector == 3 ? defenseSlots3 : (sector == 4 ? defenseSlots4 : (sector == 5 ? defenseSlots5 : 
						(sector == 6 ? defenseSlots6 : defenseSlots7)))))));
        placeUnits(attackers, attackSlots);
        placeUnits(defenders, defenseSlots);
        
        // The counters and start time restart here, so the reveal begins at step 0 with nothing
        // shown.
        shownAttackers = 0;
        shownDefenders = 0;
        startTime = System.currentTimeMillis();

        allFinished = false;
    }
        
        @Override
        public final boolean onTapAt(float px, float py) {
            return false;
        }

    /**
        Draws battle status for the current turn.
        @param c Canvas instance
     */
    @Override
    public final void draw(Canvas c) {
    	// After update() sets allFinished, the board and units are not redrawn; only the viewport
    	// and the message panel in root are.
    	if(allFinished) {
            applyViewport(c);
            drawRoot(c);
            return;
    	}
    	
    	super.draw(c);
    	
    	GameSaveManager gm = GameSaveManager.getInstance();
        SoundManager sm = SoundManager.getInstance();
        // There is one step per started 500 ms: 0 ms gives step 0, 1 to 500 ms give step 1, and
        // 1200 ms gives step 3.
        int step = (int)Math.ceil((float)elapsedMillis / 500.0f);
        // A beep plays when the step passes the number of units already shown; because the
        // counters catch up just below, it sounds once per new step.
        if(step > shownAttackers + shownDefenders) { sm.playSound(SoundManager.SOUND_BEEP); }
        
        // Attackers fill first; for example, with 2 attackers and step 3, both attackers and 1
        // defender are shown.
        if(step <= attackers.size()) {
            shownAttackers = step;
            shownDefenders = 0;
        } else {
            shownAttackers = attackers.size();
            shownDefenders = step - attackers.size();
        }
        
    	int attackerTurn = gm.getLands()[gm.getAttackerLandIndex()].getOwner();
    	int defenderTurn = gm.getLands()[gm.getCurrentLandIndex()].getOwner();
    	Paint mPaint = new Paint();
    	Paint tPaint = new Paint();
    	tPaint.setStrokeWidth(2.0f);
    	
        // Masking with 0xFFFFFF and OR-ing 0xFF000000 keeps the player colour's RGB and forces
        // full opacity.
        mPaint.setColor(GameConstants.playerShadows[attackerTurn] & 0xFFFFFF | 0xFF000000);
        tPaint.setColor(GameConstants.playerColors[attackerTurn] & 0xFFFFFF | 0xFF000000);
        if(shownAttackers > 0) {
        	ArrayList units = gm.getMovingUnits();
	        for (int j = 0; j < shownAttackers; j++) {
	            BattleUnit u = (BattleUnit) units.get(j);
	            int row = u.getGridRow();
	            // Hex layout: odd rows shift left by half a tile, and rows overlap by a quarter of
	            // the height. For example, width 40, height 48, row 3 and col 2 give left = 80 -
	            // 20 = 60 and top = 3 * 48 * 0.75 = 108.
	            float left = (u.getGridCol() * width) - ((row % 2) * (width / 2));
	            float top = (float) (row * height * 0.75);
	            
	            HexBoardRenderer.drawUnitSprite(c, u, left, top, true, null);
	            HexBoardRenderer.drawTileEdges(c, tPaint, left, top);
	        }
    	}
        
        // Defenders are drawn with the same paints, recoloured with the defending land owner's
        // colours.
        mPaint.setColor(GameConstants.playerShadows[defenderTurn] & 0xFFFFFF | 0xFF000000);
        tPaint.setColor(GameConstants.playerColors[defenderTurn] & 0xFFFFFF | 0xFF000000);
        if(shownDefenders > 0) {
        	ArrayList units = gm.getLands()[gm.getCurrentLandIndex()].getUnits();
	        for (int j = 0; j < shownDefenders; j++) {
	            BattleUnit u = (BattleUnit) units.get(j);
	            int row = u.getGridRow();
	            float left = (u.getGridCol() * width) - ((row % 2) * (width / 2));
	            float top = (float) (row * height * 0.75);
	            
	            HexBoardRenderer.drawUnitSprite(c, u, left, top, true, null);
	            HexBoardRenderer.drawTileEdges(c, tPaint, left, top);
	        }
    	}
    }

    /**
        Advances the turn display by one step.
        @return Whether the turn display goes on
     */
    @Override
	public final boolean update() {
			// When neither side has the turn, the first call only sets allFinished and keeps the
			// scene running, so draw() shows the message panel; the following call ends the
			// display.
			if (isNeitherSideTurn()) {
				if(allFinished) {
		            endBattle();
		            return false;
				}
				
				allFinished = true;
	            return true;
	        }
			
			// If the defense was eliminated, end the turn display.
	        if (defenders.size() == 0) {
	            // With no defenders left, the reveal is skipped and endBattle() goes straight to
	            // the result screen.
	            endBattle();
	            return false;
	        }
	        
			// If all units have been shown, end the turn display.
	        int count = attackers.size() + defenders.size();
	        elapsedMillis = System.currentTimeMillis() - startTime;
	        // This uses the same step formula as draw(). For example, 3 attackers and 2 defenders
	        // give count 5, so the display ends at step 6, once more than 2500 ms have passed.
	        int step = (int)Math.ceil((float)elapsedMillis / 500.0f);
	        
	        if(step > count) {
	            endBattle();
            return false;
	        }
			
	        // The viewport follows the first unit of the side being revealed: attackers.get(0)
	        // while the step is within the attacker count, and defenders.get(0) after that.
	        BattleUnit currentUnit = step <= attackers.size() ? (BattleUnit)attackers.get(0) : (BattleUnit)defenders.get(0);
	        setViewport(1.0f, 1.0f, 0.0f, 0.0f);
	        centerOnUnit(currentUnit, width,height);

            return true;
	}
}
