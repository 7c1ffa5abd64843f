/*
 * Shows the command menu for the selected unit beside its tile and routes the player's choice to
 * the next screen. enter places the cursor and the two tab bars at the unit's tile, then enables
 * each command from the unit's skill charges, energy, mp and status. Apart from zoom, onTouch only
 * records the touched widget in selected; update acts on it in the next frame by switching screens
 * through the GameSaveManager singleton, then clears it. While nothing is chosen, update blinks
 * the unit and shows the unit under the cursor in the stats panel.
 */
package game.engine.battle2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import game.engine.data.GameSaveManager;
import game.engine.data.GridCell;
import game.engine.combat.BattleUnit;
import game.engine.loop.GameThread;
import game.engine.graphics.BitmapCache;
import game.engine.render.HexBoardRenderer;
import game.engine.render.Point;
import game.engine.ui.widget.LabelWidget;
import game.engine.ui.widget.SignIcon;
import game.engine.ui.widget.TouchListener;
import game.engine.ui.widget.TwoLineLabel;
import game.engine.ui.widget.UnitStatsPanel;
import game.engine.ui.widget.Widget;
import game.engine.widget.layout.TabBar;
import game.engine.widget.layout.WrapLayout;
import game.engine.view.GameView;
import valnolia.lite.R;

import java.util.ArrayList;

public final class UnitCommandScreen extends BattleScene implements TouchListener {

    /**
     * Half of the blink cycle in milliseconds. update tests elapsed / 500 % 2, so the unit is
     * active for 500 ms and then inactive for 500 ms.
     */
    private static long blinkPeriod = 500L;
    // Child widgets.
    private LabelWidget zoomInButton;
    private LabelWidget zoomOutButton;
    private UnitStatsPanel menu;
    private TwoLineLabel moveButton;
    private TwoLineLabel attackButton;
    /**
     * Fixed at three buttons, one for each unit skill index from 0 to 2. enter sets state -1 on
     * those past the unit's skill count.
     */
    private TwoLineLabel[] specialButtons;
    {
        specialButtons = new TwoLineLabel[3];
    }
    private TwoLineLabel magicButton;
    private WrapLayout commandGroup;
    private LabelWidget stoppedLabel;
    /**
     * Holds the command group at index 0 and the Stopped label at index 1. enter selects one of
     * them from the unit's status.
     */
    private TabBar commandBox;
    private LabelWidget endTurnButton;
    private TabBar endTurnBox;
    private long startTime;
    private long elapsed;
    /**
     * The widget touched since the last update. onTouch writes it, update reads and clears it, and
     * update also sets it to the End Turn button by itself for a unit with status 8.
     */
    private Widget selected;
    private ArrayList landUnits;
    private ArrayList movingUnits;
    private ArrayList history;

