package game.engine.battle2;

import android.graphics.Canvas;
import android.graphics.Paint;

import game.engine.render.HexBoardRenderer;
import game.engine.combat.BattleUnit;
import game.engine.data.GridCell;
import game.engine.data.Land;
import game.engine.sound.SoundManager;
import game.engine.loop.GameThread;
import game.engine.view.GameView;

import java.util.ArrayList;

/**
 * Removes the units that fell during a battle turn and shows the experience gained.
 */
public final class BattleBonusState extends BattleScene {

	private boolean			allFinished;
	private boolean			leftLeaderDown;				//	If the defending leader was killed during battle.
	private boolean			rightLeaderDown;				//	If the attacking leader was killed during battle.
	private boolean			bonusSoundPlayed;
	private ArrayList		rightUnits;				//	Units on the attacking team.
	private ArrayList		leftUnits;					//	Units on the defense team.
	private ArrayList		deadLeftUnits;				//	Dead units on the defense team.
	private ArrayList		deadRightUnits;				//	Dead units on the attacking team.
	private long			startTime;
	private long			elapsedMillis;
	
	/**
	 * Reused each frame for "+<gains>xp"; '+' and "xp" take three of the ten chars, leaving seven
	 * for digits.
	 */
	private char[]			bonusText;
	
	public BattleBonusState(GameView view, GameThread thread) {
		super(view, thread, 45);
        deadRightUnits = new ArrayList();
        deadLeftUnits = new ArrayList();
        bonusText = new char[10];
	}

	/**
	 * Clears the side whose leader was killed and changes to the battle end screen,
	 * the round start screen or the unit turn screen.
	 */
	private void finishBattle() {
        // A side whose leader fell loses all its units here, before the size check below, so a
        // fallen leader always leads to the battle end screen.
        if (rightLeaderDown) {
            int kingdomIndex = game.getLands()[game.getAttackerLandIndex()].getOwner();
            game.getKingdom(kingdomIndex).setStatus(1);
            rightUnits.clear();
        }
        if (leftLeaderDown) {
            int kingdomIndex = game.getLands()[game.getCurrentLandIndex()].getOwner();
            game.getKingdom(kingdomIndex).setStatus(1);
            leftUnits.clear();
        }

		// Either side empty ends the battle; otherwise allFinished from enter() (every survivor at
		// energy 4) starts a new round, and anything else goes to the next unit's turn.
		if(rightUnits.size() == 0 || leftUnits.size() == 0) {
            game.changeState(game.getResultScreen());
		} else if (allFinished) {
            game.changeState(game.getRetreatScene());
		} else {
	        game.changeState(game.getMoveAnimationScene());
		}
	}
		
