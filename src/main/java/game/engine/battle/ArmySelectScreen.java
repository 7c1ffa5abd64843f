/*
 * Shows one tickable slot per unit of the attacking land so the player can pick which units go to
 * battle. The constructor builds a scrollable stack: a description, a Select All button, 40 unit
 * slots, then Go and Back buttons. enter() refills the slots from the attacker's unit list each
 * time the screen is shown. Touch and key callbacks only record the pressed widget, and update()
 * acts on it later. Back returns to target selection. Go moves every ticked unit out of the land's
 * list into the game's moving unit list and, if at least one moved, opens the campaign intro
 * screen.
 */
package game.engine.battle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;

import game.engine.data.Land;
import game.engine.data.ViewTransform;
import game.engine.combat.BattleUnit;
import game.engine.graphics.BitmapCache;
import game.engine.loop.GameThread;
import game.engine.render.HexBoardRenderer;
import game.engine.ui.widget.LabelWidget;
import game.engine.ui.widget.TouchListener;
import game.engine.ui.widget.UnitInfoPanel;
import game.engine.ui.widget.Widget;
import game.engine.widget.layout.ScrollWrapper;
import game.engine.widget.layout.StackLayout;
import game.engine.vibration.VibrationManager;
import game.engine.view.GameView;

import java.util.ArrayList;

import valnolia.lite.R;

/**
 * Lets the player tick which attacker units go to battle. Chosen units move into the game's
 * moving unit list.
 */
public final class ArmySelectScreen extends BattleScreen implements TouchListener
{
	/**
	 * The attacking land's unit list as returned by getUnits() in enter(). update() removes chosen
	 * units from this same list, and index i here matches slot i.
	 */
	private ArrayList armyUnits;
	/**
	 * Widget recorded by onTouch() or onKeyDown() and consumed by the next update(); null means no
	 * press is pending.
	 */
	private Widget pressedButton = null;
	private LabelWidget backButton;
	private LabelWidget goButton;
	private LabelWidget selectAllButton;
	private LabelWidget descriptionLabel;
	/**
	 * Fixed pool of slots. For n units, enter() shows the first n slots and hides the rest with
	 * state -1.
	 */
	private UnitInfoPanel[] unitSlots;

	/**
	 * pannable scroll bar
	 */
	private ScrollWrapper troopList;
	/**
	 * the panel listing the army
	 */
	private StackLayout armyPanel;
	
