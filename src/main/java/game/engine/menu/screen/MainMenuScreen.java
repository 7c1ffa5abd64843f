/*
 * Serves as the main menu and as the shared base for KingdomScreen. It builds a title, subtitle
 * and five buttons in a vertical StackLayout inside a ScrollWrapper root, plus five kingdom
 * portrait widgets in a separate ChildGroup that draw() lays out and paints over the map
 * background. The portraits are left disabled and without listeners here; a subclass can enable
 * them and use layoutButtons, scaleX and scaleY to place widgets in 600x800 reference coordinates.
 * Taps and the Back key only record selected, and update() then calls activateSelection. enter()
 * must run before draw() or any scaling call, because enter() creates the background.
 */
package game.engine.menu.screen;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.KeyEvent;

import game.engine.vibration.VibrationManager;
import game.engine.sound.SoundManager;
import game.engine.graphics.BitmapCache;
import game.engine.loop.GameThread;
import game.engine.ui.widget.FixedBoundsWidget;
import game.engine.ui.widget.LabelWidget;
import game.engine.ui.widget.TouchListener;
import game.engine.ui.widget.Widget;
import game.engine.view.GameView;
import game.engine.widget.layout.ChildGroup;
import game.engine.widget.layout.ScrollWrapper;
import game.engine.widget.layout.StackLayout;

import valnolia.lite.R;

public class MainMenuScreen extends BaseMenuScreen implements TouchListener {
    private LabelWidget title;
    private LabelWidget subtitle;
    private LabelWidget newGameButton;
    private LabelWidget resumeButton;
    private LabelWidget loadButton;
    private LabelWidget achievementButton;
    private LabelWidget quitButton;

    private StackLayout layout;
    /**
     * Protected so a subclass can load its own; scaleX and scaleY read its size, so it must be
     * non-null before they are called.
     */
    protected Bitmap background;
    private Widget selected;

    /**
     * Protected for reuse by subclasses; layoutButtons reads each portrait's icon, so every
     * portrait needs an icon before it runs.
     */
    protected FixedBoundsWidget royalPortrait = new FixedBoundsWidget(10, 10, 3);
    protected FixedBoundsWidget warlordPortrait;
    protected FixedBoundsWidget elfPortrait;
    protected FixedBoundsWidget dragonPortrait;
    protected FixedBoundsWidget undeadPortrait;
    /**
     * Drawn separately in draw() here, while KingdomScreen makes it the root instead.
     */
    protected ChildGroup portraitLayout;

