/*
 * Shows a short banner over the defending land after a battle, moves the defender's entry in the
 * turn order next to the attacker's, checks kingdom statuses, and queues achievements. enter()
 * does all of this bookkeeping once and sets durationMs and rewardGiven. update() then waits by
 * wall-clock time, swaps in the subtitle after one second, and changes state when the duration
 * ends.
 */
package game.engine.battle;

import android.graphics.Canvas;
import android.graphics.Color;

import game.engine.data.AchievementManager;
import game.engine.data.KingdomResources;
import game.engine.data.Land;
import game.engine.graphics.BitmapCache;
import game.engine.loop.GameThread;
import game.engine.ui.widget.LabelWidget;
import game.engine.widget.layout.TabBar;
import game.engine.view.GameView;

import java.util.ArrayList;

public final class BattleResultScreen extends BattleScreen {
	
	private TabBar resultPanel;
	private LabelWidget resultLabel, subtitleLabel;
	private float posX, posY;
	/**
	 * Set in enter() and read in update(). The duration is 1000 ms normally and 3000 ms when a
	 * kingdom has status 1.
	 */
	private long durationMs;
	private int survivorCount;
	private int eradicatedIndex;
	private boolean rewardGiven;
	
	public BattleResultScreen(GameView view, GameThread thread) {
		super(view, thread, 23);
		
		resultLabel = new LabelWidget(200, 100, 10, 10, 2);
		resultLabel.setEnabled(false);
		resultLabel.setFillColors(Color.TRANSPARENT, Color.TRANSPARENT, Color.TRANSPARENT);
		resultLabel.setStrokeColors(Color.TRANSPARENT, Color.TRANSPARENT, Color.TRANSPARENT);
		resultLabel.setTextColors(Color.TRANSPARENT, Color.BLACK, Color.TRANSPARENT);
		resultLabel.setDimColor(Color.BLACK);
		
		// The subtitle copies the result label's styling. It only gets an icon and text in the
		// eradication branch.
		subtitleLabel = resultLabel.copy();
		
		resultPanel = new TabBar();
		resultPanel.setPadding(20, 20, 20, 20);
		resultPanel.addChild(resultLabel);
		resultPanel.setSelectedIndex(0);
		resultPanel.setArrowsVisible(false);
		resultPanel.setFixedSize();
		resultPanel.setUnitMode(1);
		resultPanel.setColors(0xcfffffff,0xffffffff);
	}
	
