/*
 * Builds a scrollable screen for one land with an army list, a recruit list and a summon list,
 * plus one shared detail panel for a single unit. Touches only record the touched widget in
 * pendingAction. update() then acts on it in the game loop: it swaps root between the list scroll
 * and the detail scroll, spends kingdom gold and mana to add units, removes units, or changes game
 * state. enter() must run before update(), because it binds armyUnits, recruitIds and summonIds to
 * the attacker land and fills the slot widgets. A land owned by the player gets all three panels,
 * and any other land gets only the summon panel.
 */
package game.engine.battle;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;

import game.engine.data.GameConstants;
import game.engine.data.KingdomResources;
import game.engine.data.Land;
import game.engine.data.ViewTransform;
import game.engine.combat.BattleUnit;
import game.engine.combat.BattleUnitCache;
import game.engine.combat.BattleUnitFactory;
import game.engine.vibration.VibrationManager;
import game.engine.loop.GameThread;
import game.engine.ui.widget.LabelWidget;
import game.engine.ui.widget.TouchListener;
import game.engine.ui.widget.UnitInfoPanel;
import game.engine.ui.widget.Widget;
import game.engine.widget.layout.ScrollWrapper;
import game.engine.widget.layout.StackLayout;
import game.engine.widget.layout.TabLayout;
import game.engine.ui.hero.panels.HeroPanel;
import game.engine.view.GameView;

import java.util.ArrayList;

/**
 * Acts as its own TouchListener, so every button and slot built in the constructor reports to
 * onTouch.
 */
public final class BattleArmyScreen extends BattleScreen implements TouchListener {
	
	private StackLayout armyPanel, summonPanel, recruitPanel;
	private ScrollWrapper detailScroll, listScroll;
	private TabLayout tabs;
	/**
	 * Fixed-size slot pools. Entries past the available count are hidden with setState(-1) instead
	 * of being removed.
	 */
	private UnitInfoPanel []armySlots;
	private LabelWidget []recruitSlots, summonSlots;
	private LabelWidget armyDescription, recruitDescription, summonDescription;
	private LabelWidget armyBackButton, recruitBackButton, summonBackButton;
	private LabelWidget backButton, viewHeroButton, moveButton, disbandButton;
	private LabelWidget recruitButton, summonButton;
	private HeroPanel selectionPanel;
	/**
	 * The widget touched or chosen by the back key since the last update(). update() clears it to
	 * null when it finishes, and cancelAction clears it on the leaving paths.
	 */
	private Widget pendingAction = null;
	/**
	 * Parallel to recruitSlots and summonSlots. Slot i shows the cached unit for id i, and
	 * update() maps a tapped slot back through the same index.
	 */
	private int []recruitIds, summonIds;
	private boolean ownTurn;
	/**
	 * The list returned by land.getUnits() in enter(). Summon, recruit and disband add to it or
	 * remove from it directly, and army slot i shows element i.
	 */
	private ArrayList armyUnits;
	
