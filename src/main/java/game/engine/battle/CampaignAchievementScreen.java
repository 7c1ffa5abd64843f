/*
 * Shows each pending achievement in turn over a dimmed battle board, then leaves the battle flow.
 * enter resets the overlay transform, sizes padding so the badges stack in one centred column, and
 * records whether a difficulty achievement (ids 5, 6 or 7) is pending. While focused is the Next
 * button, update clears and unlocks the first pending achievement in a fixed order, shows its
 * badge, and sets focused to null so the screen waits for the next press. Once nothing is pending,
 * the same press changes state instead. drawFirst paints the board under the shared secondary
 * transform; drawSecond paints the widgets under the overlay transform.
 */
package game.engine.battle;

import android.graphics.Canvas;
import android.graphics.Color;

import game.engine.data.AchievementManager;
import game.engine.data.ViewTransform;
import game.engine.graphics.BitmapCache;
import game.engine.loop.GameThread;
import game.engine.screen.Screen;
import game.engine.ui.widget.LabelWidget;
import game.engine.ui.widget.TouchListener;
import game.engine.ui.widget.Widget;
import game.engine.widget.layout.WrapLayout;
import game.engine.view.GameView;

import valnolia.lite.R;

public final class CampaignAchievementScreen extends TimedBattleScreen implements TouchListener {

    /**
     * Template badge: the other four badges are copies of it, so its styling must be set before
     * the copies are made.
     */
    private LabelWidget eradicateBadge;
    private ViewTransform boardTransform;
    private ViewTransform overlayTransform;
    /**
     * Cached in enter because update clears pending flags as it unlocks them, so the flag could
     * not be read again at exit time.
     */
    private boolean difficultyAchievementPending;
    /**
     * nextButton means "advance now"; null means a badge is on show and the screen waits for a
     * press.
     */
    private Widget focused;
    private LabelWidget difficultyBadge;
    private LabelWidget specialBadge;
    private LabelWidget nextButton;
    private AchievementManager achievements;
    private LabelWidget eradicateBadge5;
    private LabelWidget eradicateBadge10;

    public CampaignAchievementScreen(GameView view, GameThread lock) {
        super(view, lock, 24);
        this.done = false;
        // Zero fill, stroke and text colours are fully transparent ARGB, so only the icon is
        // visible, and the badge is disabled so it does not respond as a button.
        this.eradicateBadge = new LabelWidget(100, 100, 10, 10, 2);
        this.eradicateBadge.setPadding(0);
        this.eradicateBadge.clearMargin();
        this.eradicateBadge.setFillColors(0, 0, 0);
        this.eradicateBadge.setStrokeColors(0, 0, 0);
        this.eradicateBadge.setTextColors(0, 0, 0);
        this.eradicateBadge.setDimColor(Color.BLACK);
        this.eradicateBadge.setEnabled(false);
        this.eradicateBadge.setCorner(0);
        this.eradicateBadge.setIcon(BitmapCache.getBitmap(R.drawable.achievement_eradicate_15));
        // Each copy keeps the template's styling and gets its own icon. specialBadge and
        // difficultyBadge get their icons in update, once the unlocked achievement is known.
        this.eradicateBadge10 = this.eradicateBadge.copy();
        this.eradicateBadge10.setIcon(BitmapCache.getBitmap(R.drawable.achievement_eradicate_10));
        this.eradicateBadge5 = this.eradicateBadge.copy();
        this.eradicateBadge5.setIcon(BitmapCache.getBitmap(R.drawable.achievement_eradicate_5));
        this.specialBadge = this.eradicateBadge.copy();
        this.difficultyBadge = this.eradicateBadge.copy();
        this.nextButton = new LabelWidget(100, 50, 10, 10, 1);
        this.nextButton.setCorner(6);
        this.nextButton.setMargin(5, 5, 5, 5);
        this.nextButton.setPadding(50, 20, 50, 20);
        // 0xafffffff is white with alpha 0xaf, a partly see-through fill for the button's first
        // two states.
        this.nextButton.setFillColors(0xafffffff, 0xafffffff, Color.WHITE);
        this.nextButton.setStrokeColors(Color.BLACK, Color.BLACK, Color.BLACK);
        this.nextButton.setTextColors(Color.BLACK, Color.BLACK, Color.BLACK);
        this.nextButton.setLayoutMode(1);
        this.nextButton.setHeightMode(0);
        this.nextButton.setUnitMode(0);
        this.nextButton.setText("Next", 20);

        this.root = new WrapLayout();
        this.root.addChild(this.eradicateBadge);
        this.root.addChild(this.eradicateBadge10);
        this.root.addChild(this.eradicateBadge5);
        this.root.addChild(this.difficultyBadge);
        this.root.addChild(this.specialBadge);
        this.root.addChild(this.nextButton);
        this.root.setViewport(1, 1, 0, 0);

        // The board shares the secondary transform, while the widgets get a private transform that
        // enter resets to unit scale and zero offset.
        this.boardTransform = ViewTransform.getSecondary();
        this.overlayTransform = new ViewTransform();
        this.nextButton.addTouchListener(this);

        this.achievements = AchievementManager.getInstance();
    }

