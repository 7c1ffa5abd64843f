/*
 * Offers the difficulty choice after a kingdom is picked: a title and four buttons sit in a
 * vertical StackLayout wrapped in a ScrollWrapper that becomes the screen root. Taps arrive in
 * onTouch and the Back key in onKeyDown, and both only store the chosen widget in selected.
 * update() later acts on that choice, either setting difficulty 0, 1 or 2 and changing state to
 * the end-turn screen, or returning to the kingdom screen. enter() must run before draw(), because
 * enter() loads the background bitmap that draw() paints.
 */
package game.engine.menu.screen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;

import game.engine.sound.SoundManager;
import game.engine.graphics.BitmapCache;
import game.engine.loop.GameThread;
import game.engine.vibration.VibrationManager;
import game.engine.ui.widget.LabelWidget;
import game.engine.ui.widget.TouchListener;
import game.engine.ui.widget.Widget;
import game.engine.view.GameView;
import game.engine.widget.layout.ScrollWrapper;
import game.engine.widget.layout.StackLayout;

import valnolia.lite.R;

public final class DifficultyScreen extends BaseMenuScreen implements TouchListener {
    private LabelWidget titleLabel = new LabelWidget(100, 100, 6, 6, 2);
    private LabelWidget normalButton;
    private LabelWidget hardButton;
    private LabelWidget insaneButton;
    private LabelWidget backButton;
    private Bitmap background;
    private StackLayout layout;
    /**
     * Pending choice, written by onTouch and onKeyDown and consumed by update(); null means there
     * is nothing to act on.
     */
    private Widget selected;

    public DifficultyScreen(GameView view, GameThread lock) {
        super(view, lock, 3);

        titleLabel.setUnitMode(1);
        titleLabel.setMargin(30.0f, 0.0f, 30.0f, 20.0f);
        titleLabel.setFillColors(0xafffffff, 0xafffffff, 0xafffffff);
        titleLabel.setStrokeColors(0, 0, 0);
        titleLabel.setTextColors(0xff000000, 0xff000000, 0xff000000);
        titleLabel.setLayoutMode(1);
        titleLabel.setHeightMode(0);
        titleLabel.setText("Select a difficulty level", 14.0f);

        normalButton = new LabelWidget(50, 50, 10, 10, 2);
        normalButton.setFillColors(0x7f000000, 0x7f000000, 0x7f000000);
        normalButton.setMargin(60.0f, 10.0f, 60.0f, 10.0f);
        normalButton.setLayoutMode(1);
        normalButton.setHeightMode(0);
        normalButton.setText("Normal", 20.0f);

        hardButton = new LabelWidget(50, 50, 10, 10, 2);
        hardButton.setFillColors(0x7f000000, 0x7f000000, 0x7f000000);
        hardButton.setMargin(60.0f, 10.0f, 60.0f, 10.0f);
        hardButton.setLayoutMode(1);
        hardButton.setHeightMode(0);
        hardButton.setText("Hard", 20.0f);

        insaneButton = new LabelWidget(50, 50, 10, 10, 2);
        insaneButton.setFillColors(0x7f000000, 0x7f000000, 0x7f000000);
        insaneButton.setMargin(60.0f, 10.0f, 60.0f, 10.0f);
        insaneButton.setLayoutMode(1);
        insaneButton.setHeightMode(0);
        insaneButton.setText("Insane", 20.0f);

        backButton = new LabelWidget(50, 50, 10, 10, 2);
        backButton.setFillColors(0x7fff0000, 0x7fff0000, 0x7fff0000);
        backButton.setMargin(60.0f, 10.0f, 60.0f, 10.0f);
        backButton.setLayoutMode(1);
        backButton.setHeightMode(0);
        backButton.setText("Back", 20.0f);

        layout = new StackLayout();
        layout.setLayoutMode(1);
        // Children stack in this order, so the title sits above the buttons, with Back at the
        // bottom.
        layout.addChild(titleLabel);
        layout.addChild(normalButton);
        layout.addChild(hardButton);
        layout.addChild(insaneButton);
        layout.addChild(backButton);

        VibrationManager vibrator = VibrationManager.getInstance(this.view.getContext());
        ScrollWrapper stage = new ScrollWrapper(layout, vibrator);
        stage.setOffset(0, 0);
        root = stage;
        root.setViewport(1, 1, 0, 0);

        normalButton.addTouchListener(this);
        hardButton.addTouchListener(this);
        insaneButton.addTouchListener(this);
        backButton.addTouchListener(this);

        // Music is paused once, when the screen object is built, not on each entry.
        SoundManager.getInstance().pauseMusic();
    }

    /**
     * Clearing selected drops any choice left from an earlier visit, so re-entering the screen
     * never replays it.
     */
    @Override
    public final void enter() {
        selected = null;

        root.showPopUp(null, 1);

        // This block runs on the first entry only, so the top margin follows the view height at
        // that moment. For an 800-pixel-tall view, (800 - 290) / 2 gives 255, and a view shorter
        // than 290 pixels gives a negative margin.
        if(background == null) {
            background = BitmapCache.getBitmap(R.drawable.island_firstpage);

            int height = view.getHeight();
            layout.setMargin(10, (height-290)/2, 10, 10);
        }
    }

    @Override
    public final void draw(Canvas can) {
        applyRootTransform(can);
        can.drawBitmap(background, 0, 0, null);
        // Bounds are set to the whole view on every frame, from the view's current size.
        this.bounds.set(0, 0, this.view.getWidth(), this.view.getHeight());
        drawOverlay(can);
    }

    @Override
    public final void onTouch(Widget widget) {
        // This only records the tap; the action happens in update().
        // In the Lite build Hard and Insane are refused: the selection is dropped and a notice is
        // shown. Only Normal and Back stay usable.
        if((widget == hardButton)||(widget == insaneButton)) {
            if(view.getContext().getString(R.string.sub_version)
                    .equals("Lite")){
                widget = null;
                root.showPopUp("Difficulty locked on lite version. Please purchase full version to unlock.", 2000);
            }
        }
        // Set only after the check: update() reads it on the game thread.
        selected = widget;
    }

    /**
     * The Back key becomes a press of the Back button, so it follows the same update() path as a
     * tap. That key is always reported as handled, while other keys return whatever the base class
     * returns.
     */
    @Override
    public final boolean onKeyDown(int keycode, KeyEvent event) {
        boolean result = true;

        if(keycode == KeyEvent.KEYCODE_BACK) {
            selected = backButton;
        }
        else {
            result = super.onKeyDown(keycode, event);
        }
        return result;
    }

    /**
     * Returns true while no choice is pending, and false on the call that acts on one.
     */
    @Override
    public final boolean update() {
        boolean result = true;

        if (selected == null) {
            result = true;
        }
        else {
            // Difficulty codes 0, 1 and 2 follow the button order Normal, Hard, Insane; all three
            // then move to the end-turn screen.
            if (selected == normalButton) {
                game.setDifficulty(0);
                game.changeState(game.getEndTurnScreen());
            }
            else if (selected == hardButton) {
                game.setDifficulty(1);
                game.changeState(game.getEndTurnScreen());
            }
            else if (selected == insaneButton) {
                game.setDifficulty(2);
                game.changeState(game.getEndTurnScreen());
            }
            else if (selected == backButton) {
                game.changeState(game.getKingdomScreen());
            }
            // Cleared after every branch, including a widget that matches none, so each stored
            // choice is acted on only once.
            selected = null;
            result = false;
        }

        return result;
    }
}