    /**
     * id is passed straight to the base class, and subclasses supply their own value through it.
     */
    public MainMenuScreen(GameView view, GameThread lock, int id) {
        super(view, lock, id);

        royalPortrait.setPadding(4, 4, 4, 4);
        royalPortrait.setFillColors(0x7fffff00, 0x000000000, 0xffffffff);
        royalPortrait.setStrokeColors(0xffffff00, 0x00000000, 0xffffff00);
        royalPortrait.setTextColors(0, 0, 0);
        royalPortrait.setDimColor(0xff000000);
        royalPortrait.setEnabled(false);
        royalPortrait.setUnitMode(1);
        royalPortrait.setIcon(BitmapCache.getBitmap(R.drawable.portrait_royal));

        warlordPortrait = new FixedBoundsWidget(10, 10, 3);
        warlordPortrait.setPadding(4, 4, 4, 4);
        warlordPortrait.setFillColors(0x7f0000bb, 0x000000000, 0xffffffff);
        warlordPortrait.setStrokeColors(0xff0000bb, 0x00000000, 0xff0000bb);
        warlordPortrait.setTextColors(0, 0, 0);
        warlordPortrait.setDimColor(0xff000000);
        warlordPortrait.setEnabled(false);
        warlordPortrait.setUnitMode(1);
        warlordPortrait.setIcon(BitmapCache.getBitmap(R.drawable.portrait_warlord));

        elfPortrait = new FixedBoundsWidget(10, 10, 3);
        elfPortrait.setPadding(4, 4, 4, 4);
        elfPortrait.setFillColors(0x7f00ff00, 0x000000000, 0xffffffff);
        elfPortrait.setStrokeColors(0xff00ff00, 0x00000000, 0xff00ff00);
        elfPortrait.setTextColors(0, 0, 0);
        elfPortrait.setDimColor(0xff000000);
        elfPortrait.setEnabled(false);
        elfPortrait.setUnitMode(1);
        elfPortrait.setIcon(BitmapCache.getBitmap(R.drawable.portrait_elf));

        dragonPortrait = new FixedBoundsWidget(10, 10, 3);
        dragonPortrait.setPadding(4, 4, 4, 4);
        dragonPortrait.setFillColors(0x7fff0000, 0x000000000, 0xffffffff);
        dragonPortrait.setStrokeColors(0xffff0000, 0x00000000, 0xffff0000);
        dragonPortrait.setTextColors(0, 0, 0);
        dragonPortrait.setDimColor(0xff000000);
        dragonPortrait.setEnabled(false);
        dragonPortrait.setUnitMode(1);
        dragonPortrait.setIcon(BitmapCache.getBitmap(R.drawable.portrait_dragon));

        undeadPortrait = new FixedBoundsWidget(10, 10, 3);
        undeadPortrait.setPadding(4, 4, 4, 4);
        undeadPortrait.setFillColors(0x7f000000, 0x000000000, 0xffffffff);
        undeadPortrait.setStrokeColors(0xff000000, 0x00000000, 0xff000000);
        undeadPortrait.setTextColors(0, 0, 0);
        undeadPortrait.setDimColor(0xff000000);
        undeadPortrait.setEnabled(false);
        undeadPortrait.setUnitMode(1);
        undeadPortrait.setIcon(BitmapCache.getBitmap(R.drawable.portrait_undead));

        portraitLayout = new ChildGroup();
        portraitLayout.addChild(royalPortrait);
        portraitLayout.addChild(warlordPortrait);
        portraitLayout.addChild(elfPortrait);
        portraitLayout.addChild(dragonPortrait);
        portraitLayout.addChild(undeadPortrait);
        portraitLayout.setViewport(1, 1, 0, 0);

        title = new LabelWidget(50, 50, 10, 10, 2);
        title.setFillColors(0x00000000, 0x00000000, 0x00000000);
        title.setStrokeColors(0x00000000, 0x00000000, 0x00000000);
        title.setTextColors(0xff000000, 0xff000000, 0xff000000);
        title.setMargin(20.0f, 0.0f, 20.0f, 0.0f);
        title.setLayoutMode(1);
        title.setHeightMode(0);
        // The title shows the app_name string in the font bundled under assets.
        title.setText(view.getContext().getString(R.string.app_name), 50.0f);
        title.setTypeface(Typeface.createFromAsset(view.getAssetManager(),"fonts/learningcurve_ot.otf"));

        subtitle = new LabelWidget(50, 50, 10, 10, 2);
        subtitle.setFillColors(0x00000000, 0x00000000, 0x00000000);
        subtitle.setStrokeColors(0x00000000, 0x00000000, 0x00000000);
        subtitle.setTextColors(0xff000000, 0xff000000, 0xff000000);
        subtitle.setMargin(20.0f, -20.0f, 20.0f, -10.0f);
        subtitle.setLayoutMode(1);
        subtitle.setHeightMode(0);
        subtitle.setText(view.getContext().getString(R.string.sub_version), 36.0f);
        subtitle.setTypeface(Typeface.createFromAsset(view.getAssetManager(),"fonts/learningcurve_ot.otf"));
        if("".equals(subtitle.getText())) subtitle.setState(-1);

        newGameButton = new LabelWidget(50, 50, 10, 10, 2);
        newGameButton.setFillColors(0x7f000000, 0x7f000000, 0x7f000000);
        newGameButton.setMargin(60.0f, 10.0f, 60.0f, 10.0f);
        newGameButton.setLayoutMode(1);
        newGameButton.setHeightMode(0);
        newGameButton.setText("New Game", 20.0f);

        resumeButton = new LabelWidget(50, 50, 10, 10, 2);
        resumeButton.setFillColors(0x7f000000, 0x7f000000, 0x7f000000);
        resumeButton.setMargin(60.0f, 10.0f, 60.0f, 10.0f);
        resumeButton.setLayoutMode(1);
        resumeButton.setHeightMode(0);
        resumeButton.setText("Resume", 20.0f);

        loadButton = new LabelWidget(50, 50, 10, 10, 2);
        loadButton.setFillColors(0x7f000000, 0x7f000000, 0x7f000000);
        loadButton.setMargin(60.0f, 10.0f, 60.0f, 10.0f);
        loadButton.setLayoutMode(1);
        loadButton.setHeightMode(0);
        loadButton.setText("Load Game", 20.0f);

        achievementButton = new LabelWidget(50, 50, 10, 10, 2);
        achievementButton.setFillColors(0x7f000000, 0x7f000000, 0x7f000000);
        achievementButton.setMargin(60.0f, 10.0f, 60.0f, 10.0f);
        achievementButton.setLayoutMode(1);
        achievementButton.setHeightMode(0);
        achievementButton.setText("Achievement", 20.0f);

        quitButton = new LabelWidget(50, 50, 10, 10, 2);
        quitButton.setFillColors(0x7fff0000, 0x7fff0000, 0x7fff0000);
        quitButton.setMargin(60.0f, 10.0f, 60.0f, 10.0f);
        quitButton.setLayoutMode(1);
        quitButton.setHeightMode(0);
        quitButton.setText("Quit", 20.0f);

        layout = new StackLayout();
        layout.setLayoutMode(1);
        // Children stack top to bottom in this order: title, subtitle, then the buttons.
        layout.addChild(title);
        layout.addChild(subtitle);
        layout.addChild(newGameButton);
        layout.addChild(resumeButton);
        layout.addChild(loadButton);
        layout.addChild(achievementButton);
        layout.addChild(quitButton);

        VibrationManager vibrator = VibrationManager.getInstance(view.getContext());
        ScrollWrapper stage = new ScrollWrapper(layout, vibrator);
        stage.setOffset(0, 0);
        root = stage;
        root.setViewport(1, 1, 0, 0);

        newGameButton.addTouchListener(this);
        resumeButton.addTouchListener(this);
        loadButton.addTouchListener(this);
        achievementButton.addTouchListener(this);
        quitButton.addTouchListener(this);
    }