	@Override
	public final void enter() {
		super.enter();
		
		// Get relevant game information
		final Land []lands = game.getLands();
		final Land attacker = lands[game.getAttackerLandIndex()];
		final Land defender = lands[game.getCurrentLandIndex()];
		posX = defender.getPosX();
		posY = defender.getPosY();
		final int owner = defender.getOwner();
		
		// When the defender's owner is 5, the attacker owner's portrait is shown with "lost!".
		// Otherwise the defender owner's portrait is shown with "won!".
		if(owner == 5) {
			final int attackerOwner = attacker.getOwner();
			resultLabel.setIcon(BitmapCache.getPortrait(attackerOwner));
			resultLabel.setText("lost!", 24);
		} else {
			resultLabel.setIcon(BitmapCache.getPortrait(owner));
			resultLabel.setText("won!", 24);
		}
		
		final Land []refreshedLands = game.getLands();
		final ArrayList turnOrder = game.getTurnSeq();
		// Both positions are taken before any removal. Example: for [A, X, D], D at 2 is after A
		// at 0, so D moves to index 1, giving [A, D, X]. For [D, X, A], removing D shifts A to 1,
		// so inserting at the old index 2 gives [X, A, D], and retreatTurnSeq is then called.
		final int defenderIndex = turnOrder.indexOf(defender);
		final int attackerIndex = turnOrder.indexOf(refreshedLands[game.getAttackerLandIndex()]);
		if(defenderIndex > attackerIndex) {
			turnOrder.remove(defenderIndex);
			turnOrder.add(attackerIndex+1, defender);
		} else {
			turnOrder.remove(defenderIndex);
			turnOrder.add(attackerIndex, defender);
			
			game.retreatTurnSeq();
		}
		
		// Check if an enemy kingdom has been eradicated
		survivorCount = 0;
		eradicatedIndex = -1;
		// Counts kingdoms with status 1 or 2 among indices 0 to 4. eradicatedIndex keeps the last
		// index whose status is 1.
		for(int i=0; i<5; ++i) {
			final KingdomResources kingdomResources = game.getKingdom(i);
			if(kingdomResources.getStatus() == 1) {
				++survivorCount;
				eradicatedIndex = i;
			}
			else if(kingdomResources.getStatus() == 2) {
				++survivorCount;
			}
		}
		
		rewardGiven = false;
		if(eradicatedIndex == -1) {
			durationMs = 1000;
		} else {
			game.eradicateKingdoms();
			durationMs = 3000;
			subtitleLabel.setIcon(BitmapCache.getPortrait(eradicatedIndex));
			subtitleLabel.setText(" is eradicated!", 24);
			
			// Achievements are only queued when the defender's land now belongs to the player.
			if(defender.getOwner() == game.getPlayerIndex()) {
				final AchievementManager achievements = AchievementManager.getInstance();
				// The turn thresholds nest. Turn 4 queues 14, 15 and 16, turn 8 queues 14 and 15,
				// turn 12 queues 14 only, and turn 20 queues none of them.
				if(game.getTurnCount() <= 5) {
					rewardGiven = true;
					achievements.markPending(14);
					achievements.markPending(15);
					achievements.markPending(16);
				} else if(game.getTurnCount() <= 10) {
					rewardGiven = true;
					achievements.markPending(14);
					achievements.markPending(15);
				} else if(game.getTurnCount() <= 15) {
					rewardGiven = true;
					achievements.markPending(14);
				}

				// A survivor count of 4 adds one id chosen by player index, in the order 0, 2, 1,
				// 3 and then any other index. It also adds a difficulty id and turn-count ids, and
				// a turn count of 30 or less queues both 8 and 9.
				if(survivorCount == 4) {
					rewardGiven = true;
					if(game.getPlayerIndex() == 0) {
						achievements.markPending(0);
					} else if(game.getPlayerIndex() == 2) {
						achievements.markPending(1);
					} else if(game.getPlayerIndex() == 1) {
						achievements.markPending(2);
					} else if(game.getPlayerIndex() == 3) {
						achievements.markPending(3);
					} else {
						achievements.markPending(4);
					}
					if(game.getDifficulty() == 0) {
						achievements.markPending(5);
					}
					if(game.getDifficulty() == 1) {
						achievements.markPending(6);
					}
					if(game.getDifficulty() == 2) {
						achievements.markPending(7);
					}
					if(game.getTurnCount() <= 45) {
						achievements.markPending(8);
					}
					if(game.getTurnCount() <= 30) {
						achievements.markPending(9);
					}
				}
			}
		}
		
		resultPanel.clear();
		resultPanel.addChild(resultLabel);
		resultPanel.setState(1);
		// Places the banner 10 units above the defending land's position.
		resultPanel.setOffset(posX, posY-10);
		root = resultPanel;
	}
	
	@Override
	public final void draw(Canvas canvas) {
		super.draw(canvas);
		drawUnits(canvas);
		drawRoot(canvas);
		drawHud(canvas);
	}
	
	@Override
	public final boolean onTapAt(float x, float y) {
		return false;
	}
	
	@Override
	public final boolean update() {
		now = System.currentTimeMillis();
		long elapsed = (now - startTime);
		// rewardGiven takes priority over the victory routing. With a survivor count of 4 and no
		// reward, no state change happens here.
		if(elapsed > durationMs) {
			final Land attacker = game.getLands()[game.getAttackerLandIndex()];			
			if(rewardGiven) {
				game.changeState(game.getCampaignAchievementScreen());
			} else if(survivorCount != 4) {
				if(attacker.getOwner() == game.getPlayerIndex()) {
					// Victory
					game.changeState(game.getArmyMenu());
				} else {
					game.changeState(game.getCameraFocusState());
				}
			}
			return false;
		}
		// When durationMs is 1000, the time-out branch above returns first, so the subtitle only
		// appears in the 3000 ms case. The getChild check stops it from being re-added every
		// frame.
		if(elapsed > 1000 && resultPanel.getChild(0) != subtitleLabel) {
			// Show subtitle
			resultPanel.clear();
			resultPanel.addChild(subtitleLabel);
		}
		return true;
	}
	
}
