package game.engine.battle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;

import game.engine.loop.GameThread;
import game.engine.data.GameConstants;
import game.engine.data.Land;
import game.engine.render.HexBoardRenderer;
import game.engine.ui.widget.LabelWidget;
import game.engine.ui.widget.SignIcon;
import game.engine.ui.widget.TouchListener;
import game.engine.ui.widget.Widget;
import game.engine.widget.layout.WrapLayout;
import game.engine.view.GameView;

/**
 * Screen for selecting a destination land cell for the currently selected unit
 * 
 */
public final class MoveDestinationScreen extends BattleScreen implements TouchListener {
  
  // Widgets
  private Widget focusedWidget;
  private LabelWidget zoomInButton;
  private LabelWidget zoomOutButton;
  private LabelWidget backButton;
  private LabelWidget titleLabel;
  
  // IDs of land which we can move to
  private int[] reachableIds;
  
  // True if the user selected a move
  private boolean moveChosen;
  
  public MoveDestinationScreen(GameView view, GameThread lock) {
    super(view, lock, 28);
    
    // Set up the root panel (which contain all the widgets)
    this.zoomInButton = new SignIcon(true);
    this.zoomInButton.setCorner(8);
    this.zoomInButton.setMargin(5, 5, 5, 5);
    
    this.zoomOutButton = new SignIcon(false);
    this.zoomOutButton.setMargin(5, 5, 5, 5);
    this.zoomOutButton.attach(0, this.zoomInButton, 0);
    
    this.backButton = new LabelWidget(50, 50, 10, 10, 2.0f);
    this.backButton.setMargin(5, 5, 5, 5);
    this.backButton.setLayoutMode(1);
    this.backButton.setHeightMode(0);
    this.backButton.setText("Back", 20);
    this.backButton.attach(2, this.zoomOutButton, 0);
    
    this.titleLabel = new LabelWidget(100, 20, 10, 10, 5.0f);
    this.titleLabel.setMargin(10, 10, 10, 10);
    this.titleLabel.setLayoutMode(1);
    this.titleLabel.setHeightMode(0);
    this.titleLabel.setText("Select Destination", 16);
    this.titleLabel.setFillColors(0xCFffffff, 0xCFffffff, 0xCFffffff);
    this.titleLabel.setStrokeColors(0xFF000000, 0, 0);
    this.titleLabel.setTextColors(0xFF000000, 0xFF000000, 0xFF000000);
    this.titleLabel.setEnabled(false);
    this.titleLabel.setCorner(0);
    
    this.root = new WrapLayout();
    this.root.setMargin(0, 0, 0, 0);
    this.root.addChild(this.zoomInButton);
    this.root.addChild(this.zoomOutButton);
    this.root.addChild(this.backButton);
    this.root.addChild(this.titleLabel);
    
    // Register as listener of the buttons
    this.zoomInButton.addTouchListener(this);
    this.zoomOutButton.addTouchListener(this);
    this.backButton.addTouchListener(this);
    
    // One slot per neighbouring land
    this.reachableIds = new int[6];
  }
  
  
  /**
   * Load the screen
   */
  @Override
  public final void enter() {
    super.enter();
    
    // Fetch the current land we're on
    Land[] lands = this.game.getLands();
    Land currentLand = lands[this.game.getCurrentLandIndex()];
    
    // Clear our previous array 
    this.reachableIds[0] = -1;
    // -1 marks an unused slot. draw() skips negative entries, and onTapAt() only compares ids that
    // are 0 or more.
    this.reachableIds[1] = -1;
    this.reachableIds[2] = -1;
    this.reachableIds[3] = -1;
    this.reachableIds[4] = -1;
    this.reachableIds[5] = -1;
    
    // Get all connected lands, and store the index of each land belonging to your team
    int index = 0;
    int[] row = currentLand.getNeighborLands();
    // At most six neighbours are looked at, matching the size of reachableIds.
    int size = Math.min(row.length, this.reachableIds.length);
    int currentPlayer = this.game.getPlayerIndex();
    for (int i = 0; i < size; i++) {
      // Only lands of the active team count as destinations, packed at the front of the array.
      if (lands[row[i]].getOwner() == currentPlayer)
        this.reachableIds[index++] = row[i];
    }
    
    // Reset data status
    this.focusedWidget = null;
    // Reset so a choice made on an earlier visit does not make update() leave at once.
    this.moveChosen = false;
  }
  
  
  /**
   * Draw the screen
   */
  @Override
  public final void draw(Canvas gfx) {
    
    // Draw the map and menu
    super.draw(gfx);
    
    // Draw the units, given the reachable lands
    this.drawUnitsExcept(gfx, this.reachableIds);
    
    // Get the land we're moving from and the land we can move to
    Land[] lands = this.game.getLands();
    Land otherLand;
    Land currentLand = lands[this.game.getCurrentLandIndex()];
    
    // Draw the arrow
    Paint fillStyle = new Paint();
    // Arrows are filled with the moving land's team colour and outlined with its shadow colour.
    fillStyle.setColor(GameConstants.playerColors[currentLand.getOwner()]);
    fillStyle.setAntiAlias(true);
    
    Paint strokeStyle = new Paint();
    strokeStyle.setColor(GameConstants.playerShadows[currentLand.getOwner()]);
    strokeStyle.setAntiAlias(true);
    
    // Loop over every reachable land
    float offX = 0;
    float offY = 0;
    int size = this.reachableIds.length;
    for (int i = 0; i < size; i++) {
      
      if (this.reachableIds[i] >= 0) {
        otherLand = lands[this.reachableIds[i]];
        
        float posX = currentLand.getPosX();
        float posY = currentLand.getPosY();
        float otherX = otherLand.getPosX();
        float otherY = otherLand.getPosY();
        
        // Draw the arrow
        offX = (otherX - posX) * 0.2f;
        offY = (otherY - posY) * 0.2f;
        HexBoardRenderer.drawArrow(gfx, fillStyle, strokeStyle, posX + offX, posY + offY,
                                   otherX - offX, otherY - offY);
      }
    }
    
    // Draw our root container
    this.drawRoot(gfx);
    
    // Draw the HUD
    this.drawHud(gfx);
  }
  
  
  /**
   * Click listener
   */
  @Override
  public final void onTouch(Widget widget) {
    
    // Detect the button they click
    this.focusedWidget = widget;
    
    // Zoom in or out
    if (widget == this.zoomInButton) {
      // Zooming in by 1.2 and out by 1/1.2 cancel each other, so alternating presses return to the
      // same scale.
      this.scale(1.20f);
    }
    else if (widget == this.zoomOutButton) {
      this.scale(1.0f / 1.20f);
    }
  }
  
  
  /**
   * Key event listener
   */
  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean consumed = false;
    
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // The back key acts like a tap on the back button, and update() handles it in the same way.
      this.focusedWidget = this.backButton;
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
    
