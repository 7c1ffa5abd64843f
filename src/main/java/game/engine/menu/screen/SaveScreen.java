/*
 * Load screen that shows the three save slots and a Back button inside a scrolling stack. Each
 * enter() rereads the saved summaries and relabels the slots, disabling empty ones. Touches and
 * the back key only set the selected widget. update() then restores the chosen save or pops the
 * state on Back, and draw() paints a fill color, the cached first-page background and the overlay.
 */
package game.engine.menu.screen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;

import game.engine.data.GameConstants;
import game.engine.data.ViewTransform;
import game.engine.graphics.BitmapCache;
import game.engine.loop.GameThread;
import game.engine.ui.widget.LabelWidget;
import game.engine.ui.widget.TouchListener;
import game.engine.ui.widget.Widget;
import game.engine.vibration.VibrationManager;
import game.engine.view.GameView;
import game.engine.widget.layout.ScrollWrapper;
import game.engine.widget.layout.StackLayout;

import java.util.Date;

import valnolia.lite.R;

/**
 * Load menu listing the three save slots and a Back button. Touches only record a selection;
 * update() acts on it on the next tick.
 */
public final class SaveScreen extends BaseMenuScreen implements TouchListener {
   private LabelWidget backButton;
   private StackLayout saveMenu;
   /**
    * Keys for readSaveSummary and restoreFromDatabase; index i belongs to slotButtons[i].
    */
   private static final String[] saveSlotNames = new String[]{"save1", "save2", "save3"};
   private LabelWidget[] slotButtons;
   private ScrollWrapper menu;
   /**
    * Holds the widget picked by a touch or the back key since the last update(); null means
    * nothing is pending.
    */
   private Widget selected = null;
   /**
    * Set only in enter(), so enter() has to run before the first draw().
    */
   private Bitmap background;

   public SaveScreen(GameView gameView, GameThread gameThread) {
      super(gameView, gameThread, 4);
      this.transform = new ViewTransform();
      VibrationManager vibration = VibrationManager.getInstance(this.view.getContext());
      this.backButton = new LabelWidget(50.0F, 50.0F, 10.0F, 10.0F, 2.0F);
      this.backButton.setText("Back", 20.0F);
      this.backButton.setMargin(20.0F, 20.0F, 20.0F, 20.0F);
      this.backButton.setPadding(20.0F, 20.0F, 20.0F, 20.0F);
      this.backButton.setLayoutMode(1);
      this.backButton.setFillColors(0xFFAA0000, 0xFF550000, Color.RED);
      this.backButton.setStrokeColors(Color.WHITE, Color.WHITE, Color.WHITE);
      this.backButton.setTextColors(Color.WHITE, Color.WHITE, Color.WHITE);
      this.backButton.addTouchListener(this);
      this.saveMenu = new StackLayout();
      this.saveMenu.setText("Save");
      this.saveMenu.setHeightMode(0);
      this.saveMenu.setMargin(10.0F, 30.0F, 10.0F, 10.0F);
      this.saveMenu.setColors(0xFFAC7F24, 0xFFAC7F24, 0xFFFFD39B, 0xFFAC7F24, 0xFFAC7F24, 0xFFFFD39B, Color.BLACK, Color.BLACK, Color.BLACK);
      this.slotButtons = new LabelWidget[3];
      int slot = 0;

      // The slot buttons are added before Back, so Back follows them in the stack.
      for(int count = this.slotButtons.length; slot < count; ++slot) {
         LabelWidget slotButton = new LabelWidget(50.0F, 50.0F, 10.0F, 10.0F, 2.0F);
         slotButton.setMargin(20.0F, 20.0F, 20.0F, 20.0F);
         slotButton.setPadding(20.0F, 20.0F, 20.0F, 20.0F);
         slotButton.setLayoutMode(1);
         slotButton.addTouchListener(this);
         this.saveMenu.addChild(slotButton);
         this.slotButtons[slot] = slotButton;
      }

      this.saveMenu.addChild(this.backButton);
      // The scroll wrapper is the root, so hit tests, the viewport and the offset all go through
      // it.
      this.menu = new ScrollWrapper(this.saveMenu, vibration);
      this.root = this.menu;
   }