	/**
	 * Constructor that builds the army selection layout.
	 * @param view The view that this screen is drawn onto.
	 * @param lock The game state access synchronization object.
	 */
	public ArmySelectScreen(GameView view, GameThread lock)
	{
		super(view, lock, 21);
		// Gives this screen its own transform in place of the shared one set in the BattleScreen
		// constructor.
		transform = new ViewTransform();
		
		// This local handle is passed to the scroll wrapper. It shadows the inherited vibration
		// field, which Screen fills with the same getInstance call.
		VibrationManager vibration = VibrationManager.getInstance(view.getContext());

		final float buttonWidth = 50;
		final float buttonHeight = 50;
		final float buttonPaddingH = 10;
		final float buttonPaddingV = 10;
		final float buttonMargin = 15;
		final float textSize = 20;
		final float displayPadding = 20;
		// Caps how many units can be listed; units past the 40th get no slot.
		final int NUMBER_OF_SLOTS = 40;
		
		backButton = new LabelWidget(buttonWidth, buttonHeight, buttonPaddingH, buttonPaddingV, 2);
		backButton.setText("Back", textSize);
		backButton.setPadding(buttonMargin, 25, buttonMargin, 25);
		backButton.setMargin(buttonMargin, buttonMargin, buttonMargin, buttonMargin);
		backButton.setLayoutMode(1);
		backButton.setFillColors(0xFFAA0000, 0xFF550000, 0xFFFF0000);
		backButton.setStrokeColors(0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF);
		backButton.setTextColors(0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF);
		backButton.addTouchListener(this);

		goButton = new LabelWidget(buttonWidth, buttonHeight, buttonPaddingH, buttonPaddingV, 2);
		goButton.setText("Go!", textSize);
		goButton.setPadding(buttonMargin, 25, buttonMargin, 25);
		goButton.setMargin(buttonMargin, buttonMargin, buttonMargin, buttonMargin);
		goButton.setLayoutMode(1);
		goButton.setFillColors(0xFF0000AA, 0xFF000055, 0xFF0000FF);
		goButton.setStrokeColors(0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF);
		goButton.setTextColors(0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF);
		goButton.addTouchListener(this);

		selectAllButton = new LabelWidget(buttonWidth, buttonHeight, buttonPaddingH, buttonPaddingV, 2);
		selectAllButton.setText("Select All Available", textSize);
		selectAllButton.setMargin(buttonMargin, buttonMargin, buttonMargin, buttonMargin);
		selectAllButton.setLayoutMode(1);
		selectAllButton.setFillColors(0xFF0000AA, 0xFF000055, 0xFF0000FF);
		selectAllButton.setStrokeColors(0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF);
		selectAllButton.setTextColors(0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF);
		selectAllButton.addTouchListener(this);

		armyPanel = new StackLayout();
		armyPanel.setText("Army");
		armyPanel.setHeightMode(0);
		armyPanel.setLayoutMode(1);
		armyPanel.setMargin(10, 10, 10, 10);
		descriptionLabel = new LabelWidget(buttonWidth, buttonHeight, buttonPaddingH, buttonPaddingV, 2);
		descriptionLabel.setText("Select troops to bring to battle.", textSize);
		// The label has no touch listener and is disabled, so it only shows text.
		descriptionLabel.setEnabled(false);
		descriptionLabel.setFillColors(0, 0, 0);
		descriptionLabel.setStrokeColors(0, 0, 0);
		descriptionLabel.setTextColors(0xFF000000, 0xFF000000, 0xFF000000);
		descriptionLabel.setMargin(displayPadding, displayPadding, displayPadding, displayPadding);
		armyPanel.addChild(descriptionLabel);
		armyPanel.addChild(selectAllButton);
		unitSlots = new UnitInfoPanel[NUMBER_OF_SLOTS];
		
		// The slots sit between the Select All button and the Go button in the stack, and each one
		// reports its touches back to this screen.
		for(int i = 0; i < NUMBER_OF_SLOTS; i++)
		{
			UnitInfoPanel slot = new UnitInfoPanel();
			slot.setMargin(buttonMargin, buttonMargin, buttonMargin, buttonMargin);
			slot.setLayoutMode(1);
			unitSlots[i] = slot;
			armyPanel.addChild(slot);
			slot.addTouchListener(this);
		}
		
		armyPanel.addChild(goButton);
		armyPanel.addChild(backButton);
		
		// The wrapper becomes the root, so drawing, hit tests and touches for the whole list all
		// go through it.
		troopList = new ScrollWrapper(armyPanel, vibration);
		root = troopList;
	}
	
	/**
	 * Switches state only for the Back or Go button; any other recorded widget, or null, leaves
	 * the state unchanged.
	 */
	private void advance()
	{
		if(pressedButton == backButton)
		{
			game.changeState(game.getTargetSelectScreen());
		}
		else if(pressedButton == goButton)
		{
			game.changeState(game.getCampaignIntroScreen());
		}
	}
	
	/**
	 * Runs each time the screen is shown, so it clears any pending press and rebuilds the slots
	 * from the current attacker land.
	 */
	public void enter()
	{
		super.enter();
		pressedButton = null;
		
		int attackerIndex = game.getAttackerLandIndex();
		Land[] lands = game.getLands();
		Land attacker = lands[attackerIndex];
		armyUnits = attacker.getUnits();
		int unitCount = armyUnits.size();
		int slotCount = unitSlots.length;
		
		for(int i = 0; i < slotCount; i++)
		{
			UnitInfoPanel slot = unitSlots[i];
			
			if(i < unitCount)
			{
				BattleUnit unit = (BattleUnit)armyUnits.get(i);
	    	
				StringBuffer s = new StringBuffer();
				// For example, the third unit, named Archer, gets the label "3. Archer".
				s.append(i + 1).append(". ").append(unit.getName());
				
				// Units with initiative 2 get tick state 0 and are disabled, so they never reach
				// tick state 1 and never leave with the army. All other units start at -1 and stay
				// touchable.
				if(unit.getInitiative() == 2)
				{
					slot.setTickState(0);
					slot.setEnabled(false);
				}
				else
				{
					slot.setTickState(-1);
					slot.setEnabled(true);
				}
				slot.setUnit(unit, s.toString());
				slot.setState(1);
			}
			else
			{
				// With 3 units, slots 3 to 39 are all set to state -1.
				slot.setState(-1);
			}
		}
		
		// Resets the root to scale 1 with no offset and sets the scroll offset back to 0, 0, so
		// each visit starts the same way.
		root.setViewport(1, 1, 0, 0);
		((ScrollWrapper)root).setOffset(0, 0);
	}
	