    public UnitCommandScreen(GameView view, GameThread thread) {
        super(view, thread, 33);

        zoomInButton = new SignIcon(true);
        zoomInButton.setCorner(8);
        zoomInButton.setMargin(5,5,5,5);
        zoomOutButton = new SignIcon(false);
        zoomOutButton.setMargin(5,5,5,5);
        zoomOutButton.attach(0, zoomInButton, 0);
        // Menu
        menu = new UnitStatsPanel();
        menu.setMargin(10, 5, 10, 5);
        menu.setLayoutMode(1);
        menu.setHeightMode(2);
        menu.setDefaultHeights();
        menu.attach(0, zoomOutButton, 1);

        moveButton = new TwoLineLabel(100, 50,10,10,2);
        moveButton.setText(null, 10);
        moveButton.setTopText("Move");
        moveButton.setDimColor(0x3F000000);
        moveButton.setUnitMode(1);
        moveButton.setMargin(5,5,5,5);
        moveButton.setLayoutMode(0);
        moveButton.setHeightMode(0);
        Bitmap moveIcon = BitmapCache.getBitmap(R.drawable.speed_up);
        moveButton.setIcon(moveIcon);
        moveButton.setCorner(0);

        attackButton = new TwoLineLabel(100, 50,10,10,2);
        attackButton.setText(null, 10);
        attackButton.setTopText("Attack");
        attackButton.setDimColor(0x3F000000);
        attackButton.setUnitMode(1);
        attackButton.setMargin(5,5,5,5);
        attackButton.setLayoutMode(0);
        attackButton.setHeightMode(0);
        // Each command button is attached to the one before it: attack to move, each special to
        // the previous button, and magic to the last special.
        attackButton.attach(1, moveButton, 0);
        TwoLineLabel last = attackButton;

        for (int i=0; i<specialButtons.length; i++) {
            specialButtons[i] = new TwoLineLabel(100, 50,10,10,2);
            specialButtons[i].setText(null, 10);
            specialButtons[i].setTopText("Special");
            specialButtons[i].setDimColor(0x3F000000);
            specialButtons[i].setUnitMode(1);
            specialButtons[i].setMargin(5,5,5,5);
            specialButtons[i].setLayoutMode(0);
            specialButtons[i].setHeightMode(0);
            specialButtons[i].attach(1, last, 0);
            last = specialButtons[i];
        }

        magicButton = new TwoLineLabel(100, 50,10,10,2);
        magicButton.setText(null, 10);
        magicButton.setTopText("Magic");
        magicButton.setDimColor(0x3F000000);
        magicButton.setUnitMode(1);
        magicButton.setMargin(5,5,5,5);
        magicButton.setLayoutMode(0);
        magicButton.setHeightMode(0);
        Bitmap magicIcon = BitmapCache.getBitmap(R.drawable.magic);
        magicButton.setIcon(magicIcon);
        magicButton.attach(1, last, 0);

        commandGroup = new WrapLayout();
        commandGroup.setPadding(0.0f);
        commandGroup.clearMargin();
        commandGroup.setFillColors(0xCFFFFFFF, 0x7F000000, 0xFFFFFFFF);
        commandGroup.setStrokeColors(0xFFFFFFFF, 0x7F000000, 0xFFFFFFFF);
        commandGroup.setUnitMode(1);
        commandGroup.setLayoutMode(0);
        commandGroup.setHeightMode(0);
        commandGroup.addChild(moveButton);
        commandGroup.addChild(attackButton);
        commandGroup.addChild(specialButtons[0]);
        commandGroup.addChild(specialButtons[1]);
        commandGroup.addChild(specialButtons[2]);
        commandGroup.addChild(magicButton);

        stoppedLabel = new LabelWidget(100, 50,10,10,2);
        stoppedLabel.setFillColors(0xCFFFFFFF, 0xCFFFFFFF, 0xFFFFFFFF);
        stoppedLabel.setStrokeColors(Color.WHITE, Color.WHITE, Color.WHITE);
        stoppedLabel.setTextColors(Color.BLACK, Color.BLACK, Color.BLACK);
        stoppedLabel.setEnabled(false);
        stoppedLabel.setUnitMode(1);
        stoppedLabel.setLayoutMode(0);
        stoppedLabel.setHeightMode(0);
        stoppedLabel.setText("Stopped", 20);

        commandBox = new TabBar();
        commandBox.setPadding(5,5,5,5);
        commandBox.setMargin(0,0,0,0);
        commandBox.addChild(commandGroup);
        commandBox.addChild(stoppedLabel);
        commandBox.setSelectedIndex(0);
        commandBox.setArrowsVisible(false);
        commandBox.setFixedSize();
        commandBox.setUnitMode(1);
        commandBox.setColors(0xAFFFFFFF, 0xFFFFFFFF);

        endTurnButton = new LabelWidget(100, 50,10,10,2);
        endTurnButton.setDimColor(0x3F000000);
        endTurnButton.setFillColors(0x00AF0000, 0x00AF0000, 0xFFFFFFFF);
        endTurnButton.setStrokeColors(0x00FFFFFF, 0x00FFFFFF, 0x00FFFFFF);
        endTurnButton.setTextColors(0xFFFFFFFF, 0xFFAFAFAF, 0xFFFFFFFF);
        endTurnButton.setUnitMode(1);
        endTurnButton.setMargin(5,5,5,5);
        endTurnButton.setLayoutMode(0);
        endTurnButton.setHeightMode(0);
        endTurnButton.setText("End Turn", 20);
        endTurnButton.setCorner(0);

        endTurnBox = new TabBar();
        endTurnBox.setPadding(5,5,5,5);
        endTurnBox.setMargin(0,0,0,0);
        endTurnBox.setSelectedIndex(0);
        endTurnBox.setArrowsVisible(false);
        endTurnBox.setFixedSize();
        endTurnBox.setUnitMode(1);
        endTurnBox.setColors(0xAFFF0000, 0xFFFFFFFF);
        endTurnBox.setTabSideBottom();
        endTurnBox.addChild(endTurnButton);

        root = new WrapLayout();
        root.setMargin(0,0,0,0);
        root.addChild(zoomInButton);
        root.addChild(zoomOutButton);
        root.addChild(menu);
        root.addChild(commandBox);
        root.addChild(endTurnBox);

        done = true;
        zoomInButton.addTouchListener(this);
        zoomOutButton.addTouchListener(this);
        menu.addTouchListener(this);
        endTurnButton.addTouchListener(this);
        specialButtons[0].addTouchListener(this);
        specialButtons[1].addTouchListener(this);
        specialButtons[2].addTouchListener(this);
        magicButton.addTouchListener(this);
        attackButton.addTouchListener(this);
        moveButton.addTouchListener(this);
        history = new ArrayList<>();
    }