	public BattleArmyScreen(GameView view, GameThread thread) {
		super(view, thread, 14);
		transform = new ViewTransform();
		
		//////////////////////////////////////////
		// PANELS
		//////////////////////////////////////////
		selectionPanel = new HeroPanel();
		// detailScroll wraps selectionPanel and becomes root while a unit's detail is shown.
		VibrationManager vibman = VibrationManager.getInstance(view.getContext());
		detailScroll = new ScrollWrapper(selectionPanel, vibman);
		
		backButton = selectionPanel.getBackButton();
		backButton.addTouchListener(this);
		
		// The hero panel's buttons are reused under this screen's names: confirm is summonButton,
		// cancel is recruitButton, disband is disbandButton and view-hero is
		// viewHeroButton.
		summonButton = selectionPanel.getConfirmButton();
		summonButton.addTouchListener(this);
		
		recruitButton = selectionPanel.getCancelButton();
		recruitButton.addTouchListener(this);
		
		moveButton = selectionPanel.getMoveButton();
		moveButton.addTouchListener(this);
		
		disbandButton = selectionPanel.getDisbandButton();
		disbandButton.addTouchListener(this);
		
		viewHeroButton = selectionPanel.getViewHeroButton();
		viewHeroButton.addTouchListener(this);
		
		// The three list-level Back buttons share one style. update() treats each of them as
		// leaving the screen through cancelAction.
		recruitBackButton = new LabelWidget(50, 50, 10, 10, 2);
		recruitBackButton.setText("Back", 20);
		recruitBackButton.setMargin(5,10,5,10);
		recruitBackButton.setLayoutMode(1);
		recruitBackButton.setHeightMode(2);
		recruitBackButton.setFillColors(0xFFAA0000, 0xFF550000, Color.RED);
		recruitBackButton.setStrokeColors(Color.WHITE, Color.WHITE, Color.WHITE);
		recruitBackButton.setTextColors(Color.WHITE, Color.WHITE, Color.WHITE);
		recruitBackButton.addTouchListener(this);
		
		summonBackButton = new LabelWidget(50, 50, 10, 10, 2);
		summonBackButton.setText("Back", 20);
		summonBackButton.setMargin(5,10,5,10);
		summonBackButton.setLayoutMode(1);
		summonBackButton.setHeightMode(2);
		summonBackButton.setFillColors(0xFFAA0000, 0xFF550000, Color.RED);
		summonBackButton.setStrokeColors(Color.WHITE, Color.WHITE, Color.WHITE);
		summonBackButton.setTextColors(Color.WHITE, Color.WHITE, Color.WHITE);
		summonBackButton.addTouchListener(this);
		
		armyBackButton = new LabelWidget(50, 50, 10, 10, 2);
		armyBackButton.setText("Back", 20);
		armyBackButton.setMargin(5,10,5,10);
		armyBackButton.setLayoutMode(1);
		armyBackButton.setHeightMode(2);
		armyBackButton.setFillColors(0xFFAA0000, 0xFF550000, Color.RED);
		armyBackButton.setStrokeColors(Color.WHITE, Color.WHITE, Color.WHITE);
		armyBackButton.setTextColors(Color.WHITE, Color.WHITE, Color.WHITE);
		armyBackButton.addTouchListener(this);
				
		recruitPanel = new StackLayout();
		recruitPanel.setText("Recruit");
		recruitPanel.setHeightMode(0);
		recruitPanel.setMargin(10, 10, 10, 10);
		recruitPanel.setColors(
				0xffac7f24, 0xffac7f24, 0xffffd39b,
				0xffac7f24, 0xffac7f24, 0xffffd39b,
				Color.BLACK, Color.BLACK, Color.BLACK);
		recruitDescription = new LabelWidget(50, 50, 10, 10, 2);
		recruitDescription.setText("Each kingdom " +
				"has a set of recruitable units. " +
				"The following units are available to your kingdom."
				, 16);
		recruitDescription.setEnabled(false);
		recruitDescription.setFillColors(Color.TRANSPARENT, Color.TRANSPARENT, Color.TRANSPARENT);
		recruitDescription.setStrokeColors(Color.TRANSPARENT, Color.TRANSPARENT, Color.TRANSPARENT);
		recruitDescription.setTextColors(Color.BLACK, Color.BLACK, Color.BLACK);
		recruitDescription.setMargin(5,10,5,10);
		recruitDescription.setLayoutMode(1);
		recruitPanel.addChild(recruitDescription);
		
		// Six recruit slots. enter() fills as many as the kingdom has recruit ids, so any ids
		// beyond six are not shown.
		recruitSlots = new LabelWidget[6];
		for(int i=0; i<6; ++i) {
			LabelWidget slot = new LabelWidget(50, 50, 10, 10, 2);
			slot.setText("recruitbutton", 20);
			slot.setMargin(5,10,5,10);
			slot.setLayoutMode(1);
			recruitSlots[i] = slot;
			recruitPanel.addChild(slot);
			slot.addTouchListener(this);
		}
		recruitPanel.addChild(recruitBackButton);
		
		summonPanel = new StackLayout();
		summonPanel.setText("Summon");
		summonPanel.setHeightMode(0);
		summonPanel.setMargin(10, 10, 10, 10);
		summonPanel.setColors(
				0xfff0f0f0, 0xfff0f0f0, 0xff8c8c8c,
				0xfff0f0f0, 0xfff0f0f0, 0xff8c8c8c,
				Color.BLACK, Color.BLACK, Color.WHITE);
		summonDescription = new LabelWidget(50, 50, 10, 10, 2);
		summonDescription.setText("Each land has " +
				"a different set of summonable units. " +
				"The following units are available for summon in this land."
				, 16);
		summonDescription.setEnabled(false);
		summonDescription.setFillColors(Color.TRANSPARENT, Color.TRANSPARENT, Color.TRANSPARENT);
		summonDescription.setStrokeColors(Color.TRANSPARENT, Color.TRANSPARENT, Color.TRANSPARENT);
		summonDescription.setTextColors(Color.BLACK, Color.BLACK, Color.BLACK);
		summonDescription.setMargin(5,10,5,10);
		summonDescription.setLayoutMode(1);
		summonPanel.addChild(summonDescription);
		
		summonSlots = new LabelWidget[4];
		for(int i=0; i<4; ++i) {
			LabelWidget slot = new LabelWidget(50, 50, 10, 10, 2);
			slot.setText("summonbutton", 20);
			slot.setMargin(5,10,5,10);
			slot.setLayoutMode(1);
			slot.setHeightMode(0);
			summonSlots[i] = slot;
			summonPanel.addChild(slot);
			slot.addTouchListener(this);
		}
		summonPanel.addChild(summonBackButton);
		
		armyPanel = new StackLayout();
		armyPanel.setText("Army");
		armyPanel.setHeightMode(0);
		armyPanel.setMargin(10, 10, 10, 10);
		armyDescription = new LabelWidget(50, 50, 10, 10, 2);
		armyDescription.setText("Manage your army in this land " +
				"by selecting the unit you wish to move or disband."
				, 16);
		armyDescription.setEnabled(false);
		armyDescription.setFillColors(Color.TRANSPARENT, Color.TRANSPARENT, Color.TRANSPARENT);
		armyDescription.setStrokeColors(Color.TRANSPARENT, Color.TRANSPARENT, Color.TRANSPARENT);
		armyDescription.setTextColors(Color.BLACK, Color.BLACK, Color.BLACK);
		armyPanel.addChild(armyDescription);
		
		// Forty army slots. refreshArmy only walks these, so units past index 39 would have no
		// slot.
		armySlots = new UnitInfoPanel[40];
		for(int i=0; i<40; ++i) {
			UnitInfoPanel slot = new UnitInfoPanel();
			slot.setMargin(5,10,5,10);
			slot.setLayoutMode(1);
			armySlots[i] = slot;
			armyPanel.addChild(slot);
			slot.addTouchListener(this);
		}
		armyPanel.addChild(armyBackButton);
		
		// Child order is army, recruit, summon. enter() calls tabs.selectChild(0), so each visit
		// opens on the army tab.
		tabs = new TabLayout();
		tabs.setHeightMode(0);
		tabs.setMargin(10, 30, 10, 10);
		tabs.addChild(armyPanel);
		tabs.addChild(recruitPanel);
		tabs.addChild(summonPanel);
		
		listScroll = new ScrollWrapper(tabs, vibman);
		root = listScroll;
	}
	
