/*
 * Shows map information for a tapped land. A tap the base screen does not consume is mapped to a
 * land index. That land's incomes, summon count and, for the player's own lands, army size are
 * written into a popup of three tab boxes placed at the land, and a vibration confirms it. enter
 * and the Close button return every popup widget to state -1. Back (button or key), More Info and
 * the info text only set selected, and update then changes to the army menu or, for More Info, to
 * the summon screen.
 */
package game.engine.battle;

import android.graphics.Canvas;
import android.view.KeyEvent;

import game.engine.data.Land;
import game.engine.loop.GameThread;
import game.engine.ui.widget.LabelWidget;
import game.engine.ui.widget.SignIcon;
import game.engine.ui.widget.TouchListener;
import game.engine.ui.widget.Widget;
import game.engine.widget.layout.TabBar;
import game.engine.widget.layout.WrapLayout;
import game.engine.view.GameView;

/**
 * This menu shows the information of a land.
 */
public final class LandMenu extends BattleScreen implements TouchListener {

    private TabBar infoBox;
    private TabBar moreInfoBox;
    private TabBar closeBox;
    private LabelWidget infoText;
    private LabelWidget zoomInButton;
    private LabelWidget zoomOutButton;
    private LabelWidget backButton;
    private LabelWidget infoLabel;
    private LabelWidget moreInfoButton;
    private LabelWidget closeButton;
    private Widget selected;

    public LandMenu(final GameView view, final GameThread lock) {
	super(view, lock, 25);
	this.zoomInButton = new SignIcon(true);
	this.zoomInButton.setCorner(8);
	this.zoomInButton.setMargin(5, 5, 5, 5);
	this.zoomOutButton = new SignIcon(false);
	this.zoomOutButton.setMargin(5, 5, 5, 5);
	this.zoomOutButton.attach(0, zoomInButton, 0);
	this.backButton = new LabelWidget(50, 50, 10, 10, 2);
	this.backButton.setMargin(5, 5, 5, 5);
	this.backButton.setLayoutMode(1);
	this.backButton.setHeightMode(0);
	this.backButton.setText("Back", 20.0f);
	this.backButton.attach(2, zoomOutButton, 0);
	this.infoLabel = new LabelWidget(100, 20, 10, 10, 5);
	this.infoLabel.setMargin(10, 10, 10, 10);
	this.infoLabel.setLayoutMode(1);
	this.infoLabel.setHeightMode(0);
	// infoLabel is disabled and has no touch listener; it only carries the prompt text.
	this.infoLabel.setText("Select land for more info", 16.0f);
	this.infoLabel.setFillColors(0xcfffffff, 0xcfffffff, 0xcfffffff);
	this.infoLabel.setStrokeColors(0xff000000, 0, 0);
	this.infoLabel.setTextColors(0xff000000, 0xff000000, 0xff000000);
	this.infoLabel.setEnabled(false);
	this.infoLabel.setCorner(0);
	this.infoText = new LabelWidget(200, 50, 10, 10, 2);
	this.infoText.setText(null, 20.0f);
	this.infoText.setEnabled(false);
	this.infoText.setFillColors(0, 0, 0xffffff);
	this.infoText.setStrokeColors(0xffffff, 0xffffff, 0xffffff);
	this.infoText.setTextColors(0xffffffff, 0xffffffff, 0xffffffff);
	this.infoText.setMargin(5, 5, 5, 5);
	this.infoText.setPadding(20, 20, 20, 60);
	this.infoText.setLayoutMode(2);
	this.infoText.setHeightMode(0);
	this.infoText.setUnitMode(1);
	// Attach widgets for land info.
	this.infoBox = new TabBar();
	// The three popup boxes share the parent rect mode, padding and fixed size, and onTapAt gives
	// all three the same land offset.
	this.infoBox.useParentRectMode();
	this.infoBox.setPadding(10, 10, 10, 10);
	this.infoBox.addChild(infoText);
	this.infoBox.setSelectedIndex(0);
	this.infoBox.setArrowsVisible(false);
	this.infoBox.setFixedSize();
	this.infoBox.setUnitMode(1);
	this.infoBox.setEnabled(true);
	// Attach widgets for "More Info"
	this.closeButton = new LabelWidget(160, 50, 10, 10, 2);
	this.closeButton.setText("Close", 20.0f);
	this.closeButton.setFillColors(0xffaa0000, 0, 0xffffffff);
	this.closeButton.setStrokeColors(0xffffff, 0, 0xffffff);
	this.closeButton.setTextColors(0xffffffff, 0, 0xffffffff);
	this.closeButton.setMargin(5, 5, 5, 5);
	this.closeButton.setPadding(5, 10, 5, 10);
	this.closeButton.setLayoutMode(2);
	this.closeButton.setHeightMode(0);
	this.closeButton.setUnitMode(1);
	// The copy is taken after closeButton is styled, so moreInfoButton shares its size, margins,
	// padding, modes and text size and changes only its fill color and text.
	this.moreInfoButton = this.closeButton.copy();
	this.moreInfoButton.setFillColors(0xff0000aa, 0, 0xffffffff);
	this.moreInfoButton.setText("More Info");
	this.moreInfoBox = new TabBar();
	// A color of 0 has alpha 0, so this box's own colors are fully transparent.
	this.moreInfoBox.setColors(0, 0);
	this.moreInfoBox.useParentRectMode();
	this.moreInfoBox.setPadding(10, 10, 10, 10);
	this.moreInfoBox.addChild(moreInfoButton);
	this.moreInfoBox.setSelectedIndex(0);
	this.moreInfoBox.setArrowsVisible(false);
	this.moreInfoBox.setFixedSize();
	this.moreInfoBox.setUnitMode(1);
	this.moreInfoBox.enlargeTab();
	// Attach widgets for "Close" button.
	this.closeBox = new TabBar();
	this.closeBox.useParentRectMode();
	this.closeBox.setPadding(10, 10, 10, 10);
	this.closeBox.addChild(closeButton);
	this.closeBox.setSelectedIndex(0);
	this.closeBox.setArrowsVisible(false);
	this.closeBox.setFixedSize();
	this.closeBox.setUnitMode(1);
	this.closeBox.setEnabled(true);
	// Unlike the other two boxes, closeBox puts its tab on the bottom side.
	this.closeBox.setTabSideBottom();
	this.closeBox.setColors(0xff000000, 0xff000000);
	// Now we can construct the tree.
	this.root = new WrapLayout();
	this.root.setMargin(0, 0, 0, 0);
	this.root.addChild(infoBox);
	this.root.addChild(moreInfoBox);
	this.root.addChild(closeBox);
	this.root.addChild(zoomInButton);
	this.root.addChild(zoomOutButton);
	this.root.addChild(backButton);
	this.root.addChild(infoLabel);
	// Event listeners.
	this.zoomInButton.addTouchListener(this);
	this.zoomOutButton.addTouchListener(this);
	// infoText is listened to as well; onTouch treats a touch on it the same as Back.
	this.infoText.addTouchListener(this);
	this.moreInfoButton.addTouchListener(this);
	this.closeButton.addTouchListener(this);
	this.backButton.addTouchListener(this);
    }

