package game.engine.battle;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;

import game.engine.loop.GameThread;
import game.engine.data.GameConstants;
import game.engine.data.KingdomResources;
import game.engine.data.Land;
import game.engine.data.ViewTransform;
import game.engine.combat.BattleUnit;
import game.engine.combat.BattleUnitCache;
import game.engine.vibration.VibrationManager;
import game.engine.screen.Screen;
import game.engine.ui.widget.LabelWidget;
import game.engine.ui.widget.TouchListener;
import game.engine.ui.widget.Widget;
import game.engine.widget.layout.ScrollWrapper;
import game.engine.widget.layout.StackLayout;
import game.engine.widget.layout.TabLayout;
import game.engine.ui.hero.panels.HeroPanel;
import game.engine.view.GameView;

import java.util.ArrayList;

/**
 * Land menu. Tabs list the army in a land, the units your kingdom can recruit and the
 * units that can be summoned in the land
 * 
 */
public final class SummonScreen extends BattleScreen implements TouchListener {
  
  // Widgets
  private LabelWidget backButton;
  private LabelWidget confirmButton;
  private LabelWidget[] recruitButtons;
  private LabelWidget[] summonButtons;
  private LabelWidget[] armySlots;
  
  // Data backed by this list
  private ArrayList armyUnits;
  /**
   * Unit ids listed by the kingdom, in the same order as recruitButtons: button i shows
   * recruitIds[i].
   */
  private int[] recruitIds;
  /**
   * Unit ids summonable in the land, in the same order as summonButtons: button i shows
   * summonIds[i].
   */
  private int[] summonIds;
  
  // Panels which holds buttons
  private TabLayout tabs;
  private StackLayout recruitPanel;
  private StackLayout summonPanelLayout;
  private StackLayout armyPanelLayout;
  
  // Scrollable wrappers around the detail panel and the tab panels
  private ScrollWrapper detailScroll;
  private ScrollWrapper listScroll;
  private HeroPanel detailPanel;
  
  // Explanatory texts
  private LabelWidget summonHint;
  private LabelWidget armyHint;
  private LabelWidget recruitHint;
  
  // Back buttons of the tabs
  private LabelWidget recruitBackButton;
  private LabelWidget armyBackButton;
  private LabelWidget summonBackButton;
  
  // Widget the user selected
  private Widget pendingAction = null;
  
