/*
 * A scrollable menu for the hero on the attacker land: a hint, a hero panel holding Attach and
 * Dismiss, and a Back button, drawn over a tiled paper background. enter loads that land's hero
 * into the panel and resets the scroll offset. Touch and the back key only set focused. update
 * then acts on it: Back pops the state, Dismiss removes the land's hero and pops the state, and
 * any other widget, Attach included, just clears focused. The fields are protected and enter,
 * update and clearSelection can be overridden.
 */
package game.engine.battle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;

import game.engine.data.Land;
import game.engine.data.ViewTransform;
import game.engine.vibration.VibrationManager;
import game.engine.graphics.BitmapCache;
import game.engine.loop.GameThread;
import game.engine.render.HexBoardRenderer;
import game.engine.ui.widget.CooldownButton;
import game.engine.ui.widget.LabelWidget;
import game.engine.ui.widget.TouchListener;
import game.engine.ui.widget.Widget;
import game.engine.widget.layout.ScrollWrapper;
import game.engine.widget.layout.StackLayout;
import game.engine.ui.hero.panels.SpellInfoPanel;
import game.engine.view.GameView;

import valnolia.lite.R;

public class HeroMenuScreen extends BattleScreen implements TouchListener {

    protected Widget focused = null;
    protected CooldownButton dismissButton;
    protected LabelWidget hintLabel;
    protected LabelWidget backButton;
    protected LabelWidget attachButton;

    protected SpellInfoPanel heroPanel;
    private StackLayout menuStack;
    private ScrollWrapper menuScroll;

    public HeroMenuScreen(GameView view, GameThread lock, int screenId) {
        super(view, lock, screenId);
        // This screen gets its own transform instead of sharing the board's.
        this.transform = new ViewTransform();

        VibrationManager vm = VibrationManager.getInstance(this.view.getContext());

        this.menuStack = new StackLayout();
        this.menuStack.setHeightMode(0);
        this.menuStack.setLayoutMode(1);
        this.menuStack.setPadding(15, 25, 15, 25);
        this.menuStack.setMargin(15, 15, 15, 15);

        this.hintLabel = new LabelWidget(50, 50, 10, 10, 2);
        this.hintLabel.setText("Attach hero to a unit will improve its power. An unattached hero is useless, and should be dismissed.", 14);
        this.hintLabel.setHeightMode(0);
        this.hintLabel.setLayoutMode(1);
        this.hintLabel.setMargin(15, 15, 15, 15);
        this.hintLabel.setPadding(5, 5, 5, 5);
        this.hintLabel.setEnabled(false);
        this.hintLabel.setFillColors(0, 0, 0);
        this.hintLabel.setStrokeColors(0, 0, 0);
        this.hintLabel.setTextColors(Color.BLACK, Color.BLACK, Color.BLACK);
        this.menuStack.addChild(this.hintLabel);

        this.dismissButton = new CooldownButton(50, 50);
        this.dismissButton.setText("Dismiss Hero", 20);
        this.dismissButton.setSecondaryText("Click again.");
        this.dismissButton.setPadding(15, 25, 15, 25);
        this.dismissButton.setMargin(30, 15, 30, 15);
        this.dismissButton.setLayoutMode(1);

        // MAGENTA & 0x7fffffff clears the top alpha bit, giving 0x7fff00ff, a half-transparent
        // magenta. The second text colour, Integer.MAX_VALUE, is likewise 0x7fffffff, a
        // half-transparent white.
        this.dismissButton.setFillColors(Color.MAGENTA, Color.MAGENTA & 0x7fffffff, Color.WHITE);
        this.dismissButton.setStrokeColors(Color.WHITE, Color.WHITE, Color.WHITE);
        this.dismissButton.setTextColors(Color.WHITE, Integer.MAX_VALUE, Color.WHITE);
        this.dismissButton.addTouchListener(this);

        // Attach and Back are copies of the fully styled Dismiss button, so they inherit its
        // padding, margins and stroke and text colours, and then override the fill and text.
        this.attachButton = this.dismissButton.copy();
        this.attachButton.setFillColors(0xff0000aa, 0xff000055, 0xff0000ff);
        this.attachButton.setText("Attach");
        this.attachButton.setState(-1);
        this.attachButton.addTouchListener(this);

        this.heroPanel = new SpellInfoPanel();
        this.heroPanel.addChild(this.attachButton);
        this.heroPanel.addChild(this.dismissButton);
        this.menuStack.addChild(this.heroPanel);

        this.backButton = this.dismissButton.copy();
        this.backButton.setMargin(15, 15, 15, 15);
        this.backButton.setFillColors(0xffaa0000, 0xff550000, 0xffff0000);
        this.backButton.setText("Back");
        this.backButton.addTouchListener(this);
        this.menuStack.addChild(this.backButton);

        // The whole stack scrolls as one unit, and the wrapper is the root that takes hit tests.
        this.menuScroll = new ScrollWrapper(this.menuStack, vm);
        this.root = this.menuScroll;
    }

    @Override
    public void enter() {
        super.enter();
        this.focused = null;
        int landIndex = this.game.getAttackerLandIndex();
        Land land = this.game.getLands()[landIndex];
        this.heroPanel.setSpell(land.getHero());

        // Each visit starts with the wrapper as root and a zero scroll offset.
        this.root = this.menuScroll;
        this.root.setViewport(1, 1, 0, 0);
        ((ScrollWrapper) this.root).setOffset(0, 0);
    }

    @Override
    protected final void setViewport(float sx, float sy, float ox, float oy) {
    }

    @Override
    public final void draw(Canvas canvas) {
        this.applyRootTransform(canvas);

        canvas.drawColor(Color.BLACK);
        Bitmap b = BitmapCache.getBitmap(R.drawable.paper_tile);
        // The paper tile covers only the stack's scaled outer bounds, so black shows around the
        // menu.
        HexBoardRenderer.fillTiled(canvas, this.menuStack.getScaledOuterBounds(), b);

        this.drawOverlay(canvas);
    }

    @Override
    public final void onTouch(Widget widget) {
        this.focused = widget;
    }

    @Override
    public final boolean onKeyDown(int code, KeyEvent event) {
        // The back key takes the same path as pressing Back.
        if (code == KeyEvent.KEYCODE_BACK) {
            // The same path as pressing Back: update pops the state on its next run.
            this.focused = this.backButton;
            return true;
        }
        return super.onKeyDown(code, event);
    }

    @Override
    public final boolean onTapAt(float x, float y) {
        boolean rc = this.root.hitTest(x, y);
        if (rc) {
            vibration.vibrate();
        }
        return rc;
    }

    @Override
    public boolean update() {
        boolean rc = true;
        if (this.focused == this.backButton) {
            // clearSelection reads focused itself, so it must run before focused is cleared. rc is
            // false whenever the state was popped.
            this.clearSelection();
            rc = false;
        } else if (this.focused == this.dismissButton) {
            int landIndex = this.game.getAttackerLandIndex();
            Land land = this.game.getLands()[landIndex];
            // The hero is removed before the state is popped, so the previous screen sees the land
            // without it.
            land.setHero(null);
            this.clearSelection();
            rc = false;
        } else {
            this.focused = null;
        }
        return rc;
    }

    /**
     * Pops the state only when Back or Dismiss is focused, passing true, and always resets
     * focused.
     */
    public void clearSelection() {
        if (this.focused == this.backButton || this.focused == this.dismissButton) {
            this.game.popState(true);
        }
        this.focused = null;
    }
}