    @Override
    public final void enter() {
        super.enter();
        this.overlayTransform.scaleY = 1.0f;
        this.overlayTransform.scaleX = 1.0f;
        this.overlayTransform.offsetY = 0.0f;
        this.overlayTransform.offsetX = 0.0f;

        int width = this.view.getWidth();
        this.view.getHeight();
        // Left and right padding are each half the width the icon does not use, so the content
        // band is one icon wide and the wrap layout puts one badge per row. For a width of 800 and
        // an icon 200 wide, the padding is 300 on each side. Integer division drops the odd pixel.
        float margin = (float) ((width - this.eradicateBadge.getIcon().getWidth()) / 2);
        this.root.clearMargin();
        this.root.setPadding(margin, 50, margin, 20);

        // Read before update runs, because update clears these flags. It picks the exit path in
        // update.
        this.difficultyAchievementPending = this.achievements.isPending(5)
                || this.achievements.isPending(6)
                || this.achievements.isPending(7);
        // Starting with focus on Next makes the first update unlock and show an achievement
        // without waiting for a press.
        this.focused = this.nextButton;
    }

    @Override
    protected final void setViewport(float sx, float sy, float ox, float oy) {
    }

    @Override
    public final void onTouch(Widget widget) {
        // Only nextButton registers this listener, so a press sets focused to it and update
        // advances on the next frame.
        this.focused = widget;
    }