	/**
	 * Matches by reference (==), not equals, and returns -1 when the item is absent. update() uses
	 * the result both as a slot index and as an index into armyUnits, summonIds or recruitIds.
	 */
	private static int indexOf(Object []array, Object item) {
		final int size = array.length;
		for(int i=0; i<size; ++i)
			if(array[i] == item)
				return i;
		return -1;
	}
	
	/**
	 * Leaves this screen. Move and View Hero go to their own screens and anything else returns to
	 * the main screen. pendingAction is cleared after the switch.
	 */
	private void cancelAction() {
		if(pendingAction == moveButton) {
			game.changeState(game.getDestinationMenuState());
		} else if(pendingAction == viewHeroButton) {
			game.changeState(game.getDetachHeroMenu());
		} else {
			game.changeState(game.getArmyMenu());
		}
		pendingAction = null;
	}
	
	/**
	 * Slot i gets unit i with a 1-based title, so the third unit reads "3. " plus its name. It
	 * must run after every change to armyUnits, or a tapped slot index would point at the wrong
	 * unit in update().
	 */
	private void refreshArmy() {
		final int count = armyUnits.size();
		final int numSlots = armySlots.length;
		for(int i=0; i<numSlots; ++i) {
			final UnitInfoPanel slot = armySlots[i];
			if(i < count) {
				final BattleUnit unit = (BattleUnit)armyUnits.get(i);
				final StringBuffer title = new StringBuffer();
				title.append(i+1).append(". ").append(unit.getName());
				slot.setUnit(unit, title.toString());
				slot.setState(1);
			} else {
				slot.setState(-1);
			}
		}
	}
	