  /**
   * Create the land menu
   */
  public SummonScreen(GameView view, GameThread lock) {
    super(view, lock, 26);
    
    // Use different transformation matrix to make sure this screen covers the entire view
    this.transform = new ViewTransform();
    
    // Create the detail panel which shows data about a selected unit
    HeroPanel heroPanel = this.detailPanel = new HeroPanel();
    
    // Wrap the hero panel with a scroll wrapper
    VibrationManager vibrator = VibrationManager.getInstance(this.view.getContext());
    
    this.detailScroll = new ScrollWrapper(heroPanel, vibrator);
    // The detail panel's back button returns from the detail view to the tabs, not out of the
    // screen.
    this.backButton = heroPanel.getBackButton();
    this.backButton.addTouchListener(this);
    // The view-hero button acts as confirm: update() attaches the shown hero and goes back to the
    // previous screen.
    this.confirmButton = heroPanel.getViewHeroButton();
    this.confirmButton.addTouchListener(this);
    
    // We don't need all the bottom buttons. Hide those
    heroPanel.getConfirmButton().setState(-1);
    heroPanel.getCancelButton().setState(-1);
    heroPanel.getMoveButton().setState(-1);
    heroPanel.getDisbandButton().setState(-1);
    
    // Style the cancel buttons (they all use the same style)
    this.recruitBackButton = new LabelWidget(50, 50, 10, 10, 2.0f);
    this.recruitBackButton.setText("Back", 20);
    this.recruitBackButton.setMargin(5, 5, 5, 5);
    this.recruitBackButton.setLayoutMode(1);
    this.recruitBackButton.setFillColors(0xFFaa0000, 0xFF550000, 0xFFff0000);
    this.recruitBackButton.setStrokeColors(0xFFffffff, 0xFFffffff, 0xFFffffff);
    this.recruitBackButton.setTextColors(0xFFffffff, 0xFFffffff, 0xFFffffff);
    this.recruitBackButton.addTouchListener(this);
    
    // ----
    // Use the same style for the summon cancel button
    this.summonBackButton = new LabelWidget(50, 50, 10, 10, 2.0f);
    this.summonBackButton.setText("Back", 20);
    this.summonBackButton.setMargin(5, 5, 5, 5);
    this.summonBackButton.setLayoutMode(1);
    this.summonBackButton.setFillColors(0xFFaa0000, 0xFF550000, 0xFFff0000);
    this.summonBackButton.setStrokeColors(0xFFffffff, 0xFFffffff, 0xFFffffff);
    this.summonBackButton.setTextColors(0xFFffffff, 0xFFffffff, 0xFFffffff);
    this.summonBackButton.addTouchListener(this);
    
    // ----
    // Use the same style for the army cancel button
    this.armyBackButton = new LabelWidget(50, 50, 10, 10, 2.0f);
    this.armyBackButton.setText("Back", 20);
    this.armyBackButton.setMargin(5, 5, 5, 5);
    this.armyBackButton.setLayoutMode(1);
    this.armyBackButton.setFillColors(0xFFaa0000, 0xFF550000, 0xFFff0000);
    this.armyBackButton.setStrokeColors(0xFFffffff, 0xFFffffff, 0xFFffffff);
    this.armyBackButton.setTextColors(0xFFffffff, 0xFFffffff, 0xFFffffff);
    this.armyBackButton.addTouchListener(this);
    
    // ----
    // Create a panel to contain all recruitable units
    this.recruitPanel = new StackLayout();
    recruitPanel.setText("Recruit");
    recruitPanel.setHeightMode(0);
    recruitPanel.setMargin(10, 10, 10, 10);
    recruitPanel.setColors(0xFFac7f24, 0xFFac7f24, 0xFFffd39b, 0xFFac7f24, 0xFFac7f24, 0xFFffd39b, 0xFF000000, 0xFF000000, 0xFF000000);
    
    // Add a hint
    this.recruitHint = new LabelWidget(50, 50, 10, 10, 2.0f);
    recruitHint.setText("Each kingdom has a set of recruitable units. The following units are available to your kingdom.",
                       16);
    recruitHint.setEnabled(false);
    recruitHint.setFillColors(0, 0, 0);
    recruitHint.setStrokeColors(0, 0, 0);
    recruitHint.setTextColors(0xFF000000, 0xFF000000, 0xFF000000);
    recruitHint.setMargin(5, 5, 5, 5);
    recruitHint.setLayoutMode(1);
    recruitPanel.addChild(recruitHint);
    
    // Add four shortcut buttons
    this.recruitButtons = new LabelWidget[4];
    // There are only four recruit buttons, so a kingdom listing more ids shows just the first
    // four.
    for (int i = 0; i < 4; i++) {
      LabelWidget button = new LabelWidget(50, 50, 10, 10, 2.0f);
      // Placeholder text. enter() replaces it, or hides the button.
      button.setText("recruitbutton", 20);
      button.setMargin(5, 5, 5, 5);
      button.setLayoutMode(1);
      
      recruitButtons[i] = button;
      recruitPanel.addChild(button);
      
      button.addTouchListener(this);
    }
    
    // Add the back button
    recruitPanel.addChild(this.recruitBackButton);
    
    // ----
    // Create a panel to contain all summonable units
    StackLayout summonPanel = this.summonPanelLayout = new StackLayout();
    summonPanel.setText("Summon");
    summonPanel.setLayoutMode(0);
    summonPanel.setHeightMode(0);
    summonPanel.setMargin(10, 10, 10, 10);
    summonPanel.setColors(0xFFf0f0f0, 0xFFf0f0f0, 0xFF8c8c8c, 0xFFf0f0f0, 0xFFf0f0f0, 0xFF8c8c8c, 0xFF000000, 0xFF000000, 0xFFffffff);
    
    // Add a hint
    this.summonHint = new LabelWidget(50, 50, 10, 10, 2.0f);
    summonHint.setText("Each land has a different set of summonable units. The following units are available for summon in this land.",
                       16);
    summonHint.setEnabled(false);
    summonHint.setFillColors(0, 0, 0);
    summonHint.setStrokeColors(0, 0, 0);
    summonHint.setTextColors(0xFF000000, 0xFF000000, 0xFF000000);
    summonHint.setMargin(5, 5, 5, 5);
    summonHint.setLayoutMode(1);
    summonPanel.addChild(summonHint);
    
    // Add four shortcut buttons
    this.summonButtons = new LabelWidget[4];
    for (int i = 0; i < 4; i++) {
      LabelWidget button = new LabelWidget(50, 50, 10, 10, 2.0f);
      button.setText("summonbutton", 20);
      button.setMargin(5, 5, 5, 5);
      button.setLayoutMode(1);
      button.setHeightMode(0);
      
      summonButtons[i] = button;
      summonPanel.addChild(button);
      
      button.addTouchListener(this);
    }
    
    // Add the back button
    summonPanel.addChild(this.summonBackButton);
    
    // ----
    // Create a panel to contain all friendly units
    StackLayout armyPanel = this.armyPanelLayout = new StackLayout();
    armyPanel.setText("Army");
    armyPanel.setHeightMode(0);
    armyPanel.setMargin(10, 10, 10, 10);
    
    // Add a hint
    this.armyHint = new LabelWidget(50, 50, 10, 10, 2.0f);
    armyHint.setText("Army in this land.",
                       16);
    armyHint.setEnabled(false);
    armyHint.setFillColors(0, 0, 0);
    armyHint.setStrokeColors(0, 0, 0);
    armyHint.setTextColors(0xFF000000, 0xFF000000, 0xFF000000);
    armyPanel.addChild(armyHint);
    
    // Add the army slots
    this.armySlots = new LabelWidget[40];
    // There are forty army slots, so only the first forty units of a land are listed.
    for (int i = 0; i < 40; i++) {
      LabelWidget button = new LabelWidget(50, 50, 10, 10, 2.0f);
      button.setMargin(5, 5, 5, 5);
      button.setLayoutMode(1);
      
      armySlots[i] = button;
      armyPanel.addChild(button);
      
      button.addTouchListener(this);
    }
    
    // Add the back button
    armyPanel.addChild(this.armyBackButton);
    
    // ----
    // Add all sub panels to the root layout
    this.tabs = new TabLayout();
    tabs.setLayoutMode(0);
    tabs.setHeightMode(0);
    tabs.setMargin(10, 30, 10, 10);
    // The army tab is child 0, which enter() selects first.
    tabs.addChild(armyPanel);
    tabs.addChild(recruitPanel);
    tabs.addChild(summonPanel);
    
    // Wrap the panel with a scroll wrapper
    this.listScroll = new ScrollWrapper(tabs, vibrator);
    
    // Map the root layout
    this.root = this.listScroll;
  }
  
  
  /**
   * Viewport changes are ignored by this screen
   */
  @Override
  protected final void setViewport(float scaleW, float scaleH, float offX, float offY) {
    
  }
  
  
  /**
   * Lookup index of the object
   */
  private static int indexOf(Object[] array, Object obj) {
    // Matches by identity, not equals(). It returns -1 when the widget is not in the array, which
    // update() uses to skip a group.
    int size = array.length;
    for (int i = 0; i < size; i++) {
      if (array[i] == obj)
        return i;
    }
    
    return -1;
  }
  
  
  /**
   * Based on the pending action, execute appropriate command
   */
  private void resolvePending() {
    
    // Return to the previous screen
    if (this.pendingAction == this.confirmButton) {
      Screen prevScreen = this.game.popState(true);
      this.game.changeState(prevScreen);
      
    }
    
    // Go back to the game
    else {
      // Every other pending action (the tab back buttons) returns to the previous screen without
      // re-entering it.
      this.game.popState(false);
    }
    
    // Cleared so one tap is acted on only once.
    this.pendingAction = null;
  }
  
  
  /**
   * Load the screen
   */
  @Override
  public final void enter() {
    super.enter();
    // Dropped so a tap left over from an earlier visit is not replayed.
    this.pendingAction = null;
    
    // Get the land we requested access to
    int selectedLandId = this.game.getCurrentLandIndex();
    Land selectedLand = this.game.getLands()[selectedLandId];
    
    // Get the info for the player we're trying to access
    int playerId = selectedLand.getOwner();
    KingdomResources kingdom = this.game.getKingdom(playerId);
    
    // Rewrite the root layout
    this.root = this.listScroll;
    // The visible tabs depend on who owns the land, so they are rebuilt on every entry.
    this.root.clear();
    
    // Show the army and recruit panels only if this is your kingdom
    if (playerId == this.game.getPlayerIndex()) {
      
      // Re-color the army panel to fit the team color
      int playerColor = GameConstants.playerColors[playerId];
      // Keeps the team's RGB and sets alpha to 0x7f (about half), e.g. 0xFFaa0000 gives
      // 0x7faa0000.
      int playerShadow = 0x7f000000 | (playerColor & 0x00FFFFFF);
      int playerText = GameConstants.playerTextColors[playerId];
      this.armyPanelLayout.setColors(playerColor, playerColor, playerShadow, playerColor, playerColor, playerShadow, playerText, playerText, playerText);
      this.armyHint.setTextColors(playerText, playerText, playerText);
      
      // Rewrite the root layout with the army, recruit and summon panels
      this.root.addChild(this.armyPanelLayout);
      this.root.addChild(this.recruitPanel);
      this.root.addChild(this.summonPanelLayout);
      
      // Update each army slot
      ArrayList units = this.armyUnits = selectedLand.getUnits();
      
      // Number of units in the army
      int count = units.size();
      
      // Remap each slot to the army
      LabelWidget[] slots = this.armySlots;
      int slotCount = slots.length;
      for (int i = 0; i < slotCount; i++) {
        LabelWidget slot = slots[i];
        
        // Slot i shows units.get(i). Slots past the army size are hidden, so a tap on one never
        // reaches update().
        if (i < count) {
          BattleUnit unit = (BattleUnit)units.get(i);
          
          // Change the text
          slot.setIcon(unit.getCurrentFrame());
          // Numbering starts at 1, e.g. the first unit reads "1. " followed by its name.
          slot.setText(new StringBuffer().append(i + 1).append(". ").append(unit.getName()).toString(), 14);
          // State 1 shows a slot and -1 hides it. Each slot gets one or the other on every entry,
          // so no stale entry stays visible.
          slot.setState(1);
        }
        
        else {
          slot.setState(-1);
        }
      }
      
      // Update each recruit slots with recruitable data of the kingdom
      slots = this.recruitButtons;
      slotCount = slots.length;
      int[] ids = this.recruitIds = kingdom.getRecruitIds();
      // A null list counts as empty, so all four buttons are hidden.
      count = (ids == null ? 0 : ids.length);
      for (int i = 0; i < slotCount; i++) {
        LabelWidget slot = slots[i];
        
        // Show the slots for this kingdom
        if (i < count) {
          BattleUnit unit = BattleUnitCache.get(ids[i]);
          
          // Change the text
          slot.setIcon(unit.getCurrentFrame());
          slot.setText(new StringBuffer().append(unit.getName()).append(" (").append(unit.getGold()).append("gold)").toString(), 14);
          slot.setState(1);
        }
        
        // Hide all empty buttons
        else {
          slot.setState(-1);
        }
      }
    }
    
    // Show the summon panel only
    else
      this.root.addChild(this.summonPanelLayout);
    
    // Update each summon buttons
    LabelWidget[] slots = this.summonButtons;
    int slotCount = slots.length;
    // The summon list comes from the land itself and is filled whoever owns it.
    int[] ids = this.summonIds = selectedLand.getSummonIds();
    // A null list counts as empty, so all four buttons are hidden.
    int count = (ids == null ? 0 : ids.length);
    for (int i = 0; i < slotCount; i++) {
      LabelWidget slot = slots[i];
      
      // Show the slots for this land
      if (i < count) {
        BattleUnit unit = BattleUnitCache.get(ids[i]);
        
        // Change the text
        slot.setIcon(unit.getCurrentFrame());
        slot.setText(new StringBuffer().append(unit.getName()).append(" (").append(unit.getMana()).append("mana)").toString(), 14);
        slot.setState(1);
      }
      
      // Hide all empty buttons
      else {
        slot.setState(-1);
      }
    }
    
    // Recalculate layout
    this.tabs.selectChild(0);
    this.root.setViewport(1, 1, 0, 0);
    this.detailPanel.setViewport(1, 1, 0, 0);
    this.detailScroll.setViewport(1, 1, 0, 0);
    ((ScrollWrapper)this.root).setOffset(0, 0);
  }
  
  
  /**
   * Draw the menu
   */
  @Override
  public final void draw(Canvas gfx) {
    
    // Prepare transformation matrix
    this.applyRootTransform(gfx);
    
    // Clear the view
    gfx.drawColor(Color.BLACK);
    
    // Draw the widgets
    this.drawOverlay(gfx);
  }
  
  
  /**
   * Click listener
   */
  @Override
  public final void onTouch(Widget widget) {
    
    // Detect the button they click
    this.pendingAction = widget;
  }
  
  
  /**
   * Key event listener
   */
  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean consumed = false;
    
