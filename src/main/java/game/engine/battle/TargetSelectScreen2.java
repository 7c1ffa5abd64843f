/*
 * Lets the player pick an attack target on a zoomable board. enter fills targetIds, using -1 for
 * empty slots. draw outlines the attacker land and draws an arrow from it to each target. A tap on
 * a target's unit records it as the current land and sets targetSelected, while Back, from the
 * button or key, sets backRequested. update acts on these flags: Back returns to the army menu,
 * and a target moves the attacker land's units into the moving list and opens the campaign intro
 * screen.
 */
package game.engine.battle;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.KeyEvent;

import game.engine.data.GameConstants;
import game.engine.data.Land;
import game.engine.combat.BattleUnit;
import game.engine.loop.GameThread;
import game.engine.render.HexBoardRenderer;
import game.engine.ui.widget.InfoWidget;
import game.engine.ui.widget.LabelWidget;
import game.engine.ui.widget.SignIcon;
import game.engine.ui.widget.TouchListener;
import game.engine.ui.widget.Widget;
import game.engine.widget.layout.WrapLayout;
import game.engine.view.GameView;

import java.util.ArrayList;

/**
 * Target picker. Candidates are the selected land's neighboring lands whose owner differs from the
 * current player's. At most six are kept, in targetIds.
 */
public final class TargetSelectScreen2 extends BattleScreen implements TouchListener {

    private LabelWidget zoomInButton = new SignIcon(true);
    private LabelWidget zoomOutButton;
    private LabelWidget backButton;
    private InfoWidget landInfo;
    private LabelWidget titleLabel;

    /**
     * Set by input handlers and acted on in update.
     */
    private boolean backRequested;
    private boolean targetSelected;
    private int[] targetIds;

    public TargetSelectScreen2(GameView view, GameThread lock) {
        super(view, lock, 27);

        this.zoomInButton.setCorner(8);
        this.zoomInButton.setMargin(5, 5, 5, 5);

        this.zoomOutButton = new SignIcon(false);
        this.zoomOutButton.setMargin(5, 5, 5, 5);
        this.zoomOutButton.attach(0, this.zoomInButton, 0);

        this.backButton = new LabelWidget(50, 50, 10, 10, 2);
        this.backButton.setMargin(5, 5, 5, 5);
        this.backButton.setLayoutMode(1);
        this.backButton.setHeightMode(0);
        this.backButton.setText("Back", 20);
        this.backButton.attach(2, this.zoomOutButton, 0);

        this.landInfo = new InfoWidget();
        this.landInfo.setMargin(10, 5, 10, 5);
        this.landInfo.setLayoutMode(1);
        this.landInfo.setHeightMode(2);
        this.landInfo.setDefaultHeights();
        this.landInfo.attach(0, this.zoomOutButton, 1);

        this.titleLabel = new LabelWidget(100, 20, 10, 10, 5);
        this.titleLabel.setMargin(10, 10, 10, 10);
        this.titleLabel.setLayoutMode(1);
        this.titleLabel.setHeightMode(0);
        this.titleLabel.setText("Select Target", 16);
        this.titleLabel.setFillColors(0xcf000000, 0xcf000000, 0xcf000000);
        this.titleLabel.setStrokeColors(Color.BLACK, Color.TRANSPARENT, Color.TRANSPARENT);
        this.titleLabel.setTextColors(Color.WHITE, Color.WHITE, Color.WHITE);
        this.titleLabel.setEnabled(false);
        this.titleLabel.setCorner(0);

        this.root = new WrapLayout();
        this.root.setMargin(0, 0, 0, 0);
        this.root.addChild(this.zoomInButton);
        this.root.addChild(this.zoomOutButton);
        this.root.addChild(this.backButton);
        this.root.addChild(this.landInfo);
        this.root.addChild(this.titleLabel);

        this.zoomInButton.addTouchListener(this);
        this.zoomOutButton.addTouchListener(this);
        this.backButton.addTouchListener(this);

        // Six slots. -1 marks an empty one, and enter resets all six on each visit.
        this.targetIds = new int[6];
    }