	@Override
	public final void enter() {
		super.enter();
		pendingAction = null;
		
		// Get relevant game information
		final int activeIndex = game.getAttackerLandIndex();
		final Land []lands = game.getLands();
		final Land land = lands[activeIndex];
		// The land's owner selects both the kingdom whose recruit ids are listed and whether this
		// is the player's own view.
		final int turn = land.getOwner();
		final KingdomResources resources = game.getKingdom(turn);
		
		root = listScroll;
		// The root's children are cleared and then re-added below, so the panel set always matches
		// the current owner.
		root.clear();
		// The army list is set for either owner, as the summon below adds to it.
		armyUnits = land.getUnits();
		
		// Setup panels
		if(turn == game.getPlayerIndex()) {
			ownTurn = true;
			
			final int baseColor = GameConstants.playerColors[turn];
			// Keeps the RGB of the player colour and forces alpha to 0x7F. For example, 0xFF3366CC
			// becomes 0x7F3366CC.
			final int shadowColor = 0x7F000000|(baseColor&0x00FFFFFF);
			final int textColor = GameConstants.playerTextColors[turn];
			
			armyPanel.setColors(
					baseColor,baseColor,shadowColor,
					baseColor,baseColor,shadowColor,
					textColor,textColor,textColor);
			armyDescription.setTextColors(textColor, textColor, textColor);
			root.addChild(armyPanel);
			root.addChild(recruitPanel);
			root.addChild(summonPanel);
			
			// Show army detail
			refreshArmy();
			
			// Show recruit panel
			final int numSlots = recruitSlots.length;
			recruitIds = resources.getRecruitIds();
			// A null id array counts as zero entries, which hides every recruit slot.
			final int numRecruitables = 
				(recruitIds==null? 0 : recruitIds.length);
			for(int i=0; i<numSlots; ++i) {
				final LabelWidget slot = recruitSlots[i];
				if(i < numRecruitables) {
					// Recruit slots show a cached template unit for icon and text only. A real
					// unit is created by the factory only when the recruit is confirmed.
					final BattleUnit unit = BattleUnitCache.get(recruitIds[i]);
					slot.setIcon(unit.getCurrentFrame());
					slot.setText(unit.describe(), 14);
					slot.setState(1);
				} else {
					slot.setState(-1);
				}
			}
		} else {
			// Another owner's land shows only the summon panel. The army and recruit panels are
			// not added to root.
			ownTurn = false;
			root.addChild(summonPanel);
		}
		
		// Show summon panel
		final int numSlots = summonSlots.length;
		summonIds = land.getSummonIds();
		final int numSummons = (summonIds==null)? 0 : summonIds.length;
		for(int i=0; i<numSlots; ++i) {
			final LabelWidget slot = summonSlots[i];
			if(i < numSummons) {
				final BattleUnit unit = BattleUnitCache.get(summonIds[i]);
				slot.setIcon(unit.getCurrentFrame());
				slot.setText(unit.describe(), 14);
				slot.setState(1);
			} else {
				slot.setState(-1);
			}
		}
		
		tabs.selectChild(0);
		// Resets the viewports of the list root, the hero panel and the detail scroll, and moves
		// the scroll back to the top, so a new visit never opens mid-scroll.
		root.setViewport(1, 1, 0, 0);
		selectionPanel.setViewport(1, 1, 0, 0);
		detailScroll.setViewport(1, 1, 0, 0);
		((ScrollWrapper)root).setOffset(0, 0);
	}
	
	@Override
	protected final void setViewport(float scaleX, float scaleY, float transX, float transY) {
		
	}