    /**
     * Resume is enabled from hasResumeSave() on every entry, unlike the layout work below, which
     * runs once.
     */
    @Override
    public void enter() {
        resumeButton.setEnabled(game.hasResumeSave());

        selected = null;

        if(background == null) {
            background = BitmapCache.loadFirstPage();

            int width = view.getWidth();
            int height = view.getHeight();
            // The loaded bitmap is replaced by a copy scaled to the view size and added to
            // BitmapCache. The copy can be drawn at 0,0, and scaleX and scaleY then map the
            // reference map onto screen pixels.
            background = Bitmap.createScaledBitmap(background, width, height, false);
            BitmapCache.addBitmap(background);

            // For an 800-pixel-tall view, the stack's top margin is (800 - 400) / 2 = 200.
            layout.setMargin(10, (height-400)/2, 10, 10);
            // Must follow the scaling, because layoutButtons reads the scaled background's size.
            layoutButtons();
        }

        SoundManager.getInstance().pauseMusic();
    }

    @Override
    public void draw(Canvas can) {
        applyRootTransform(can);
        can.drawBitmap(background, 0, 0, null);
        this.bounds.set(0, 0, this.view.getWidth(), this.view.getHeight());
        // The portrait group is laid out against the full-view bounds on every frame before it is
        // drawn, and drawOverlay runs after it.
        portraitLayout.layout(null, bounds);
        portraitLayout.draw(can);
        drawOverlay(can);
    }