    @Override
    public final void enter() {
        int n = 0;
        super.enter();
        Land[] lands = this.game.getLands();
        Land site = lands[this.game.getAttackerLandIndex()];
        this.backRequested = false;
        this.targetSelected = false;
        this.landInfo.setInfo(site);

        // Cleared on every entry, so targets from an earlier visit cannot remain.
        this.targetIds[0] = -1;
        this.targetIds[1] = -1;
        this.targetIds[2] = -1;
        this.targetIds[3] = -1;
        this.targetIds[4] = -1;
        this.targetIds[5] = -1;

        int[] indices = site.getNeighborLands();
        // Only the first six neighboring lands are examined. Matches are packed at the front. For cells
        // [3, 7, 9] where cell 7 has the current player's turn, the result is [3, 9, -1, -1, -1,
        // -1].
        int size = Math.min(indices.length, this.targetIds.length);
        int player = this.game.getPlayerIndex();
        for (int i = 0; i < size;i++) {
            if (lands[indices[i]].getOwner() != player) {
                this.targetIds[n] = indices[i];
                ++n;
            }
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        this.drawUnitsExcept(canvas, this.targetIds);

        Land[] lands = this.game.getLands();
        Land land = lands[this.game.getAttackerLandIndex()];
        // A 40 by 40 square centred on the attacker land. For a land at (100, 60), it runs from
        // (80, 40) to (120, 80).
        float x0 = land.getPosX() - 20.0f;
        float y0 = land.getPosY() - 20.0f;
        Paint outlinePaint = new Paint();
        // 0xcf000000 is mostly opaque black.
        outlinePaint.setColor(0xcf000000);
        canvas.drawLine(x0, y0, x0 + 40.0f, y0, outlinePaint);
        canvas.drawLine(x0 + 40.0f, y0, x0 + 40.0f, y0 + 40.0f, outlinePaint);
        canvas.drawLine(x0 + 40.0f, y0 + 40.0f, x0, y0 + 40.0f, outlinePaint);
        canvas.drawLine(x0, y0 + 40.0f, x0, y0, outlinePaint);

        Paint arrowFillPaint = new Paint();
        // Arrow colours are indexed by the selected land's owner, so it must be a valid
        // index into both colour tables.
        arrowFillPaint.setColor(GameConstants.playerColors[land.getOwner()]);
        arrowFillPaint.setAntiAlias(true);
        Paint arrowOutlinePaint = new Paint();
        arrowOutlinePaint.setColor(GameConstants.playerShadows[land.getOwner()]);
        arrowOutlinePaint.setAntiAlias(true);
        int length = this.targetIds.length;
        for (int i = 0; i < length; ++i) {
            if (this.targetIds[i] >= 0) {
                Land target = lands[this.targetIds[i]];
                float x1 = land.getPosX();
                float y1 = land.getPosY();
                float x2 = target.getPosX();
                float y2 = target.getPosY();
                // Each arrow is shortened by a fifth of its length at both ends. From (0, 0) to
                // (100, 50), dx is 20 and dy is 10, so the arrow runs from (20, 10) to (80, 40).
                float dx = (x2 - x1) * 0.2f;
                float dy = (y2 - y1) * 0.2f;
                HexBoardRenderer.drawArrow(canvas, arrowFillPaint, arrowOutlinePaint, x1 + dx, y1 + dy, x2 - dx, y2 - dy);
            }
        }

        this.drawRoot(canvas);
        this.drawHud(canvas);
    }

    @Override
    public final void onTouch(Widget widget) {
        if (widget == this.zoomInButton) {
            // 0.8333333 is about 1/1.2, so zooming in once and out once returns close to the
            // original scale.
            this.scale(1.2f);
        } else if (widget == this.zoomOutButton) {
            this.scale(0.8333333f);
        } else if (widget == this.backButton) {
            this.backRequested = true;
        }
    }

    @Override
    public final boolean onKeyDown(int code, KeyEvent event) {
        if (code == KeyEvent.KEYCODE_BACK) {
            this.backRequested = true;
            return true;
        }
        return super.onKeyDown(code, event);
    }

    @Override
    public final boolean onTapAt(float x, float y) {
        boolean rc;
        // Widgets get the tap first, and the unit lookup runs only when no widget took it.
        if (rc = super.onTapAt(x, y)) {
            return rc;
        }
        int tapId = this.findUnitAt(x, y);
        // The check for a non-negative id also keeps a -1 result from matching the -1 slots in
        // targetIds.
        if (tapId >= 0) {
            boolean isTarget = false;
            int i = 0;
            while (i < this.targetIds.length) {
                if (this.targetIds[i] == tapId) {
                    isTarget = true;
                    break;
                }
                ++i;
            }
            if (isTarget) {
                // Only the current land index changes, and the attacker land index stays as it
                // was, so update still reads the attacker's units.
                this.game.setCurrentLandIndex(tapId);
                this.targetSelected = true;
                vibration.vibrate();
                return true;
            }
        }
        return rc;
    }

    @Override
    public final boolean update() {
        if (this.backRequested || this.targetSelected) {
            // If both flags are set, Back wins and no units are moved.
            if (this.backRequested) {
                this.game.changeState(this.game.getArmyMenu());
            } else {
                Land site = this.game.getLands()[this.game.getAttackerLandIndex()];
                ArrayList<BattleUnit> targets = site.getUnits();
                ArrayList<BattleUnit> targetedUnits = this.game.getMovingUnits();
                // The moving list is emptied before the attacker's units are added, so only this
                // attack's units are in it. They are added before the site is cleared, because
                // clearing first would lose them.
                targetedUnits.clear();
                targetedUnits.addAll(targets);
                targets.clear();
                this.game.changeState(this.game.getCampaignIntroScreen());
            }
            return false;
        }
        return true;
    }
}
