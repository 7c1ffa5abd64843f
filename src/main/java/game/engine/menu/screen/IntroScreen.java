/*
 * Shows the chosen kingdom's intro portrait with Confirm and Back buttons, all in a WrapLayout
 * inside a ScrollWrapper root. enter() picks the portrait from the game's player index. On first
 * entry it also sizes the layout margins from that portrait's bitmap to centre the group. As on
 * the other menu screens, taps and the Back key only record selected; update() then moves to the
 * difficulty screen on Confirm or to the kingdom screen on Back. In the Lite build, only player
 * index 0 may confirm.
 */
package game.engine.menu.screen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;

import game.engine.vibration.VibrationManager;
import game.engine.sound.SoundManager;
import game.engine.graphics.BitmapCache;
import game.engine.loop.GameThread;
import game.engine.screen.Screen;
import game.engine.ui.widget.LabelWidget;
import game.engine.ui.widget.TouchListener;
import game.engine.ui.widget.Widget;
import game.engine.view.GameView;
import game.engine.widget.layout.ScrollWrapper;
import game.engine.widget.layout.WrapLayout;

import valnolia.lite.R;

public final class IntroScreen extends BaseMenuScreen implements TouchListener {
    private LabelWidget confirmButton = new LabelWidget(212, 50, 10, 10, 2);
    private LabelWidget backButton;
    private Bitmap background;
    private LabelWidget portrait;
    private WrapLayout layout;
    private ScrollWrapper stage;
    private Widget selected;

    public IntroScreen(GameView view, GameThread lock) {
        super(view, lock, 2);

        confirmButton.setFillColors(0xcfffffff, 0xcfffffff, 0xcf999999);
        confirmButton.setStrokeColors(0xff000000, 0xff000000, 0xff000000);
        confirmButton.setTextColors(0xff000000, 0xff000000, 0xff000000);
        confirmButton.setLayoutMode(2);
        confirmButton.setHeightMode(0);
        confirmButton.setText("Confirm", 20);

        backButton = new LabelWidget(212, 50, 10, 10, 2);
        backButton.clearMargin();
        backButton.setFillColors(0xcfff0000, 0xcfff0000, 0xcfffff00);
        backButton.setLayoutMode(2);
        backButton.setHeightMode(0);
        backButton.setText("Back", 20);
        
        // The portrait is a disabled label with fully transparent fill, stroke and text colours.
        // It has no touch listener, so taps on it are never recorded.
        portrait = new LabelWidget(50, 50, 10, 10, 2);
        portrait.clearMargin();
        portrait.setPadding(0);
        portrait.setFillColors(0x00000000, 0x00000000, 0x00000000);
        portrait.setStrokeColors(0x00000000, 0x00000000, 0x00000000);
        portrait.setTextColors(0x00000000, 0x00000000, 0x00000000);
        portrait.setDimColor(0xff000000);
        portrait.setEnabled(false);

        confirmButton.setCorner(0);
        portrait.setCorner(0);
        
        // Back is attached to Confirm before both are added to the layout.
        backButton.attach(3, confirmButton, 0);
        
        layout = new WrapLayout();
        layout.setPadding(0);
        layout.clearMargin();
        layout.addChild(confirmButton);
        layout.addChild(portrait);
        layout.addChild(backButton);

        VibrationManager vibrator = VibrationManager.getInstance(this.view.getContext());
        stage = new ScrollWrapper(layout, vibrator);
        stage.setOffset(0, 0);
        this.root = stage;
        this.root.setViewport(1, 1, 0, 0);
        
        confirmButton.addTouchListener(this);
        backButton.addTouchListener(this);
        
        // Music is paused once, when the screen object is built.
        SoundManager.getInstance().pauseMusic();
    }

    @Override
    public final void enter() {
        // Any choice left from an earlier visit is dropped on entry.
        selected = null;

        root.showPopUp(null, 1);
        // Player indices 0 to 4 map to the five portraits. Any other index leaves the previous
        // icon in place, or no icon on first entry.
        if(game.getPlayerIndex() == 0){
	        portrait.setIcon(BitmapCache.getBitmap(R.drawable.intro_royal));
        }
        else if(game.getPlayerIndex() == 1){
	        portrait.setIcon(BitmapCache.getBitmap(R.drawable.intro_warlord));
        }
        else if(game.getPlayerIndex() == 2){
	        portrait.setIcon(BitmapCache.getBitmap(R.drawable.intro_elf));
        }
        else if(game.getPlayerIndex() == 3){
	        portrait.setIcon(BitmapCache.getBitmap(R.drawable.intro_dragon));
        }
        else if(game.getPlayerIndex() == 4){
	        portrait.setIcon(BitmapCache.getBitmap(R.drawable.intro_undead));
        }
        // This block runs on first entry only and reads the portrait icon set above, so the player
        // index must be 0 to 4 at that time.
        if(background == null) {
            background = BitmapCache.getBitmap(R.drawable.island_firstpage);
            int width = view.getWidth();
            int height = view.getHeight();
			
			float bitwidth = portrait.getIcon().getWidth();
			float bitheight = portrait.getIcon().getHeight();
			float btnAreaHeight = 120;
			// Worked example: an 800-high view, a 400-high portrait and the 120 reserved for
			// buttons leave 280, so top is 140. If the space is negative, say -70, top is held at
			// 10 by the max. Horizontally, a 480-wide view and a 300-wide portrait give a left
			// margin of 90.
			float eheight = (height - bitheight - btnAreaHeight);
			float top = Math.max(eheight/2,10);

			layout.setPadding(0, 0, 0, 0);
			layout.setMargin( (width - bitwidth)/2, top, 0, 0);
			confirmButton.setMargin(37.0f, 300.0f, 0.0f, 0.0f);
			backButton.setMargin(37.0f, 10.0f, 0.0f, 0.0f);
        }
    }

    @Override
    public final void draw(Canvas can) {
        applyRootTransform(can);
        // The solid colour is painted first, so any part of the view the background bitmap does
        // not cover is filled with that colour.
        can.drawColor(0xFF0036F6);
        can.drawBitmap(background, 0, 0, null);
        this.bounds.set(0, 0, this.view.getWidth(), this.view.getHeight());
        drawOverlay(can);
    }


    @Override
    public final void onTouch(Widget widget) {
        // In the Lite build, Confirm is refused for any player index other than 0. The tap is then
        // dropped and a notice shown, so update() does nothing.
        if(widget == confirmButton) {
            if(view.getContext().getString(R.string.sub_version)
                    .equals("Lite") && game.getPlayerIndex() != 0){
                widget = null;
                root.showPopUp("Kingdom locked on lite version. Please purchase full version to unlock.", 2000);
            }
        }
        // Set only after the check: update() reads it on the game thread.
        selected = widget;
    }

    /**
     * The Back key selects the Back button, so it goes through update() like a tap and is always
     * reported as handled.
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
     * Returns true while nothing is pending, and false on the call that acts on a choice.
     */
    @Override
    public final boolean update() {
        boolean result = true;

        if (selected == null) {
            result = true;
        }
        else {
            if (selected == backButton) {
                game.changeState(game.getKingdomScreen());
            }
            else if (selected == confirmButton) {
                game.changeState(game.getDifficultyScreen());
            }
            // Cleared whatever was chosen, so each choice is acted on once.
            selected = null;
            result = false;
        }

        return result;
    }
}