   @Override
   public final void enter() {
      // Clears any selection from the previous visit so update() does not load or close on a stale
      // tap.
      this.selected = null;
      // A full-size viewport and zero offset make each visit start scrolled to the top.
      this.root.setViewport(1.0F, 1.0F, 0.0F, 0.0F);
      ((ScrollWrapper)this.root).setOffset(0.0F, 0.0F);
      int slot = 0;

      for(int count = saveSlotNames.length; slot < count; ++slot) {
         // slot info: portrait, difficulty, turn, save time
         long[] slotInfo = this.game.readSaveSummary(saveSlotNames[slot]);
         // When there is no summary for the slot, the button is disabled and labelled Empty.
         if (slotInfo == null) {
            this.slotButtons[slot].setEnabled(false);
            this.slotButtons[slot].setText("Empty", 20.0F);
         } else {
            this.slotButtons[slot].setEnabled(true);
            // Example: a summary of {2, 1, 15, t} gives the elf portrait icon and the text
            // difficultyNames[1] + " Difficulty", "Turn 15" and the date for t, joined by runs of
            // spaces. A difficulty outside difficultyNames throws ArrayIndexOutOfBoundsException.
            int portrait = (int)slotInfo[0];
            int difficulty = (int)slotInfo[1];
            int turn = (int)slotInfo[2];
            // The fourth value is read as milliseconds since the epoch.
            Date savedAt = new Date(slotInfo[3]);
            this.slotButtons[slot].setIcon(BitmapCache.getPortrait(portrait));
            StringBuffer description = new StringBuffer();
            description.append(GameConstants.difficultyNames[difficulty]).append(" Difficulty     ");
            description.append("Turn ").append(turn).append("       ");
            description.append(savedAt.toString());
            this.slotButtons[slot].setText(description.toString(), 14.0F);
         }
      }

      if (this.background == null) {
         this.background = BitmapCache.getBitmap(R.drawable.island_firstpage);
      }

   }

   /**
    * Does nothing; this screen sets its root viewport in enter() instead.
    */
   @Override
   protected final void setViewport(float width, float height, float x, float y) {
   }

   @Override
   public final void draw(Canvas canvas) {
      this.applyRootTransform(canvas);
      // The solid fill covers any part of the canvas that the bitmap, drawn unscaled at the
      // origin, does not reach.
      canvas.drawColor(0xFF0037F7);
      canvas.drawBitmap(this.background, 0.0F, 0.0F, null);
      this.drawOverlay(canvas);
   }

   @Override
   public final void onTouch(Widget widget) {
      // Only remembers the widget. Loading or closing happens in update().
      this.selected = widget;
   }

   @Override
   public final boolean onKeyDown(int keyCode, KeyEvent event) {
      boolean handled;
      // The hardware back key acts like touching Back and is always consumed.
      if (keyCode == KeyEvent.KEYCODE_BACK) {
         this.selected = this.backButton;
         handled = true;
      } else {
         handled = super.onKeyDown(keyCode, event);
      }

      return handled;
   }

   @Override
   public final boolean onTapAt(float x, float y) {
      // The vibration runs only when the tap lands on a widget.
      boolean hit = this.root.hitTest(x, y);
      if (hit) {
         this.vibration.vibrate();
      }

      return hit;
   }

   @Override
   public final boolean update() {
      boolean stayOpen;
      // Returns false only after Back, which returns to the screen below. Otherwise it loads the
      // touched slot, if any, and clears the selection so one tap loads once.
      if (this.selected != this.backButton) {
         int slot = 0;

         for(int count = this.slotButtons.length; slot < count; ++slot) {
            if (this.selected == this.slotButtons[slot]) {
               // Every slot is checked, but the buttons are distinct objects, so at most one
               // restore runs per update().
               this.game.restoreFromDatabase(saveSlotNames[slot]);
            }
         }

         this.selected = null;
         stayOpen = true;
      } else {
         // selected still holds Back afterwards; enter() clears it on the next visit.
         this.game.popState(false);
         stayOpen = false;
      }

      return stayOpen;
   }
}
