package game.engine.battle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import game.engine.sound.SoundManager;
import game.engine.data.GameConstants;
import game.engine.data.KingdomResources;
import game.engine.data.Land;
import game.engine.data.ViewTransform;
import game.engine.graphics.BitmapCache;
import game.engine.loop.GameThread;
import game.engine.screen.Screen;
import game.engine.ui.widget.LabelWidget;
import game.engine.widget.layout.LayoutBase;
import game.engine.widget.layout.WrapLayout;
import game.engine.view.GameView;

/**
 * Base of the battle screens. It draws the background, one marker per land and the gold and mana
 * hud.
 */
public abstract class BattleScreen extends Screen
{
	/**
	 * The horizontal scaling of the battle screen.
	 */
	private static float viewScaleX = 1;
	
	/**
	 * The vertical scaling of the battle screen.
	 */
	private static float viewScaleY = 1;
	
	/**
	 * The horizontal offset of the battle screen.
	 */
	private static float viewOffsetX = 0;
	
	/**
	 * The vertical offset of the battle screen.
	 */
	private static float viewOffsetY = 0;
	
	/**
	 * The background of the battle screen.
	 */
	private Bitmap background;
	
	/**
	 * The hud label used to display gold and mana.
	 */
	private LabelWidget goldLabel;
	private LayoutBase hudPanel;
	private int lastGold;
	private int lastMana;
	
	/**
	 * The animation timing variables of the battle screen.
	 */
	protected long now;
	protected long startTime;
	private long blinkPeriod = 500;
	
	/**
	 * The sound manager.
	 */
	private SoundManager audio;
	
	/**
	 * Constructor that sets up the battle screen.
	 * @param view The view that this screen is drawn onto.
	 * @param lock The game state access synchronization object.
	 * @param screenId The uid of this screen among the different screens
	 */
	public BattleScreen(GameView view, GameThread lock, int screenId)
	{
		super(view, lock, screenId);
		transform = ViewTransform.getSecondary();
		goldLabel = new LabelWidget(10, 10, 0, 0, 0);
		// -1 makes the first drawHud build the label text, unless gold and mana are both -1.
		lastGold = -1;
		lastMana = -1;
		audio = SoundManager.getInstance();
	}
	
	/**
	 * Prepares the background, the hud and the music.
	 */
	public void enter()
	{
		startTime = System.currentTimeMillis();
		
		background = BitmapCache.getIslandBitmap();
		
		goldLabel.setUnitMode(0);
		goldLabel.setCorner(2);
		goldLabel.setMargin(10, 0, 10, 0);
		goldLabel.setPadding(0, 5, 0, 2);
		goldLabel.setHeightMode(0);
		goldLabel.setLayoutMode(1);
		goldLabel.setEnabled(false);
		goldLabel.setFillColors(0xFF333333, 0xFF333333, 0xFF333333);
		goldLabel.setStrokeColors(0xFF333333, 0xFF333333, 0xFF333333);
		goldLabel.setTextColors(0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF);
		
		// A new hud panel is built on each enter. The same goldLabel is added to it every time.
		hudPanel = new WrapLayout();
		hudPanel.setPadding(0);
		hudPanel.setMargin(10, 0, 10, 10);
		hudPanel.setUnitMode(0);
		hudPanel.addChild(goldLabel);

		audio.playMusic(SoundManager.MUSIC_ISLAND);
	}

	public void draw(Canvas canvas)
	{
		super.draw(canvas);
		// now is sampled once per frame, after the viewport is applied. The blink helpers read it,
		// so they must run after this draw in the same frame.
		now = System.currentTimeMillis();	
		
		canvas.drawBitmap(background, 0, 0, null);
	}
	