    @Override
    public final void enter() {
	super.enter();
	// The whole popup starts in the same -1 state that Close applies, so information from an
	// earlier visit is not shown again.
	this.infoText.setState(-1);
	this.infoBox.setState(-1);
	this.moreInfoButton.setState(-1);
	this.moreInfoBox.setState(-1);
	this.closeButton.setState(-1);
	this.closeBox.setState(-1);
	this.selected = null;
    }

    @Override
    public final void draw(final Canvas canvas) {
	super.draw(canvas);
	drawUnitsBlink(canvas);
	drawRoot(canvas);
    }

    public final void onTouch(final Widget widget) {
	if (widget == zoomInButton) {
	    // Each zoomInButton tap zooms by 1.2 and each zoomOutButton tap divides by 1.2, so one of each
	    // restores the scale up to float rounding.
	    scale(1.20f);
	} else if (widget == zoomOutButton) {
	    scale(1.0f / 1.20f);
	} else if (widget == closeButton) {
	    // Set all land information invisible.
	    this.infoText.setState(-1);
	    this.infoBox.setState(-1);
	    this.moreInfoButton.setState(-1);
	    this.moreInfoBox.setState(-1);
	    this.closeButton.setState(-1);
	    this.closeBox.setState(-1);
	} else if (widget == moreInfoButton) {
	    this.selected = this.moreInfoButton;
	} else {
	    // Only backButton and infoText reach this branch, so both of them lead to the army menu.
	    this.selected = backButton;
	}
    }

    @Override
    public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
	// The back key is consumed here and takes the same path as the Back button; other keys go to
	// the base screen.
	if (keyCode == KeyEvent.KEYCODE_BACK) {
	    this.selected = this.backButton;
	    return true;
	}
	return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onTapAt(final float x, final float y) {
	// The base screen sees the tap first. Only an unhandled tap is tested against lands, and a
	// miss (negative index) returns the base result.
	final boolean handled = super.onTapAt(x, y);
	if (!handled) {
	    final int landIndex = findUnitAt(x, y);
	    if (landIndex >= 0) {
		final Land land = game.getLands()[landIndex];
		game.setCurrentLandIndex(landIndex);
		// A tapped land produces text such as "Gold Income: 5 Mana Income: 2 Summonable: 3 Army
		// Size: 4".
		final StringBuffer sb = new StringBuffer();
		sb.append("Gold Income: ").append(land.getGoldIncome());
		sb.append(" Mana Income: ").append(land.getManaIncome());
		sb.append(" Summonable: ").append(land.getSummonIds().length);
		// The army size is only revealed when the land's getOwner() equals the current team.
		// Otherwise "?" is shown.
		if (land.getOwner() == game.getPlayerIndex()) {
		    sb.append(" Army Size: ").append(land.getUnits().size());
		} else {
		    sb.append(" Army Size: ?");
		}
		this.infoText.setText(sb.toString());
		// Both buttons and all three boxes go to state 1 at the land's position, reversing what
		// enter and Close did.
		this.infoBox.setOffset(land.getPosX(), land.getPosY());
		this.infoBox.setState(1);
		this.infoText.setState(1);
		this.moreInfoButton.setState(1);
		this.moreInfoBox.setOffset(land.getPosX(), land.getPosY());
		this.moreInfoBox.setState(1);
		this.closeButton.setState(1);
		this.closeBox.setOffset(land.getPosX(), land.getPosY());
		this.closeBox.setState(1);
		vibration.vibrate();
		return true;
	    }
	}
	return handled;
    }

    @Override
    public final boolean update() {
	if (selected != null) {
	    // Any selection other than backButton can only be moreInfoButton, which leads to the
	    // summon screen.
	    if (this.selected == this.backButton) {
		game.changeState(game.getArmyMenu());
	    } else {
		game.changeState(game.getSummonScreen());
	    }
	    // selected is cleared before returning false, so the next visit does not repeat the
	    // change.
	    this.selected = null;
	    return false;
	} else {
	    return true;
	}
    }
}
