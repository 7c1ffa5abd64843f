/*
 * Shows a scrollable list with a title, one row per achievement description and a Back button.
 * Each enter() reads the unlocked flags again, recolors each row and updates the count in the
 * title. Touches and the hardware back key only record a selected widget. update() acts on that
 * selection on its next tick, returning to the main menu for Back.
 */
package game.engine.menu.screen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;

import game.engine.sound.SoundManager;
import game.engine.data.AchievementManager;
import game.engine.data.ViewTransform;
import game.engine.vibration.VibrationManager;
import game.engine.graphics.BitmapCache;
import game.engine.loop.GameThread;
import game.engine.ui.widget.LabelWidget;
import game.engine.ui.widget.TouchListener;
import game.engine.ui.widget.Widget;
import game.engine.widget.layout.ScrollWrapper;
import game.engine.widget.layout.StackLayout;
import game.engine.view.GameView;

import valnolia.lite.R;

public final class AchievementScreen extends BaseMenuScreen implements
    TouchListener {

  private Bitmap background;

  private LabelWidget titleLabel;

  private LabelWidget[] achievementItems;

  private StackLayout achievementList;

  private LabelWidget backButton;

  private Widget selected;

  public AchievementScreen(GameView view, GameThread thread) {
    super(view, thread, 5);

    // Replaces the primary transform set by BaseMenuScreen, so this screen draws with its own
    // untouched ViewTransform.
    transform = new ViewTransform();

    achievementList = new StackLayout();
    achievementList.setLayoutMode(1);
    achievementList.setMargin(10, 10, 10, 10);

    titleLabel = new LabelWidget(100, 100, 6, 6, 2);
    titleLabel.setUnitMode(1);
    titleLabel.setMargin(30, 0, 30, 20);
    titleLabel.setFillColors(0xAFFFFFFF, 0xAFFFFFFF,
        0xAFFFFFFF);
    titleLabel.setStrokeColors(0x00000000, 0x00000000, 0x00000000);
    titleLabel.setTextColors(0xFF000000, 0xFF000000, 0xFF000000);
    titleLabel.setLayoutMode(1);
    titleLabel.setHeightMode(0);
    achievementList.addChild(titleLabel);

    Bitmap achievementIcon = BitmapCache.getBitmap(R.drawable.trophy);

    // The row count comes from the description array, so rows and descriptions share an index; row
    // i later takes its colors from unlocked flag i.
    String[] descriptions = AchievementManager.getDescriptions();
    int windowStyle = 2;
    int labelsize = descriptions.length;

    achievementItems = new LabelWidget[descriptions.length];
    for (int i = 0; i < labelsize; i++) {
      achievementItems[i] = new LabelWidget(50, 60, 10, 10, 2);
      achievementItems[i].setMargin(30, 10, 30, 10);
      achievementItems[i].setLayoutMode(1);
      achievementItems[i].setHeightMode(2);
      achievementItems[i].setEnabled(false);

      achievementItems[i].setIcon(achievementIcon);

      // Rows are numbered from one, so index 0 with description "X" reads "1. X".
      StringBuffer labels = new StringBuffer();
      labels.append((i + 1)).append(". ").append(descriptions[i]);
      achievementItems[i].setText(labels.toString(), 14f);
      achievementList.addChild(achievementItems[i]);

    }

    backButton = new LabelWidget(50, 50, 10, 10, windowStyle);
    backButton.setFillColors(0x7FFF0000, 0x7FFF0000, 0x7FFF0000);
    backButton.setMargin(60, 20, 60, 20);
    backButton.setLayoutMode(1);
    backButton.setHeightMode(0);
    backButton.setText("Back", 20);

    achievementList.addChild(backButton);

    // The list is wrapped in a ScrollWrapper, which becomes the root, so every later root call
    // goes to the wrapper rather than the StackLayout.
    VibrationManager vibrator = VibrationManager.getInstance(this.view.getContext());
    ScrollWrapper scrollView = new ScrollWrapper(achievementList, vibrator);
    scrollView.setOffset(0, 0);
    root = scrollView;

    root.setViewport(1, 1, 0, 0);

    backButton.addTouchListener(this);

    // This runs once, when the screen is built, not on each enter().
    SoundManager.getInstance().pauseMusic();
  }

  @Override
  public final void enter() {
    // Clearing the selection keeps a tap recorded before the last exit from acting right after
    // re-entry.
    selected = null;

    // The background bitmap is fetched on the first entry only and kept for later visits.
    if (background == null) {
      background = BitmapCache.getBitmap(R.drawable.island_firstpage);
    }

    boolean[] flags = AchievementManager.getInstance().getUnlocked();
    int unlocked = 0;

    for (int i = 0, s = achievementItems.length; i < s; i++) {
      if (!flags[i]) {
        achievementItems[i].setFillColors(0xAF000000, 0xAF000000, 0xAF000000);
        // Half-transparent white marks items that are still locked.
        achievementItems[i].setStrokeColors(0x7FFFFFFF,
            0x7FFFFFFF, 0x7FFFFFFF);
        achievementItems[i].setTextColors(0x7FFFFFFF, 0x7FFFFFFF,
            0x7FFFFFFF);
        achievementItems[i].setDimColor(0x7FFFFFFF);
      } else {
        // Unlocked rows are drawn fully opaque, and only these increase the count shown in the
        // title.
        achievementItems[i].setFillColors(0xFF000000, 0xFF000000, 0xFF000000);
        achievementItems[i].setStrokeColors(0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF);
        achievementItems[i].setTextColors(0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF);
        achievementItems[i].setDimColor(0xFFFFFFFF);
        unlocked++;
      }
    }

    // With three unlocked flags the title reads "My Achievements: 3/17".
    titleLabel.setText("My Achievements: " + unlocked + "/17", 14f);

    ((ScrollWrapper) root).setOffset(0, 0);
    root.setViewport(1, 1, 0, 0);
  }

  @Override
  public final void draw(Canvas g) {
    applyRootTransform(g);
    g.drawColor(0xFF0036F6);
    g.drawBitmap(background, 0, 0, null);
    // The bounds are reset to the full view size before the overlay draws, after the solid fill
    // and the background bitmap are laid down.
    bounds.set(0, 0, view.getWidth(), view.getHeight());
    drawOverlay(g);
  }

  @Override
  protected void setViewport(float w, float h, float x, float y) {

  }

  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean consume;

    // The back key goes through selected just as a tap on the Back button does, so update()
    // handles both the same way.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      selected = backButton;
      consume = true;
    } else {
      consume = super.onKeyDown(keyCode, event);
    }

    return consume;
  }

  @Override
  public final void onTouch(Widget w) {
    // The touch is only recorded here; update() acts on it on its next tick.
    selected = w;
  }

  @Override
  public final boolean update() {
    // With nothing selected the screen keeps running and returns true. A tick that handles a
    // selection clears it and returns false, whether or not it was the Back button.
    if (selected == null) return true;

    if (selected == backButton) {
      game.changeState(game.getMainMenuScreen());
    }

    selected = null;

    return false;
  }
}
