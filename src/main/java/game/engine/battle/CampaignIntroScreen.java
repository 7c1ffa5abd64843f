/*
 * Plays a short march from the attacking land to the defending land before the battle turn starts.
 * enter() sorts the game's moving units by rank, turns them toward the defender and puts a random
 * quote in a hidden bubble just above the defender. draw() slides the first unit of the sorted
 * list from attacker to defender over 500 ms. update() reveals the bubble after 700 ms and changes
 * to the battle turn state after 1700 ms.
 */
package game.engine.battle;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import game.engine.data.Land;
import game.engine.combat.BattleUnit;
import game.engine.loop.GameThread;
import game.engine.sort.RankComparator;
import game.engine.ui.widget.LabelWidget;
import game.engine.widget.layout.TabBar;
import game.engine.view.GameView;

import java.util.ArrayList;
import java.util.Collections;

public final class CampaignIntroScreen extends BattleScreen
{
	private RankComparator sorter;
	private ArrayList units;
	private String[] quotes;
	private long duration;
	
	private float startX;
	private float startY;
	private float endX;
	private float endY;
	
	private LabelWidget quoteLabel;
	private TabBar speechBubble;
	
	public CampaignIntroScreen(GameView view, GameThread lock)
	{
		super(view, lock, 22);
		
		sorter = new RankComparator(RankComparator.DESCENDING);
		
		quotes = new String[3];
		quotes[0] = "Let's fight!";
		quotes[1] = "Victory will be ours!";
		quotes[2] = "Bring it on!";
		
		quoteLabel = new LabelWidget(200, 100, 10, 10, 2);
		quoteLabel.setEnabled(false);
		quoteLabel.setFillColors(0, 0, 0);
		quoteLabel.setStrokeColors(0, 0, 0);
		quoteLabel.setTextColors(0, 0xFF000000, 0);
		
		speechBubble = new TabBar();
		speechBubble.setPadding(10, 10, 10, 10);
		speechBubble.addChild(quoteLabel);
		speechBubble.setSelectedIndex(0);
		speechBubble.setArrowsVisible(false);
		speechBubble.setFixedSize();
		speechBubble.setUnitMode(1);
		speechBubble.setColors(0xCFFFFFFF, 0xFFFFFFFF);
		
		root = speechBubble;
	}
	
	public final void enter()
	{
		super.enter();
		
		// Sort all of the units according to rank.
		units = game.getMovingUnits();
		// Sorts the game's shared moving list in place, so this order stays for whatever reads the
		// list next.
		Collections.sort(units, sorter);
		Land[] lands = game.getLands();
		
		// Flip all units to face the direction of the intended target.
		Land attacker = lands[game.getAttackerLandIndex()];
		Land defender = lands[game.getCurrentLandIndex()];
		// Frame 1 is used when the defender lies left of the attacker, otherwise frame 3.
		int frame = defender.getPosX() < attacker.getPosX() ? 1 : 3;
		
		for(int i = 0, m = units.size(); i < m; i++)
		{
			BattleUnit unit = (BattleUnit)units.get(i);
			unit.setFrameIndex(frame);
		}
		
		startX = attacker.getPosX();
		startY = attacker.getPosY();
		endX = defender.getPosX();
		endY = defender.getPosY();
		duration = 1700;
		
		// Math.random() is in [0, 1), so with 3 quotes the index is 0, 1 or 2; for example, 0.7
		// times 3 gives 2.
		quoteLabel.setText(quotes[(int)(quotes.length * Math.random())], 20);
		// The bubble stays hidden until update() sets state 1 after 700 ms.
		speechBubble.setState(-1);
		speechBubble.setOffset(endX, endY - 10);
	}

	@Override
	public final void draw(Canvas canvas)
	{
		super.draw(canvas);
		drawUnits(canvas);
		long elapsed = now - startTime;
		
		// Only the first unit of the sorted list is animated.
		for(int i = Math.min(1, (int)(elapsed/200) + 1) - 1; i >= 0; i--)
		{
			BattleUnit unit = (BattleUnit)units.get(i);
			long unitElapsed = elapsed - i * 200L;
			// This is the fraction of the path covered, capped at 1. For example, 250 ms gives
			// 0.5, halfway; from 500 ms on, the unit rests on the defender.
			float alpha = unitElapsed/500.0f;
			alpha = alpha > 1 ? 1 : alpha;
			float animX = startX + alpha * (endX - startX);
			float animY = startY + alpha * (endY - startY);
			Bitmap bitmap = unit.getCurrentFrame();

			canvas.drawBitmap(bitmap, animX - 0.5f * bitmap.getWidth(), animY - 0.5f * bitmap.getHeight(), null);
		}
		
		drawRoot(canvas);
		drawHud(canvas);
	}
	
	@Override
	public final boolean onTapAt(float x, float y)
	{
		// Taps are ignored while the intro plays.
		return false;
	}

	public final boolean update()
	{
		now = System.currentTimeMillis();
		long elapsed = now - startTime;
		
		if(elapsed > duration)
		{
			game.changeState(game.getBattleTurnState());
			return false;
		}
		else if(elapsed > 700)
		{
			speechBubble.setState(1);
		}

		return true;
	}
}