	@Override
    public final void enter() {
		super.enter();
    	
        deadRightUnits.clear();
        deadLeftUnits.clear();
        leftLeaderDown = false;
        rightLeaderDown = false;
        
        BattleUnit selectedUnit = game.getSelectedUnit();
        // Status 8 counts down by one per visit and stops at 0.
        int convTimer = selectedUnit.getStatus(8);
        if (convTimer > 0) {
        	selectedUnit.setStatus(8, convTimer - 1);
        }
        // Energy 5 is kept; any other value becomes 4, the value the round-over check below looks
        // for.
        if(selectedUnit.getEnergy() != 5) { selectedUnit.setEnergy(4); }

        GridCell[][] grid = game.getTileGrid();
        Land[] landList = game.getLands();
        int dfIndex = game.getCurrentLandIndex();
        BattleUnit unit;
        int i;
        leftUnits = landList[dfIndex].getUnits();
        rightUnits = game.getMovingUnits();
        // Walks backwards so remove(i) shifts only entries already visited. A unit whose
        // getHp() is 0 or less counts as fallen: its cell is emptied and it moves to the
        // dead list; a fallen leader marks that side's leader as down.
        for (i = leftUnits.size() - 1; i >= 0; i--) {
            unit = (BattleUnit) leftUnits.get(i);
            unit.setActive(true);
            if (unit.getHp() <= 0) {
                grid[unit.getGridRow()][unit.getGridCol()].setUnit(null);
                leftUnits.remove(i);
                deadLeftUnits.add(unit);
                if (unit.isLeader()) {
                    leftLeaderDown = true;
                }
            }
        }
        for (i = rightUnits.size() - 1; i >= 0; i--) {
            unit = (BattleUnit) rightUnits.get(i);
            unit.setActive(true);
            if (unit.getHp() <= 0) {
                grid[unit.getGridRow()][unit.getGridCol()].setUnit(null);
                rightUnits.remove(i);
                deadRightUnits.add(unit);
                if (unit.isLeader()) {
                    rightLeaderDown = true;
                }
            }
        }

        // BattleTurnState empties these lists when a turn begins, so they gather the units fallen
        // since then.
        game.getFallenAttackers().addAll(deadRightUnits);
        game.getFallenDefenders().addAll(deadLeftUnits);
        
		allFinished = true;
		int count = leftUnits.size();
		for(int j = 0; j < count; j++) {
			if(((BattleUnit)leftUnits.get(j)).getEnergy() != 4) {
				allFinished = false;
				break;
			}
		}
		if(allFinished) {
			count = rightUnits.size();
			for(int j = 0; j < count; j++) {
				if(((BattleUnit)rightUnits.get(j)).getEnergy() != 4) {
					allFinished = false;
					break;
				}
			}
		}
		
        // The experience gained is added to the selected unit once, on entry; draw() only
        // displays it.
        int gains = game.getExpGained();
        if (gains > 0) {
            BattleUnit gainer = game.getSelectedUnit();
            gainer.setXp(gains + gainer.getXp());
        }

        bonusSoundPlayed = false;
		startTime = System.currentTimeMillis();
	}

		@Override
		public final boolean onTapAt(float px, float py) {
			return false;
		}

		@Override
		public final void draw(Canvas c) {
			super.draw(c);
			
			HexBoardRenderer.drawUnits(c, rightUnits, true, true);
			HexBoardRenderer.drawUnits(c, leftUnits, true, true);
			
			float timer = elapsedMillis / 1000.0f;
			
			Paint mPaint = new Paint();
			// Alpha drops as the one-second display runs, fading the fallen units out.
			mPaint.setARGB(255 - (int)(timer * 255.0f), 255, 255, 255);
			
			HexBoardRenderer.drawUnits(c, deadRightUnits, true, false, mPaint);
			HexBoardRenderer.drawUnits(c, deadLeftUnits, true, false, mPaint);
			
	        int gains = game.getExpGained();
	        if(gains > 0) {
	        	if(!bonusSoundPlayed) {
	        		bonusSoundPlayed = true;
	        		SoundManager.getInstance().playSound(SoundManager.SOUND_GAINED);
	        	}
	        	
				// Example: gains 15 gives "+15xp" and tlen 5, taking formatInt's return as the
				// number of digits written.
				bonusText[0] = '+';
				int tlen = 1;
				tlen += HexBoardRenderer.formatInt(gains, bonusText, tlen);
	        	bonusText[tlen++] = 'x';
				bonusText[tlen++] = 'p';
	        	
	        	BattleUnit selectedUnit = game.getSelectedUnit();
	        	GridCell dest = game.getTileGrid()[selectedUnit.getGridRow()][selectedUnit.getGridCol()];
	        	HexBoardRenderer.drawTextLabel(c, timer, dest, bonusText, tlen);
	        }
		}

	@Override
    public final boolean update() {
		if(isNeitherSideTurn()) {
            finishBattle();
            return false;
		}
		
		elapsedMillis = System.currentTimeMillis() - startTime;
			
		// Ends after one second, or at once when nothing fell and there is no score to show.
		if (elapsedMillis > 1000 || (deadRightUnits.size() == 0 && deadLeftUnits.size() == 0 && game.getExpGained() == 0)) {
            finishBattle();
            return false;
        }
		
        return true;
	}
}
