package game.engine.battle;

import android.view.KeyEvent;

import game.engine.loop.GameThread;
import game.engine.data.Land;
import game.engine.ui.widget.TouchListener;
import game.engine.view.GameView;

/**
 * Screen for selecting a target to attack
 * 
 */
public final class TargetSelectScreen extends DestinationMenuState implements TouchListener {
  
  public TargetSelectScreen(GameView view, GameThread lock) {
    super(view, lock, 20);
    
    // Set the text of the title label
    this.titleLabel.setText("Select Target", 16.0f);
  }
  
  /**
   * Select the land at the given index as the target
   */
  @Override
  protected final void moveSelectedUnitTo(int index) {
    this.game.setCurrentLandIndex(index);
    
    // Give feedback for the choice
    this.vibration.vibrate();
    this.moved = true;
  }
  
  
  /**
   * Key event listener
   */
  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean consumed = false;
    
    // Go back to the previous menu
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // Back is recorded as a press of the back button, because returnToMap() reads selectedButton
      // to choose between the map screen and the target screen.
      this.selectedButton = this.backButton;
      consumed = true;
    }
    
    else
      consumed = super.onKeyDown(keyCode, event);
    
    return consumed;
  }
  
  
  /**
   * Leave this screen. The selected button tells how we got here (the back button
   * or a target choice)
   */
  @Override
  public final void returnToMap() {
    
    // Back to the map screen
    if (this.selectedButton == this.backButton)
      this.game.changeState(this.game.getArmyMenu());
    
    // Go on to the target screen
    else
      this.game.changeState(this.game.getArmySelectScreen());
  }
  
  
  /**
   * Fill in the array of target land cells we can reach by moving the selected unit
   */
  @Override
  protected final void collectTargets() {
    Land[] lands = this.game.getLands();
    Land currentLand = lands[this.game.getAttackerLandIndex()];
    
    // Clear the array
    this.targetIndices[0] = -1;
    // An index of -1 marks an empty slot, so every slot after the last target found stays -1.
    this.targetIndices[1] = -1;
    this.targetIndices[2] = -1;
    this.targetIndices[3] = -1;
    this.targetIndices[4] = -1;
    this.targetIndices[5] = -1;
    
    // Get all connected lands, and store the index of each land belonging to the enemy
    int count = 0;
    int[] row = currentLand.getNeighborLands();
    // The scan stops at the shorter of the two arrays, so count can never run past targetIndices.
    int size = Math.min(row.length, this.targetIndices.length);
    int currentPlayer = this.game.getPlayerIndex();
    for (int i = 0; i < size; i++) {
      // Only lands whose owner differs from the active team are stored, packed at the front
      // in row order.
      if (lands[row[i]].getOwner() != currentPlayer)
        this.targetIndices[count++] = row[i];
    }
  }
}