	/**
	 * Left empty so the gesture handling in Screen.onTouch, which calls this method, cannot change
	 * this screen's transform.
	 */
	@Override
	protected final void setViewport(float scaleX, float scaleY, float transX, float transY)
	{
	}
	
	/**
	 * Skips BattleScreen.draw, so no island background is drawn, and uses the root's own scale and
	 * offset rather than the screen transform. Paper is tiled only under the panel's scaled
	 * bounds. drawOverlay then lays out and draws the root without overwriting its viewport.
	 */
	public final void draw(Canvas canvas)
	{
		applyRootTransform(canvas);
		canvas.drawColor(Color.BLACK);

		// Draw the paper texture in the background.
		Bitmap paper = BitmapCache.getBitmap(R.drawable.paper_tile);
		HexBoardRenderer.fillTiled(canvas, armyPanel.getScaledOuterBounds(), paper);
		drawOverlay(canvas);
	}
	
	/**
	 * Select All is applied at once. Every other widget, including a unit slot, is only recorded
	 * for update().
	 */
	public final void onTouch(Widget widget)
	{
		if(widget == selectAllButton)
		{
			int unitCount = armyUnits.size();
			int slotCount = unitSlots.length;
			
			for(int i = 0; i < slotCount; i++)
			{
				UnitInfoPanel slot = unitSlots[i];
				
				if(i < unitCount)
				{
					BattleUnit unit = (BattleUnit)armyUnits.get(i);

					// Locked units with initiative 2 keep their state; every other listed unit is
					// ticked and enabled.
					if(unit.getInitiative() != 2)
					{
						slot.setTickState(1);
						slot.setEnabled(true);
					}
					
					slot.setState(1);
				}
				else
				{
					slot.setState(-1);
				}
			}
		}
		else
		{
			// A slot touch lands here too. update() finds it matches neither button and clears it.
			pressedButton = widget;
		}
	}
	
	/**
	 * The back key acts like the on-screen Back button, returning to target selection instead of
	 * the save menu that Screen.onKeyDown opens.
	 */
	public final boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean handled = false;
		
		// On the back key, act as if the back button was pressed.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			pressedButton = backButton;
			handled = true;
		}
		else
		{
			handled = super.onKeyDown(keyCode, event);
		}
		
		return handled;
	}
	
	/**
	 * Works like Screen.onTapAt but skips its null check; the constructor always sets root.
	 */
	public final boolean onTapAt(float x, float y)
	{
		boolean handled = false;
		handled = root.hitTest(x, y);
		
		if(handled)
		{
			vibration.vibrate();
		}
		
		return handled;
	}
	
	/**
	 * Returns false once the state has been changed, and true while this screen stays active.
	 */
	public final boolean update()
	{
		boolean isOnScreen = true;
		
		if(pressedButton == backButton)
		{
			advance();
			isOnScreen = false;
		}
		else if(pressedButton == goButton)
		{
			int unitCount = armyUnits.size();
			ArrayList neutralGroup = game.getMovingUnits();
			// The moving list is emptied first so that it holds only this selection.
			neutralGroup.clear();
			
			// Walks backwards so that removing index i never shifts units not yet visited, keeping
			// slot i paired with index i. For example, with units A, B, C and slots 0 and 2
			// ticked, C moves first and then A, so the moving list becomes [C, A].
			for(int i = unitCount - 1; i >= 0; i--)
			{
				UnitInfoPanel slot = unitSlots[i];
				
				if(slot.getTickState() == 1)
				{
					BattleUnit unit = (BattleUnit)armyUnits.remove(i);
					neutralGroup.add(unit);
				}
			}
			
			// If nothing was ticked, no unit moved. A pop-up asks for a unit, and the press is
			// cleared so Go can be tried again.
			if(neutralGroup.size() > 0)
			{
				advance();
				isOnScreen = false;
			}
			else
			{
				root.showPopUp("Please select at least 1 unit.", 1000);
				pressedButton = null;
			}
		}
		else
		{
			// Clears slot presses and any other widget press so they are not acted on later.
			pressedButton = null;
		}
		
		return isOnScreen;
	}
}
