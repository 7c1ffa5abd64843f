package game.engine.battle;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import game.engine.loop.GameThread;
import game.engine.data.Land;
import game.engine.combat.BattleUnit;
import game.engine.ui.widget.LabelWidget;
import game.engine.widget.layout.TabBar;
import game.engine.view.GameView;

import java.util.ArrayList;

/**
 * Explain the retreat to the user
 * 
 */
public final class RetreatScreen extends BattleScreen {
  
  // Widgets
  private LabelWidget messageLabel;
  private TabBar messageLayout;
  
  // The units that are leaving (could be a subset of the currently selected unit)
  private ArrayList movingUnits;
  
  // Random text
  private String[] quotes = new String[3];
  
  // Start and end positions of the movement
  private float startX;
  private float startY;
  private float endX;
  private float endY;
  
  // Length of the animation in milliseconds
  private long duration;
  
  // The original attacker won?
  private boolean attackerWon;
  
  public RetreatScreen(GameView view, GameThread lock) {
    super(view, lock, 29);
    
    // Creates a set of random quotes to pick from
    this.quotes[0] = "Lame...";
    this.quotes[1] = "Live and fight another day...";
    this.quotes[2] = "We will be back!";
    
    // Label which shows the animation
    this.messageLabel = new LabelWidget(200, 100, 10, 10, 2.0f);
    this.messageLabel.setEnabled(false);
    this.messageLabel.setFillColors(0, 0, 0);
    this.messageLabel.setStrokeColors(0, 0, 0);
    this.messageLabel.setTextColors(0, 0xFF000000, 0);
    
    // Makes the message label visible
    this.messageLayout = new TabBar();
    messageLayout.setPadding(20, 20, 20, 20);
    messageLayout.addChild(this.messageLabel);
    messageLayout.setSelectedIndex(0);
    messageLayout.setArrowsVisible(false);
    messageLayout.setFixedSize();
    messageLayout.setUnitMode(1);
    messageLayout.setColors(0xCFffffff, 0xFFffffff);
    
    // Use the message layout as root
    this.root = this.messageLayout;
  }
  
  
  /**
   * Load the screen
   */
  @Override
  public final void enter() {
    super.enter();
    
    // Fetch the attacking units
    this.movingUnits = this.game.getMovingUnits();
    
    // Fetch the current land we're on
    Land[] lands = this.game.getLands();
    Land currentLand = lands[this.game.getCurrentLandIndex()];
    Land targetLand = lands[this.game.getDestinationLandIndex()];
    
    // See who won the battle
    if (this.game.getAttackerLandIndex() == this.game.getDestinationLandIndex()) {
      // The attackers retreat when the destination is their own land, the acting land.
      // Then the attacking units move, otherwise the whole army of the selected land does.
      this.attackerWon = true;
      this.movingUnits = this.game.getMovingUnits();
      
    }
    else {
      this.attackerWon = false;
      this.movingUnits = currentLand.getUnits();
    }
    
    // Write the unit movement for all units
    int frame = (targetLand.getPosX() < currentLand.getPosX() ? 1 : 3);
    int count = this.movingUnits.size();
    for (int i = 0; i < count; i++) {
      BattleUnit unit = (BattleUnit)this.movingUnits.get(i);
      unit.setFrameIndex(frame);
    }
    
    // Find the positions
    this.startX = currentLand.getPosX();
    this.startY = currentLand.getPosY();
    this.endX = targetLand.getPosX();
    this.endY = targetLand.getPosY();
    
    // Length of the animation
    this.duration = 1700;
    
    // Pick a random quote
    this.messageLabel.setText(this.quotes[(int)(3.0f * Math.random())], 20);
    // The message starts hidden. update() shows it once 700 ms have passed.
    this.messageLayout.setState(-1);
    // The message sits 10 units above the destination land.
    this.messageLayout.setOffset(this.endX, this.endY - 10);
  }
  
  
  /**
   * Draw the screen
   */
  @Override
  public final void draw(Canvas gfx) {
    
    // Draw the map and menu
    super.draw(gfx);
    
    // Draw the units
    this.drawUnits(gfx);
    
    float x = 0;
    float y = 0;
    long elapsed = 0;
    int movingCount = 0;
    BattleUnit unit = null;
    
    // --- Draw the moving unit
    {
      elapsed = this.now - this.startTime;
      movingCount = Math.min(this.movingUnits.size(), (int)(elapsed / 200) + 1);
      
      // Loop over the units being drawn (starting with the last one)
      for (int i = movingCount - 1; i >= 0; i--) {
        unit = (BattleUnit)this.movingUnits.get(i);
        
        // Fetch elapsed time since we started moving THIS unit
        elapsed = this.now - this.startTime;
        // Each unit starts 200 ms after the one before it.
        elapsed -= (i * 200);
        
        // The first unit starts to move immediately
        float offset = elapsed / 500.0f;
        
        // We're done moving this unit
        if (offset > 1.0f)
          offset = 1.0f;
        
        x = this.startX + (this.endX - this.startX) * offset;
        y = this.startY + (this.endY - this.startY) * offset;
        
        // Paint the unit at the offset poisition
        Bitmap frame = unit.getCurrentFrame();
        gfx.drawBitmap(frame,
                       x - frame.getWidth() * 0.5f,
                       y - frame.getHeight() * 0.5f,
                       null);
      }
    }
    
    // Draw our root container
    this.drawRoot(gfx);
    
    // Draw the HUD
    this.drawHud(gfx);
  }
  
  
  /**
   * Touch event listener
   */
  @Override
  public final boolean onTapAt(float tapX, float tapY) {
    
    // We don't respond to input
    return false;
  }
  
  
  /**
   * Update the destination menu
   */
  @Override
  public final boolean update() {
    // draw() reads now, so it is refreshed here on every update.
    this.now = System.currentTimeMillis();
    
    // Check if we're done with the animation
    long elapsed = this.now - this.startTime;
    if (elapsed > this.duration) {
      
      Land[] lands = this.game.getLands();
      Land targetLand = lands[this.game.getDestinationLandIndex()];
      
      // Move the units into the target land
      ArrayList destArray = targetLand.getUnits();
      // Units are taken from the front until movingUnits is empty, each set to initiative 2 and
      // appended to the target land's list.
      while (this.movingUnits.isEmpty() == false) {
        BattleUnit unit = (BattleUnit)this.movingUnits.remove(0);
        unit.setInitiative(2);
        destArray.add(unit);
      }
      
      // Reorder the target land relative to the current land in the land order
      if (this.attackerWon == false) {
        ArrayList landOrder = this.game.getTurnSeq();        
        int targetPlace = landOrder.indexOf(targetLand);
        int currentPlace = landOrder.indexOf(lands[this.game.getAttackerLandIndex()]);
        
        // If the target is after your current position, put it right after the current land
        if (targetPlace > currentPlace) {
          // The land is removed before it is inserted. The current land sits before it, so its
          // index does not shift and currentPlace + 1 is directly after it.
          landOrder.remove(targetPlace);
          landOrder.add(currentPlace + 1, targetLand);
        }
        
        // Otherwise put the land at the current land's place
        else {
          // Here the removed land sat before the current land, so the current land shifts down one
          // place and currentPlace is directly after it, e.g. [T, A, C] becomes [A, C, T].
          landOrder.remove(targetPlace);
          landOrder.add(currentPlace, targetLand);
          
          // The turn order is refreshed only in this branch, where the land moved from before the
          // current land to after it.
          this.game.retreatTurnSeq();
        }
      }
      
      // Transit into the result screen
      this.game.changeState(this.game.getResultScreen());
      return false;
    }
    
    // Illuminate the text
    else if (elapsed > 700) {
      // Once 700 ms have passed the message is shown, and it stays shown until the screen is left
      // at 1700 ms.
      this.messageLayout.setState(1);
    }
    
    return true;
  }
  
}
