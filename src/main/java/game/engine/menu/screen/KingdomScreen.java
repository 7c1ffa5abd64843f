/*
 * Lets the player pick a kingdom by tapping its portrait on the map. It reuses the five portrait
 * widgets built by MainMenuScreen, enables them, listens to them, and makes their ChildGroup the
 * screen root in place of the parent's button stack. A Back button and a title are added to that
 * group, with fixed bounds given in the parent's 600x800 reference coordinates. A tap or the Back
 * key only stores selection. update() then calls activateSelection, which either starts a new game
 * for the chosen kingdom and opens the intro screen, or returns to the main menu.
 */
package game.engine.menu.screen;

import android.graphics.Canvas;
import android.view.KeyEvent;

import game.engine.sound.SoundManager;
import game.engine.graphics.BitmapCache;
import game.engine.loop.GameThread;
import game.engine.ui.widget.FixedBoundsWidget;
import game.engine.ui.widget.Widget;
import game.engine.view.GameView;

import valnolia.lite.R;

public final class KingdomScreen extends MainMenuScreen {
    private FixedBoundsWidget backButton = new FixedBoundsWidget(10, 10, 2);
    /**
     * Separate from the parent's private selected field; update() and activateSelection here read
     * only this one.
     */
    private Widget selection;
    private FixedBoundsWidget titleLabel;

    public KingdomScreen(GameView view, GameThread lock) {
        super(view, lock, 1);

        backButton.setUnitMode(1);
        backButton.setFillColors(0xafff0000, 0xafff0000, 0xffff0000);
        backButton.setStrokeColors(0xffffffff, 0xffffffff, 0xffffffff);
        backButton.setTextColors(0xffffffff, 0xffffffff, 0xffffffff);
        backButton.setText("Back", 20.0f);

        titleLabel = new FixedBoundsWidget(6, 6, 2);
        titleLabel.setUnitMode(1);
        titleLabel.setFillColors(0xafffffff, 0xafffffff, 0xafffffff);
        titleLabel.setStrokeColors(0, 0, 0);
        titleLabel.setTextColors(0xff000000, 0xff000000, 0xff000000);
        titleLabel.setText("Select a kingdom", 14.0f);

        portraitLayout.addChild(backButton);
        portraitLayout.addChild(titleLabel);

        portraitLayout.setViewport(1, 1, 0, 0);
        
        this.royalPortrait.setEnabled(true);
        this.warlordPortrait.setEnabled(true);
        this.elfPortrait.setEnabled(true);
        this.dragonPortrait.setEnabled(true);
        this.undeadPortrait.setEnabled(true);

        this.royalPortrait.addTouchListener(this);
        this.warlordPortrait.addTouchListener(this);
        this.elfPortrait.addTouchListener(this);
        this.dragonPortrait.addTouchListener(this);
        this.undeadPortrait.addTouchListener(this);
        
        backButton.addTouchListener(this);
        
        // Replaces the ScrollWrapper root that the parent constructor set.
        this.root = portraitLayout;
    }

    @Override
    public final void enter() {
        // Cleared on entry, since activateSelection does not clear it.
        selection = null;

        root.showPopUp(null, 1000);

        // The fixed bounds depend on the background size, so they are set only after it is loaded,
        // once per screen object.
        if(background == null) {
            background = BitmapCache.getBitmap(R.drawable.island_firstpage);

            layoutButtons();
            // Here the background is used at its own size, so scaleX and scaleY map onto the
            // bitmap's dimensions. With a 1200x1600 bitmap, the Back button spans 800,1400 to
            // 1160,1560.
            backButton.setFixedBounds(scaleX(400), scaleY(700), scaleX(580), scaleY(780));
            titleLabel.setFixedBounds(scaleX(100), scaleY(300), scaleX(500), scaleY(350));
        }

        // Unlike the other screens here, music is paused on every entry.
        SoundManager.getInstance().pauseMusic();
    }

    @Override
    public final void draw(Canvas can) {
        applyRootTransform(can);
        can.drawBitmap(background, 0, 0, null);
        drawOverlay(can);
    }

    @Override
    public final void onTouch(Widget widget) {
        selection = widget;
    }

    @Override
    public final boolean onKeyDown(int keycode, KeyEvent event) {
        boolean result = true;

        if(keycode == KeyEvent.KEYCODE_BACK) {
            // The Back key selects the Back button, leading back to the main menu through
            // update().
            selection = backButton;
        }
        else {
            result = super.onKeyDown(keycode, event);
        }
        return result;
    }

    @Override
    public final boolean update() {
        boolean result = true;

        if (selection == null) {
            result = true;
        }
        else {
            activateSelection();
            result = false;
        }

        return result;
    }

    /**
     * Portrait codes 0 to 4 follow the same order as the portraits IntroScreen picks by player
     * index. Back returns early, so it skips the intro screen. Every other path, including a
     * selection that matches none of the widgets, ends on the intro screen.
     */
    @Override
    public void activateSelection() {
        if (selection == royalPortrait) {
            game.startNewGame(0);
        }
        else if (selection == warlordPortrait) {
        	game.startNewGame(1);
        }
        else if (selection == elfPortrait) {
        	game.startNewGame(2);
        }
        else if (selection == dragonPortrait) {
        	game.startNewGame(3);
        }
        else if (selection == undeadPortrait) {
        	game.startNewGame(4);
        }
        else if (selection == backButton) {
            game.changeState(game.getMainMenuScreen());
            return;
        }
        game.changeState(game.getIntroScreen());
    }
}