    // We pressed the back button on the phone
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      
      // Simulate a click on the proper button depending on which panel is shown
      if (this.root == this.detailScroll)
        this.pendingAction = this.backButton;
      else
        this.pendingAction = this.recruitBackButton;
      // The back key is consumed on both paths, so super.onKeyDown() never sees it.
      consumed = true;
    }
    
    else
      consumed = super.onKeyDown(keyCode, event);
    
    return consumed;
  }
  
  
  /**
   * Touch event listener
   */
  @Override
  public final boolean onTapAt(float tapX, float tapY) {
    // A hit widget calls onTouch(), which only records pendingAction. The action itself runs in
    // the next update().
    boolean consumed = this.root.hitTest(tapX, tapY);
    
    // Give feedback when a widget was hit
    if (consumed) {
      this.vibration.vibrate();
    }
    
    return consumed;
  }
  
  
  /**
   * Update the menu
   */
  @Override
  public final boolean update() {
    
    // One of the back buttons: leave the screen
    if (this.pendingAction == this.recruitBackButton ||
        this.pendingAction == this.summonBackButton ||
        this.pendingAction == this.armyBackButton) {
      // false is returned on every path that leaves the screen, true otherwise.
      this.resolvePending();
      return false;
    }
    
    // Attach the shown hero and leave the screen
    else if (this.pendingAction == this.confirmButton) {
      // The hero currently bound in the detail panel is the one shown last from the army, summon
      // or recruit list.
      BattleUnit unit = this.detailPanel.getHero();
      
      this.game.setSelectedUnit(unit);
      this.resolvePending();
      return false;
    }
    
    // Display detail panel
    else {
      
      // Back from the detail panel to the tab panels
      if (this.pendingAction == this.backButton) {
        // The selected tab is left as it was, so the user returns to the list they came from.
        this.root = this.listScroll;
        
      }
      
      // Show the corresponding detail panel
      else if (this.pendingAction != null) {
        
        // Check for army unit
        int index = indexOf(this.armySlots, this.pendingAction);
        // The slot index is also the index into armyUnits, because enter() filled the slots in
        // list order.
        if (index >= 0) {
          BattleUnit unit = (BattleUnit)this.armyUnits.get(index);
          
          // Show the unit in the detail panel
          this.detailPanel.setMode(0);
          this.detailPanel.bindHero(unit);
          // The detail view is reset before it is shown, so a previous unit's scroll position does
          // not remain.
          this.detailScroll.setViewport(1, 1, 0, 0);
          this.root = this.detailScroll;
        }
        
        // Check for summon unit
        index = indexOf(this.summonButtons, this.pendingAction);
        if (index >= 0) {
          BattleUnit unit = BattleUnitCache.get(this.summonIds[index]);
          
          // Show the unit in the detail panel
          this.detailPanel.setMode(-1);
          this.detailPanel.bindHero(unit);
          this.detailScroll.setViewport(1, 1, 0, 0);
          this.root = this.detailScroll;
        }
        
        // Check for recruitable unit
        index = indexOf(this.recruitButtons, this.pendingAction);
        if (index >= 0) {
          BattleUnit unit = BattleUnitCache.get(this.recruitIds[index]);
          
          // Show the unit in the detail panel
          this.detailPanel.setMode(-1);
          this.detailPanel.bindHero(unit);
          this.detailScroll.setViewport(1, 1, 0, 0);
          this.root = this.detailScroll;
        }
      }
    }
    
    // Cleared every frame, so each tap is handled once.
    this.pendingAction = null;
    return true;
  }
  
}
