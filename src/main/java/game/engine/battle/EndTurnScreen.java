/*
 * Does the end-of-turn bookkeeping once in enter and then waits for the player to press Start
 * Turn. enter raises the turn count, rolls a random hero for every land, totals income and upkeep
 * per land owner, credits kingdoms 0 to 4, colours the button for the current player and fills the
 * income panel. If the current kingdom's gold or mana has gone negative, it sets that value to
 * zero and strips heroes from the player's lands. It shuffles the turn sequence last. onTouch
 * shows a warning popup in that case, and update moves to the camera focus state once the popup is
 * gone.
 */
package game.engine.battle;

import android.graphics.Canvas;
import android.graphics.Color;

import game.engine.data.GameConstants;
import game.engine.data.KingdomResources;
import game.engine.data.Land;
import game.engine.data.ViewTransform;
import game.engine.unit.UnitDecorator;
import game.engine.combat.BattleUnit;
import game.engine.loop.GameThread;
import game.engine.ui.widget.LabelWidget;
import game.engine.ui.widget.TouchListener;
import game.engine.ui.widget.Widget;
import game.engine.ui.hero.panels.TurnIncomePanel;
import game.engine.view.GameView;

import java.util.ArrayList;

public final class EndTurnScreen extends TimedBattleScreen implements TouchListener {

    private LabelWidget startTurnButton;
    private ViewTransform boardTransform;
    private ViewTransform overlayTransform;
    private Widget focused;
    private TurnIncomePanel incomePanel;
    private boolean manaLow;
    private boolean goldLow;

    public EndTurnScreen(GameView view, GameThread lock) {
        super(view, lock, 7);
        this.done = true;
        this.boardTransform = ViewTransform.getSecondary();
        this.overlayTransform = new ViewTransform();
        this.incomePanel = new TurnIncomePanel();
        this.startTurnButton = this.incomePanel.getStartTurnButton();
        this.startTurnButton.addTouchListener(this);
        this.root = this.incomePanel;
    }