    @Override
    public final boolean update() {
        if (this.focused == this.nextButton) {
            // Every badge is hidden first, so only the one unlocked in this step is shown.
            this.eradicateBadge.setState(-1);
            this.eradicateBadge10.setState(-1);
            this.eradicateBadge5.setState(-1);
            this.specialBadge.setState(-1);
            this.difficultyBadge.setState(-1);

            // Only one achievement is handled per press, in the order 14, 15, 16, 5, 6, 7, 0, 1,
            // 2, 3, 4, 8, 9. For example, if 15 and 6 are pending, the first press shows the
            // eradicate-10 badge and the next press shows the difficulty badge.
            if (this.achievements.isPending(14)) {
                this.achievements.clearPending(14);
                this.achievements.unlock(14);
                this.eradicateBadge.setState(1);
                this.focused = null;
                this.resetCounts();
            } else if (this.achievements.isPending(15)) {
                this.achievements.clearPending(15);
                this.achievements.unlock(15);
                this.eradicateBadge10.setState(1);
                this.focused = null;
                this.resetCounts();
            } else if (this.achievements.isPending(16)) {
                this.achievements.clearPending(16);
                this.achievements.unlock(16);
                this.eradicateBadge5.setState(1);
                this.focused = null;
                this.resetCounts();
            } else if (this.achievements.isPending(5)) {
                this.achievements.clearPending(5);
                this.achievements.unlock(5);
                // Ids 5, 6 and 7 share difficultyBadge, and each sets its own icon before it is
                // shown.
                this.difficultyBadge.setIcon(BitmapCache.getBitmap(R.drawable.achievement_complete_normal));
                this.difficultyBadge.setState(1);
                this.focused = null;
                this.resetCounts();
            } else if (this.achievements.isPending(6)) {
                this.achievements.clearPending(6);
                this.achievements.unlock(6);
                this.difficultyBadge.setIcon(BitmapCache.getBitmap(R.drawable.achievement_complete_hard));
                this.difficultyBadge.setState(1);
                this.focused = null;
                this.resetCounts();
            } else if (this.achievements.isPending(7)) {
                this.achievements.clearPending(7);
                this.achievements.unlock(7);
                this.difficultyBadge.setIcon(BitmapCache.getBitmap(R.drawable.achievement_complete_insane));
                this.difficultyBadge.setState(1);
                this.focused = null;
                this.resetCounts();
            } else if (this.achievements.isPending(0)) {
                this.achievements.clearPending(0);
                this.achievements.unlock(0);
                // Ids 0 to 4, 8 and 9 share specialBadge, and each sets its own icon.
                this.specialBadge.setIcon(BitmapCache.getBitmap(R.drawable.achievement_complete_royal));
                this.specialBadge.setState(1);
                this.focused = null;
                this.resetCounts();
            } else if (this.achievements.isPending(1)) {
                this.achievements.clearPending(1);
                this.achievements.unlock(1);
                this.specialBadge.setIcon(BitmapCache.getBitmap(R.drawable.achievement_complete_elf));
                this.specialBadge.setState(1);
                this.focused = null;
                this.resetCounts();
            } else if (this.achievements.isPending(2)) {
                this.achievements.clearPending(2);
                this.achievements.unlock(2);
                this.specialBadge.setIcon(BitmapCache.getBitmap(R.drawable.achievement_complete_warlord));
                this.specialBadge.setState(1);
                this.focused = null;
                this.resetCounts();
            } else if (this.achievements.isPending(3)) {
                this.achievements.clearPending(3);
                this.achievements.unlock(3);
                this.specialBadge.setIcon(BitmapCache.getBitmap(R.drawable.achievement_complete_dragon));
                this.specialBadge.setState(1);
                this.focused = null;
                this.resetCounts();
            } else if (this.achievements.isPending(4)) {
                this.achievements.clearPending(4);
                this.achievements.unlock(4);
                this.specialBadge.setIcon(BitmapCache.getBitmap(R.drawable.achievement_complete_undead));
                this.specialBadge.setState(1);
                this.focused = null;
                this.resetCounts();
            } else if (this.achievements.isPending(8)) {
                this.achievements.clearPending(8);
                this.achievements.unlock(8);
                this.specialBadge.setIcon(BitmapCache.getBitmap(R.drawable.achievement_complete_45));
                this.specialBadge.setState(1);
                this.focused = null;
                this.resetCounts();
            } else if (this.achievements.isPending(9)) {
                this.achievements.clearPending(9);
                this.achievements.unlock(9);
                this.specialBadge.setIcon(BitmapCache.getBitmap(R.drawable.achievement_complete_30));
                this.specialBadge.setState(1);
                this.focused = null;
                this.resetCounts();
            }
        }
        // focused is still nextButton here only when no branch above ran, because each branch sets
        // it to null. So this exit runs on the press after the last achievement is shown.
        if (this.focused == this.nextButton) {
            if (!this.difficultyAchievementPending) {
                // The flow goes to the army menu when the attacker land belongs to the player, and
                // to the camera focus state otherwise.
                Screen screen = this.game.getLands()[this.game.getAttackerLandIndex()].getOwner() == this.game.getPlayerIndex() ? this.game.getArmyMenu() : this.game.getCameraFocusState();
                this.game.changeState(screen);
            } else {
                // When a difficulty achievement was pending on entry, the resume save is cleared
                // and play returns to the main menu.
                this.game.clearResumeSave();
                this.game.changeState(this.game.getMainMenuScreen());
            }
            // Returns false once the state has changed, and true while the screen stays.
            return false;
        }
        return true;
    }

    @Override
    public final boolean onTapAt(float x, float y) {
        // The vibration only runs when a widget was hit.
        boolean rc = this.root.hitTest(x, y);
        if (rc) {
            vibration.vibrate();
        }
        return rc;
    }

    @Override
    public final void drawFirst(Canvas canvas) {
        this.transform = this.boardTransform;
        super.drawFirst(canvas);
        this.drawUnits(canvas);
        this.drawHud(canvas);
        // 0x7f000000 is half-transparent black. It dims the board and units drawn before it, but
        // not the widgets drawn in drawSecond.
        canvas.drawColor(0x7f000000);
    }

    @Override
    public final void drawSecond(Canvas canvas) {
        // The widgets are drawn with the overlay transform, which is unscaled and has no offset,
        // so they are unaffected by the board's pan and zoom.
        this.transform = this.overlayTransform;
        this.drawRoot(canvas);
    }
}