    @Override
    public void onTouch(Widget widget) {
        selected = widget;
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        boolean result = true;

        // The Back key selects Quit, so it finishes the Activity through activateSelection, as a
        // tap on Quit would.
        if(keycode == KeyEvent.KEYCODE_BACK) {
            selected = quitButton;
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
    public boolean update() {
        boolean result = true;

        if (selected == null) {
            result = true;
        }
        else {
            activateSelection();
            result = false;
        }
        return result;
    }

    /**
     * Overridable; KingdomScreen replaces it to act on its own selection field.
     */
    public void activateSelection() {
        if (selected == newGameButton) {
            game.changeState(game.getKingdomScreen());
        }
        else if (selected == resumeButton) {
            // Resume calls restoreFromDatabase with the "resume" key and makes no changeState call
            // of its own.
            game.restoreFromDatabase("resume");
        }
        else if (selected == loadButton) {
            game.changeState(game.getSaveScreen());
        }
        else if (selected == achievementButton) {
            game.changeState(game.getAchievementScreen());
        }
        else if (selected == quitButton) {
            // Finishing the Activity detaches the view, which shuts the game thread down. The cast
            // requires the game's context to be an Activity.
            ((Activity) game.getContext()).finish();
        }
        // Cleared for every branch so a tap acts once; a choice that matches no button is dropped
        // here.
        selected = null;
    }

    // Maps an x coordinate of the 600x800 reference map onto the scaled background.
    protected final float scaleX(float x) {
        // The float cast keeps the division from truncating. A 1200-wide background gives 1200 /
        // 600 * 231 = 462, while integer division would give 0 for any background under 600 wide.
        return (float) background.getWidth() / 600 * x;
    }

    // Maps a y coordinate of the 600x800 reference map onto the scaled background.
    protected final float scaleY(float y) {
        // A 1600-high background gives 1600 / 800 * 129 = 258.
        return (float) background.getHeight() / 800 * y;
    }

    // Places each kingdom portrait around its spot on the map; all use the royal portrait's padding.
    protected final void layoutButtons() {
        Bitmap bitmap = null;
        float bitwidth = 0;
        float bitheight = 0;
        float midx = 0;
        float midy = 0;
        RectF padding = null;

        padding = royalPortrait.getPadding();
        bitmap = royalPortrait.getIcon();
        bitwidth = bitmap.getWidth();
        bitheight = bitmap.getHeight();
        midx = scaleX(231);
        midy = scaleY(129);
        // The fractions set where the anchor falls inside the icon; here the icon is centred
        // horizontally, with 80% of its height above the anchor. With a 600x800 background, a
        // 100x120 icon and padding 4, the anchor is 231,129, and the bounds run from 177,29 to
        // 285,157.
        royalPortrait.setFixedBounds(midx - bitwidth * 0.5f - padding.left,
                midy - bitheight * 0.8f - padding.top,
                midx + bitwidth * 0.5f + padding.right,
                midy + bitheight * 0.2f + padding.bottom);

        bitmap = warlordPortrait.getIcon();
        bitwidth = bitmap.getWidth();
        bitheight = bitmap.getHeight();
        midx = scaleX(408);
        midy = scaleY(240);
        // The warlord portrait extends 60% of its width to the right of its anchor and is centred
        // vertically on it.
        warlordPortrait.setFixedBounds(midx - bitwidth * 0.4f - padding.left,
                midy - bitheight * 0.5f - padding.top,
                midx + bitwidth * 0.6f + padding.right,
                midy + bitheight * 0.5f + padding.bottom);

        bitmap = elfPortrait.getIcon();
        bitwidth = bitmap.getWidth();
        bitheight = bitmap.getHeight();
        midx = scaleX(113);
        midy = scaleY(448);
        // The elf portrait extends 80% of its width to the left of its anchor.
        elfPortrait.setFixedBounds(midx - bitwidth * 0.8f - padding.left,
                midy - bitheight * 0.5f - padding.top,
                midx + bitwidth * 0.2f + padding.right,
                midy + bitheight * 0.5f + padding.bottom);

        bitmap = dragonPortrait.getIcon();
        bitwidth = bitmap.getWidth();
        bitheight = bitmap.getHeight();
        midx = scaleX(476);
        midy = scaleY(432);
        // Like the warlord, the dragon portrait sits mostly to the right of its anchor.
        dragonPortrait.setFixedBounds(midx - bitwidth * 0.4f - padding.left,
                midy - bitheight * 0.5f - padding.top,
                midx + bitwidth * 0.6f + padding.right,
                midy + bitheight * 0.5f + padding.bottom);

        bitmap = undeadPortrait.getIcon();
        bitwidth = bitmap.getWidth();
        bitheight = bitmap.getHeight();
        midx = scaleX(260);
        midy = scaleY(624);
        // The undead portrait hangs 80% of its height below its anchor, the mirror of the royal
        // split.
        undeadPortrait.setFixedBounds(midx - bitwidth * 0.5f - padding.left,
                midy - bitheight * 0.2f - padding.top,
                midx + bitwidth * 0.5f + padding.right,
                midy + bitheight * 0.8f + padding.bottom);
    }
}