    // See if they clicked some map buttons
    boolean consumed = super.onTapAt(tapX, tapY);
    
    if (consumed == false) {
      // Map widgets take the tap first. Lands are checked only when no widget consumed it.
      int unitId = this.findUnitAt(tapX, tapY);
      
      // They clicked a unit
      if (unitId >= 0) {
        
        // See if this is a land we can move to
        boolean found = false;
        for (int i = 0; i < this.reachableIds.length; i++) {
          // unitId is 0 or more here, so the -1 empty slots can never match.
          if (this.reachableIds[i] == unitId) {
            found = true;
            break;
          }
        }
        
        // Move to the clicked land
        if (found == true) {
          // The move happens right away. update() then sees moveChosen and switches to the battle
          // screen.
          this.game.moveSelectedUnitTo(unitId);
          this.vibration.vibrate();
          this.moveChosen = true;
          consumed = true;
        }
      }
      
      // Nothing happens if the user clicks inside the map
    }
    
    return consumed;
  }
  
  
  /**
   * Update the destination menu
   */
  @Override
  public final boolean update() {
    
    // We clicked to move or cancel the move
    if (this.moveChosen == true || this.focusedWidget == this.backButton) {
      
      // See which button we selected
      if (this.moveChosen == true)
        this.game.changeState(this.game.getRetreatScreen());
      else if (this.focusedWidget == this.backButton)
        this.game.popState(false);
      
      return false;
    }
    
    // Just update everything
    else {
      return true;
    }
  }
}