    @Override
    public final void enter() {
        super.enter();
        this.overlayTransform.scaleY = 1.0f;
        this.overlayTransform.scaleX = 1.0f;
        this.overlayTransform.offsetY = 0.0f;
        this.overlayTransform.offsetX = 0.0f;
        this.incomePanel.positionScroll(this.view.getWidth());
        this.startTime = System.currentTimeMillis();
        this.focused = null;
        // The turn count is raised before it is read, so the panel shows the new turn's number.
        this.game.incrementTurnCount();
        int turn = this.game.getTurnCount();
        // Totals are indexed by each land's owner, which therefore must be below 6. Only
        // indices 0 to 4 are credited below.
        int[] goldIncome = new int[6];
        int[] manaIncome = new int[6];
        int[] goldUpkeep = new int[6];
        int[] manaUpkeep = new int[6];
        Land[] lands = this.game.getLands();
        for (int i = 0; i < lands.length; i++) {
            Land land = lands[i];
            // The same value for every land: the parity of the turn after the increment. Turn 4
            // gives 1 and turn 5 gives 0.
            int player = (this.game.getTurnCount() + 1) % 2;
            // A one-in-four chance of a hero id from 0 to 18, since (int)(random * 19) truncates.
            // Otherwise -1 is passed.
            if (Math.random() < 0.25) {
                land.setRandomHero((int) (Math.random() * 19.0), player);
            } else {
                land.setRandomHero(-1, player);
            }
            int owner = land.getOwner();
            // Totals are taken after the hero is re-rolled, so the upkeep reflects the new hero.
            goldIncome[owner] += land.getGoldIncome();
            manaIncome[owner] += land.getManaIncome();
            UnitDecorator hero = land.getHero();
            if (hero != null) {
                goldUpkeep[owner] += hero.getUpkeepGold();
                manaUpkeep[owner] += hero.getUpkeepMana();
            }
            ArrayList<BattleUnit> units = land.getUnits();
            int len = units.size();
            for (int j = 0; j < len; j++) {
                BattleUnit unit = units.get(j);
                // Every unit on every land has its initiative set to 1 at the turn boundary.
                unit.setInitiative(1);
                // Every unit reporting isHero must be a UnitDecorator, or the cast throws.
                if (unit.isHero()) {
                    UnitDecorator heroUnit = (UnitDecorator) unit;
                    goldUpkeep[owner] += heroUnit.getUpkeepGold();
                    manaUpkeep[owner] += heroUnit.getUpkeepMana();
                }
            }
        }
        for (int i = 0; i < 5; i++) {
            KingdomResources kRes = this.game.getKingdom(i);
            // delta can be negative, so a kingdom's gold can drop below zero here. Only the
            // current kingdom is brought back to zero below.
            int delta = goldIncome[i] - goldUpkeep[i];
            kRes.addGold(delta);
            kRes.addMana(manaIncome[i] - manaUpkeep[i]);
        }
        int player = this.game.getPlayerIndex();
        int color = GameConstants.playerColors[player];
        // & binds tighter than |, so each colour keeps its RGB and gets alpha 0xff in the first
        // state and 0x7f in the second. For example, 0x123456 becomes 0xff123456 and 0x7f123456.
        this.startTurnButton.setFillColors(0xff000000 | color & 0xffffff, 0x7f000000 | color & 0xffffff, Color.WHITE);
        color = GameConstants.playerShadows[player];
        this.startTurnButton.setStrokeColors(0xff000000 | color & 0xffffff, 0x7f000000 | color & 0xffffff, Color.WHITE);
        color = GameConstants.playerTextColors[player];
        this.startTurnButton.setTextColors(0xff000000 | color & 0xffffff, 0x7f000000 | color & 0xffffff, Color.WHITE);
        player = this.game.getPlayerIndex();
        // The panel shows the current player's totals before any shortage is set to zero.
        this.incomePanel.setIncome(turn, goldIncome[player], manaIncome[player], goldUpkeep[player], manaUpkeep[player]);
        KingdomResources kingdomRes = this.game.getCurrentKingdom();
        if (kingdomRes.getGold() < 0) {
            this.goldLow = true;
            kingdomRes.setGold(0);
        } else {
            this.goldLow = false;
        }
        if (kingdomRes.getMana() < 0) {
            this.manaLow = true;
            kingdomRes.setMana(0);
        } else {
            this.manaLow = false;
        }
        // Heroes leave the current player's lands when gold or mana ran out
        if (this.goldLow || this.manaLow) {
            for (int i = 0; i < lands.length; i++) {
                Land land = lands[i];
                // player was re-read from getPlayerIndex above, so only the current player's lands
                // lose heroes.
                if (land.getOwner() != player) {
                    continue;
                }
                land.setHero(null);
                ArrayList<BattleUnit> units = land.getUnits();
                int len = units.size();
                for (int j = 0; j < len; j++) {
                    BattleUnit unit = units.get(j);
                    if (unit.isHero()) {
                        // Removing and re-adding at the same index keeps the list's size and
                        // order, so j and len stay valid while the hero wrapper is swapped for the
                        // unit it wraps.
                        unit = ((UnitDecorator) units.remove(j)).unwrap();
                        units.add(j, unit);
                    }
                }
            }
        }
        this.game.shuffleTurnSeq();
    }

    @Override
    protected final void setViewport(float sx, float sy, float ox, float oy) {
    }

    @Override
    public final void onTouch(Widget widget) {
        // The first press shows the warning. focused stays on the button, so update() moves on
        // once the popup closes; it is set after the popup, so the game thread never moves on before it.
        if (widget == this.startTurnButton && (this.goldLow || this.manaLow)) {
            this.root.showPopUp("Your kingdom has insufficient gold and/or mana, your heroes are leaving your kingdom", 3000);
        }
        this.focused = widget;
    }

    @Override
    public final boolean update() {
        // Without a shortage, the first press leaves on the next update. With one, the screen
        // waits until the popup has closed.
        if (this.focused == this.startTurnButton && !this.root.isPopUpVisible()) {
            this.game.changeState(this.game.getCameraFocusState());
            return false;
        }
        return true;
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
    public final void drawFirst(Canvas canvas) {
        this.transform = this.boardTransform;
        super.drawFirst(canvas);
        this.drawUnits(canvas);
        this.drawHud(canvas);
        // Half-transparent black over the board, units and HUD, so the panel drawn in drawSecond
        // stands out.
        canvas.drawColor(0x7f000000);
    }

    @Override
    public final void drawSecond(Canvas canvas) {
        // The panel uses the overlay transform that enter reset to unit scale and zero offset.
        this.transform = this.overlayTransform;
        this.drawRoot(canvas);
    }
}