    @Override
    public final void enter() {
        super.enter();
        landUnits = game.getLands()[game.getCurrentLandIndex()].getUnits();
        movingUnits = game.getMovingUnits();
        startTime = System.currentTimeMillis();
        GridCell[][] grid = game.getTileGrid();
        BattleUnit unit = game.getSelectedUnit();
        // The cursor starts on the unit's own tile, so the stats panel first shows the selected
        // unit.
        GridCell cursor = grid[unit.getGridRow()][unit.getGridCol()];
        game.setCursorTile(cursor);
        // Place the tab bars at the unit's tile.
        Point spot = HexBoardRenderer.tileCenter(
            unit.getGridRow(), unit.getGridCol());
        commandBox.setOffset(spot.x, spot.y);
        Bitmap bitmap = unit.getCurrentFrame();
        // The End Turn bar sits below the command bar by 1.5 times the height of the unit's
        // current frame. For a 40 px frame, that is 60 px lower.
        endTurnBox.setOffset(spot.x, spot.y+bitmap.getHeight()*1.5f);
        attackButton.setIcon(unit.getIcon());
        int count = unit.getSkillCount();
        for (int i=0; i<count; i++) {
            // Each used special button shows its skill icon and remaining charge, and is enabled
            // only when that charge is above 0. A charge of 0 still shows the button, but
            // disabled.
            specialButtons[i].setState(1);
            specialButtons[i].setIcon(unit.getSkill(i).getIcon());
            specialButtons[i].setBottomText(Integer.toString(unit.getCharge(i)));
            if (unit.getCharge(i) > 0) {
                specialButtons[i].setEnabled(true);
            } else {
                specialButtons[i].setEnabled(false);
            }
        }
        // Buttons from the skill count up to the third get state -1. With one skill, buttons 1 and
        // 2 do.
        for (int i=count; i<specialButtons.length; i++) {
            specialButtons[i].setState(-1);
        }
        // This runs before the energy checks, so hasAttackTargets below is read after the weapon
        // refresh.
        unit.refreshWeapon();
        int energy = unit.getEnergy();
        // Energy gating: 2 allows Move, and also Magic when mp is nonzero. 2 or 3
        // allows Attack if the unit has moves. Any other value disables all three.
        if (energy == 2 && unit.getMp()!= 0) {
            magicButton.setEnabled(true);
        } else {
            magicButton.setEnabled(false);
        }
        if (energy == 2) {
            moveButton.setEnabled(true);
        } else {
            moveButton.setEnabled(false);
        }
        // Example: energy 3 with attack targets enables Attack only. Energy 2 with mp 0 enables
        // Move and, with targets, Attack, but not Magic.
        if ((energy == 2 || energy == 3) && unit.hasAttackTargets()) {
            attackButton.setEnabled(true);
        } else {
            attackButton.setEnabled(false);
        }
        // Max MP 0 sets the magic button's state to -1 whatever its enabled flag is.
        if (unit.getMaxMp() == 0) {
            magicButton.setState(-1);
        } else {
            magicButton.setState(1);
        }
        // Status 8 selects the Stopped tab and sets the End Turn bar to state -1. update then ends
        // the turn by itself after one second.
        if (unit.hasStatus(8)) {
            commandBox.setSelectedIndex(1);
            endTurnBox.setState(-1);
        } else {
            commandBox.setSelectedIndex(0);
            endTurnBox.setState(1);
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        HexBoardRenderer.drawUnits(canvas, movingUnits,  true, true);
        HexBoardRenderer.drawUnits(canvas, landUnits, true, true);
        Paint cursorPaint = new Paint();
        // Show cursor, if any.
        GridCell cursor = game.getCursorTile();
        if (cursor != null) {
            cursorPaint.setColor(0xAF000000);
            cursorPaint.setStrokeWidth(4.0f);
            HexBoardRenderer.drawTileGridLines(canvas, cursorPaint, cursor);
        }
        drawRoot(canvas);
    }

    @Override
    public final void onTouch(Widget widget) {
        // Each press scales by 1.2 at once, and one press of the other button undoes it with
        // 1/1.2.
        if (widget == zoomInButton) {
            scale(1.2f);
        } else if (widget == zoomOutButton) {
            scale(1/1.2f);
        } else {
            // Use the selected widget in the update method.
            selected = widget;
        }
    }

    @Override
    public final boolean update() {
        elapsed = System.currentTimeMillis() - startTime;
        BattleUnit unit = game.getSelectedUnit();
        // With status 8, the turn ends by itself once more than 1000 ms have passed since enter,
        // as if End Turn were touched. At exactly 1000 ms it still waits.
        if (elapsed > 1000L && unit.hasStatus(8)) {
            selected = endTurnButton;
        }
        boolean running;
        // selected is cleared after routing, so the same touch is not replayed when this screen is
        // entered again.
        if (selected != null) {
            GameSaveManager save = GameSaveManager.getInstance();
            if (selected == menu) {
                save.changeState(save.getMenuScreen());
            } else if (selected == moveButton) {
                save.changeState(save.getMoveSelectScreen());
            } else if (selected == attackButton) {
                save.changeState(save.getTargetSelectScene());
            } else if (selected == magicButton) {
                save.changeState(save.getSpellMenuScreen());
            } else if (selected == specialButtons[0]) {
                // A special button stores the unit's skill at its own index as the selected skill,
                // which the target select screen then begins and aims.
                unit = game.getSelectedUnit();
                game.setSelectedSkill(unit.getSkill(0));
                save.changeState(save.getBattleTargetSelectScreen());
            } else if (selected == specialButtons[1]) {
                unit = game.getSelectedUnit();
                game.setSelectedSkill(unit.getSkill(1));
                save.changeState(save.getBattleTargetSelectScreen());
            } else if (selected == specialButtons[2]) {
                unit = game.getSelectedUnit();
                game.setSelectedSkill(unit.getSkill(2));
                save.changeState(save.getBattleTargetSelectScreen());
            } else if (selected == endTurnButton) {
                // Energy 4 is outside the 2 and 3 that enter's gates accept, so Move, Attack and
                // Magic stay disabled if this unit's commands open again.
                GameSaveManager.getInstance().getSelectedUnit().setEnergy(4);
                save.changeState(save.getBattleBonusState());
            }
            selected = null;
            running = false;
        } else {
            // While the unit waits for a command it blinks: at elapsed 1250 the quotient is 2, so
            // the unit is active, and at 1700 it is 3, so it is inactive.
            if (elapsed/blinkPeriod%2 == 0) {
                unit.setActive(true);
            } else {
                unit.setActive(false);
            }
            // The panel follows whatever unit is on the cursor tile, with state -1 when the tile
            // is empty.
            BattleUnit target = game.getCursorTile().getUnit();
            menu.setUnit(target);
            menu.setState(target == null ? -1 : 1);
            running = true;
        }
        return running;
    }
}