	protected final void drawUnitsExcept(Canvas canvas, int[] skipLands)
	{
		// Counts 500 ms periods since enter. For example, 700 ms gives 1, an odd period, so the
		// skipped lands are hidden; 1200 ms gives 2, so they are shown.
		long delta = (now - startTime)/blinkPeriod;
		boolean isOddBlink = delta % 2 == 1;
		Paint fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		Paint strokePaint = new Paint();
		strokePaint.setAntiAlias(true);

		// Draw all of the units of all players.
		Land[] lands = game.getLands();
		int m = lands.length;
		
		for(int i = 0; i < m; i++)
		{
			boolean skip = false;
			
			// skipLands holds land indices. Only those blink, and an empty array draws every land.
			for(int j = 0; j < skipLands.length; j++)
			{
				if(skipLands[j] == i)
				{
					skip = true;
					break;
				}
			}
			
			if(!skip || !isOddBlink)
			{
				Land land = lands[i];
				// The owner indexes both colour tables, so it must be in range of each.
				int playerIndex = land.getOwner();
				
				fillPaint.setColor(GameConstants.playerColors[playerIndex]);
				strokePaint.setColor(GameConstants.playerShadows[playerIndex]);
				float posX = land.getPosX();
				float posY = land.getPosY();
				// The radius 10 shadow goes first, and the radius 6 fill on top leaves a 4 pixel
				// ring.
				canvas.drawCircle(posX, posY, 10, strokePaint);
				canvas.drawCircle(posX, posY, 6, fillPaint);
			}
		}
	}
	
	protected final int findUnitAt(float x, float y)
	{
		// Inverse of applyViewport: screen 30 with s=2 and t=10 gives world 5.
		x = x/transform.scaleX - transform.offsetX;
		y = y/transform.scaleY - transform.offsetY;
		
		Land[] lands = game.getLands();
		int m = lands.length;
		float minDelta = 1E9f;
		int landIndex = -1;
		
		for (int i = 0; i < m; i++)
		{
			Land p = lands[i];
			float dX = p.getPosX() - x;
			float dY = p.getPosY() - y;
			float delta = dX * dX + dY * dY;
			
			if(delta < minDelta)
			{
				landIndex = i;
				minDelta = delta;
			}
		}
		
		// 30 * 30 compares squared distances, so the hit radius is 30 world units. With no lands,
		// minDelta stays 1E9 and the result is -1. On a tie, the lower index wins.
		return minDelta > 30 * 30 ? -1 : landIndex;
	}
	
	protected final void drawHud(Canvas canvas)
	{
		KingdomResources kingdom = game.getCurrentKingdom();
		
		// The text is only rebuilt when gold or mana changes, not on every frame.
		if(lastGold != kingdom.getGold()
			|| lastMana != kingdom.getMana())
		{
			lastGold = kingdom.getGold();
			lastMana = kingdom.getMana();
			
			StringBuffer buffer = new StringBuffer();
			buffer.append("Gold:").append(lastGold);
			buffer.append("   Mana:").append(lastMana);
			goldLabel.setText(buffer.toString(), 14);
		}
		
		drawNode(canvas, hudPanel);
	}
	
	protected final void drawUnitsBlink(Canvas canvas)
	{
		long delta = (now - startTime)/blinkPeriod;
		
		// Every land is drawn in even periods and none in odd ones.
		if(!(delta % 2 == 1))
		{
			Paint fillPaint = new Paint();
			fillPaint.setAntiAlias(true);
			Paint strokePaint = new Paint();
			strokePaint.setAntiAlias(true);

			// Draw all of the units of all players.
			Land[] lands = game.getLands();
			
			for(Land land : lands)
			{
				int playerIndex = land.getOwner();
				
				fillPaint.setColor(GameConstants.playerColors[playerIndex]);
				strokePaint.setColor(GameConstants.playerShadows[playerIndex]);
				float posX = land.getPosX();
				float posY = land.getPosY();
				canvas.drawCircle(posX, posY, 10, strokePaint);
				canvas.drawCircle(posX, posY, 6, fillPaint);
			}
		}
	}
	
	protected final void drawUnits(Canvas canvas)
	{
		Paint fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		Paint strokePaint = new Paint();
		strokePaint.setAntiAlias(true);

		// Draw all of the units of all players.
		Land[] lands = game.getLands();
		
		for(Land land : lands)
		{
			int playerIndex = land.getOwner();
			
			fillPaint.setColor(GameConstants.playerColors[playerIndex]);
			strokePaint.setColor(GameConstants.playerShadows[playerIndex]);
			float posX = land.getPosX();
			float posY = land.getPosY();
			canvas.drawCircle(posX, posY, 10, strokePaint);
			canvas.drawCircle(posX, posY, 6, fillPaint);
		}
	}
}