	@Override
	public final void draw(Canvas canvas) {
		// Draws in this order: the root transform, a black fill, the overlay and then the HUD.
		applyRootTransform(canvas);
		
		canvas.drawColor(Color.BLACK);
		drawOverlay(canvas);
		
		drawHud(canvas);
	}
	
	//////////////////////////////////////////
	// TOUCH LISTENER IMPLEMENTATION
	//////////////////////////////////////////
	@Override
	public final void onTouch(Widget source) {
		// Only records the touched widget, so the action runs in the next update(). If several
		// touches arrive first, only the last one is handled.
		pendingAction = source;
	}
	
	//////////////////////////////////////////
	// INPUT HANDLERS
	//////////////////////////////////////////
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// In the detail view, Back acts like the detail panel's Back and returns to the list.
		// Otherwise it acts like a list Back button and leaves the screen.
		switch(keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if(root == detailScroll)
				pendingAction = backButton;
			else
				pendingAction = recruitBackButton;
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	public final boolean onTapAt(float x, float y) {
		// Vibrates only when the tap lands on a widget of the current root.
		final boolean isHit = root.hitTest(x,y);
		if(isHit)
			vibration.vibrate();
		return isHit;
	}
	
	@Override
	public final boolean update() {
		// Any list-level Back leaves the screen. Returning false ends this screen's updates for
		// the state change.
		if(pendingAction == recruitBackButton ||
				pendingAction == summonBackButton ||
				pendingAction == armyBackButton) {
			cancelAction();
			return false;
		}
		
		// The unit must be stored with setSelectedUnit before cancelAction runs, because the next
		// state reads it. cancelAction picks that state from pendingAction before clearing it.
		if(pendingAction == moveButton || pendingAction == viewHeroButton) {
			// Hand the selected unit over to the game
			final BattleUnit unit = selectionPanel.getHero();
			game.setSelectedUnit(unit);
			cancelAction();
			return false;
		}
		else if(pendingAction == backButton) {
			// Returns to the list without refreshing it, since viewing a unit changes nothing.
			root = listScroll;
		}
		else if(pendingAction == summonButton) {
			// Summon unit
			final BattleUnit unit = selectionPanel.getHero();
			
			// Check prereq
			final KingdomResources resources = game.getCurrentKingdom();
			final int goldCost = unit.getGold();
			final int manaCost = unit.getMana();
			final int gold = resources.getGold();
			final int mana = resources.getMana();
			// Reports only the first failing check. For example, with 50 gold against a cost of 80
			// and 100 mana against a cost of 20, it shows "insufficient gold". The ten-unit cap is
			// checked only once both costs are affordable.
			if(gold < goldCost && mana < manaCost) {
				detailScroll.showPopUp("You have insufficient gold & mana.", 1000);
			} else if(gold < goldCost) {
				detailScroll.showPopUp("You have insufficient gold.", 1000);
			} else if(mana < manaCost) {
				detailScroll.showPopUp("You have insufficient mana.", 1000);
			} else if(armyUnits.size() >= 10) {
				detailScroll.showPopUp("Recruit failed. " +
						"Your army already have 10 units " +
						"in this land. " +
						"Please move or disband some existing units first."
						, 1000);
			} else {
				// Perform summon
				resources.spendGold(unit.getGold());
				resources.spendMana(unit.getMana());
				final BattleUnit newUnit = 
					BattleUnitFactory.create(unit.getUnitClass(), 0);
				newUnit.setTeam(game.getPlayerIndex());
				newUnit.setInitiative(2);
				armyUnits.add(newUnit);
				final StringBuffer msg = new StringBuffer();
				msg.append("Summon successful. ")
					.append("Your army now have ")
					.append(armyUnits.size())
					.append(" units in this land.");
				detailScroll.showPopUp(msg.toString(), 2000);
				// Refreshes the list so the new unit appears in slot size-1.
				refreshArmy();
			}
		}
		else if(pendingAction == recruitButton) {
			// Recruit unit
			final BattleUnit unit = selectionPanel.getHero();
			
			// Check prereq
			final KingdomResources resources = game.getCurrentKingdom();
			final int goldCost = unit.getGold();
			final int manaCost = unit.getMana();
			final int gold = resources.getGold();
			final int mana = resources.getMana();
			if(gold < goldCost && mana < manaCost) {
				detailScroll.showPopUp("You have insufficient gold & mana.", 1000);
			} else if(gold < goldCost) {
				detailScroll.showPopUp("You have insufficient gold.", 1000);
			} else if(mana < manaCost) {
				detailScroll.showPopUp("You have insufficient mana.", 1000);
			} else if(armyUnits.size() >= 10) {
				detailScroll.showPopUp("Recruit failed. " +
						"Your army already have 10 units " +
						"in this land. " +
						"Please move or disband some existing units first."
						, 1000);
			} else {
				// Perform recruit
				resources.spendGold(unit.getGold());
				resources.spendMana(unit.getMana());
				final BattleUnit newUnit = 
					BattleUnitFactory.create(unit.getUnitClass(), 0);
				newUnit.setTeam(game.getPlayerIndex());
				newUnit.setInitiative(2);
				armyUnits.add(newUnit);
				final StringBuffer msg = new StringBuffer();
				msg.append("Summon successful. ")
					.append("Your army now have ")
					.append(armyUnits.size())
					.append(" units in this land.");
				detailScroll.showPopUp(msg.toString(), 2000);
				refreshArmy();
			}
		}
		else if(pendingAction == disbandButton) {
			// disband unit
			final BattleUnit unit = selectionPanel.getHero();
			// remove(Object) drops the first equal element. The contains guard makes a missing
			// unit a no-op before the list is refreshed and shown again.
			if(armyUnits.contains(unit)) {
				armyUnits.remove(unit);
			}
			refreshArmy();
			root = listScroll;
		}
		else if(pendingAction != null) {
			// Show selected unit detail
			
			
			int index = indexOf(armySlots, pendingAction);
			if(index >= 0) {
				final BattleUnit unit = (BattleUnit)armyUnits.get(index);
				// Mode 0 is used for a unit already in the army, and mode -1 for summon and
				// recruit templates.
				selectionPanel.setMode(0);
				selectionPanel.bindHero(unit);
				summonButton.setState(-1);
				recruitButton.setState(-1);
				moveButton.setState(1);
				// Move is visible for every army unit but only enabled when its initiative is 1.
				if(unit.getInitiative() == 1)
					moveButton.setEnabled(true);
				else
					moveButton.setEnabled(false);
				// Leaders have Disband hidden, so they cannot be removed from here.
				if(unit.isLeader())
					disbandButton.setState(-1);
				else
					disbandButton.setState(1);
				detailScroll.setViewport(1, 1, 0, 0);
				root = detailScroll;
			}
			
			index = indexOf(summonSlots, pendingAction);
			if(index >= 0) {
				// summonIds is indexed by the slot position, matching how enter() filled the
				// slots.
				final BattleUnit unit = BattleUnitCache.get(summonIds[index]);
				selectionPanel.setMode(-1);
				selectionPanel.bindHero(unit);
				summonButton.setState(1);
				recruitButton.setState(-1);
				moveButton.setState(-1);
				disbandButton.setState(-1);
				// The summon label always shows the mana cost, even though both gold and mana are
				// checked on confirm.
				summonButton.setText("Summon ("+unit.getMana()+" Mana)");
				detailScroll.setViewport(1, 1, 0, 0);
				root = detailScroll;
			}
			
			index = indexOf(recruitSlots, pendingAction);
			if(index >= 0) {
				final BattleUnit unit = BattleUnitCache.get(recruitIds[index]);
				selectionPanel.setMode(-1);
				selectionPanel.bindHero(unit);
				summonButton.setState(-1);
				recruitButton.setState(1);
				moveButton.setState(-1);
				disbandButton.setState(-1);
				// Shows gold when the gold cost is zero or more, otherwise mana. For example, a
				// gold cost of 0 gives "Recruit (0 Gold)".
				if(unit.getGold() >= 0)
					recruitButton.setText("Recruit ("+unit.getGold()+" Gold)");
				else
					recruitButton.setText("Recruit ("+unit.getMana()+" Mana)");
				detailScroll.setViewport(1, 1, 0, 0);
				root = detailScroll;
			}
		}
		// Clearing the action makes each touch run once. Returning true keeps this screen active.
		pendingAction = null;
		
		return true;
	}
	
}
