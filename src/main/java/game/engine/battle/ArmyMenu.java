/*
 * Builds the army menu for the attacker's land. It has zoom buttons, a hero info button, a tabbed
 * strip of five action buttons anchored above the land and an End tab anchored below it. The
 * constructor lays out the widget tree once and registers this screen as touch listener for nine
 * widgets. enter refreshes the labels and decides which hero button applies to the current land.
 * onTouch applies zoom at once but only records any other widget in selected, and update later
 * turns that record into a state change, so a tap acts on the next update rather than in the touch
 * callback.
 */
package game.engine.battle;

import android.graphics.Canvas;

import game.engine.data.KingdomResources;
import game.engine.data.Land;
import game.engine.unit.UnitDecorator;
import game.engine.graphics.BitmapCache;
import game.engine.loop.GameThread;
import game.engine.ui.widget.CrossButton;
import game.engine.ui.widget.LabelWidget;
import game.engine.ui.widget.SignIcon;
import game.engine.ui.widget.TouchListener;
import game.engine.ui.widget.TwoLineLabel;
import game.engine.ui.widget.Widget;
import game.engine.widget.layout.TabBar;
import game.engine.widget.layout.WrapLayout;
import game.engine.view.GameView;

import valnolia.lite.R;

/**
 * The army choices of a kingdom.
 */
public final class ArmyMenu extends BattleScreen implements TouchListener {

    private TwoLineLabel hireButton;
    private TwoLineLabel attachButton;
    private TwoLineLabel exploreButton;
    private TwoLineLabel manageArmyButton;
    private TwoLineLabel attackButton;
    private LabelWidget zoomInButton;
    private LabelWidget zoomOutButton;
    private LabelWidget heroInfoButton;
    private LabelWidget endButton;
    private LabelWidget resourceLabel;
    private TabBar upperBox;
    private TabBar lowerBox;
    private WrapLayout buttonList;
    private Widget selected;

    public ArmyMenu(final GameView view, final GameThread lock) {
	super(view, lock, 13);
	this.done = true;
	this.resourceLabel = new LabelWidget(10, 10, 0, 0, 0);
	this.resourceLabel.setCorner(2);
	this.resourceLabel.setMargin(10, 0, 10, 0);
	this.resourceLabel.setPadding(0, 5, 0, 2);
	this.resourceLabel.setHeightMode(0);
	this.resourceLabel.setLayoutMode(1);
	this.resourceLabel.setEnabled(false);
	this.resourceLabel.setFillColors(0xff333333, 0xff333333, 0xff333333);
	this.resourceLabel.setStrokeColors(0xff333333, 0xff333333, 0xff333333);
	this.resourceLabel.setTextColors(0xffffffff, 0xffffffff, 0xffffffff);
	this.zoomInButton = new SignIcon(true);
	this.zoomInButton.setCorner(8);
	this.zoomInButton.setMargin(5, 5, 5, 5);
	this.zoomOutButton = new SignIcon(false);
	this.zoomOutButton.setMargin(5, 5, 5, 5);
	this.zoomOutButton.attach(0, zoomInButton, 0);
	this.heroInfoButton = new CrossButton();
	this.heroInfoButton.setMargin(5, 5, 5, 5);
	this.heroInfoButton.attach(0, zoomOutButton, 0);
	this.endButton = new LabelWidget(100, 60, 10, 10, 2);
	this.endButton.setText("End", 20.0f);
	this.endButton.setFillColors(0xaf0000, 0xaf0000, 0xffffffff);
	this.endButton.setStrokeColors(0xffffff, 0xffffff, 0xffffff);
	this.endButton.setTextColors(0xffffffff, 0xffafafaf, 0xffffffff);
	this.endButton.setMargin(5, 5, 5, 5);
	this.endButton.setPadding(0, 0, 0, 0);
	this.endButton.setLayoutMode(2);
	this.endButton.setHeightMode(2);
	this.endButton.setUnitMode(1);
	this.manageArmyButton = new TwoLineLabel(100, 60, 10, 10, 2);
	this.manageArmyButton.setFillColors(0xff000000, 0x7f000000, 0xffffffff);
	this.manageArmyButton.setStrokeColors(0xffffffff, 0x7fffffff, 0xffffffff);
	this.manageArmyButton.setTextColors(0xffffffff, 0x7fffffff, 0xffffffff);
	this.manageArmyButton.setMargin(4, 4, 4, 4);
	this.manageArmyButton.setLayoutMode(2);
	this.manageArmyButton.setHeightMode(2);
	this.manageArmyButton.setUnitMode(1);
	this.manageArmyButton.setPadding(34, 10, 0, 10);
	this.manageArmyButton.setText(null, 10.0f);
	this.manageArmyButton.setIcon(BitmapCache
		.getBitmap(R.drawable.manage_army));
	this.manageArmyButton.setTopText("Manage Army");
	this.manageArmyButton.setBottomText(null);
	this.manageArmyButton.setCorner(0);
	// The copy is taken only after manageArmyButton is fully styled. Attack, explore, hire and
	// attach therefore inherit its colors, margin, padding, modes and text size, and each one
	// swaps only its icon and its two text lines.
	this.attackButton = (TwoLineLabel) manageArmyButton.copy();
	this.attackButton.setText(null);
	this.attackButton.setIcon(BitmapCache.getBitmap(R.drawable.sword));
	this.attackButton.setTopText("Attack");
	this.attackButton.setBottomText(null);
	this.attackButton.attach(1, manageArmyButton, 0);
	this.exploreButton = (TwoLineLabel) manageArmyButton.copy();
	this.exploreButton.setIcon(BitmapCache
		.getBitmap(R.drawable.explore_map));
	this.exploreButton.setTopText("Explore");
	this.exploreButton.setBottomText("Map");
	this.exploreButton.attach(3, manageArmyButton, 0);
	this.hireButton = (TwoLineLabel) manageArmyButton.copy();
	this.hireButton.setIcon(BitmapCache.getBitmap(R.drawable.hire_hero));
	this.hireButton.setTopText("Hire");
	this.hireButton.setBottomText("Hero");
	this.hireButton.attach(1, exploreButton, 0);
	this.attachButton = (TwoLineLabel) manageArmyButton.copy();
	// attachButton starts without an icon; enter gives it the land's hero image when there is one.
	this.attachButton.setIcon(null);
	this.attachButton.setTopText("Attach");
	this.attachButton.setBottomText("Hero");
	// Hire and attach share the same anchor, and enter gives one of them state 1 and the other
	// state -1 depending on whether the land has a hero.
	this.attachButton.attach(1, exploreButton, 0);
	// Wrap button widgets together.
	this.buttonList = new WrapLayout();
	this.buttonList.setPadding(0);
	this.buttonList.clearMargin();
	this.buttonList.setFillColors(0x7fffffff, 0x7f000000, 0xffffffff);
	this.buttonList.setStrokeColors(0xffffffff, 0x7f000000, 0xffffffff);
	this.buttonList.setUnitMode(1);
	this.buttonList.setLayoutMode(0);
	this.buttonList.setHeightMode(0);
	this.buttonList.addChild(manageArmyButton);
	this.buttonList.addChild(attackButton);
	this.buttonList.addChild(exploreButton);
	this.buttonList.addChild(attachButton);
	this.buttonList.addChild(hireButton);
	this.upperBox = new TabBar();
	this.upperBox.setPadding(4, 4, 4, 4);
	// buttonList is the only child of upperBox, so selecting index 0 selects the whole five-button
	// strip.
	this.upperBox.addChild(buttonList);
	this.upperBox.setSelectedIndex(0);
	this.upperBox.setArrowsVisible(true);
	this.upperBox.setFixedSize();
	this.upperBox.setUnitMode(1);
	this.upperBox.setColors(0x7fffffff, 0xffffffff);
	// Widgets on the lower layout
	this.lowerBox = new TabBar();
	this.lowerBox.setPadding(0, 0, 0, 0);
	this.lowerBox.setMargin(0, 0, 0, 0);
	// lowerBox holds only endButton, with its tab on the bottom side.
	this.lowerBox.addChild(endButton);
	this.lowerBox.setSelectedIndex(0);
	this.lowerBox.setArrowsVisible(true);
	this.lowerBox.setFixedSize();
	this.lowerBox.setUnitMode(1);
	this.lowerBox.setColors(0xafff0000, 0xffffffff);
	this.lowerBox.setTabSideBottom();
	// Now we can construct the tree.
	this.root = new WrapLayout();
	this.root.setMargin(0, 0, 0, 0);
	this.root.setPadding(0, 0, 0, 0);
	this.root.addChild(zoomInButton);
	this.root.addChild(zoomOutButton);
	this.root.addChild(heroInfoButton);
	this.root.addChild(upperBox);
	this.root.addChild(lowerBox);
	// Every listened widget reports to onTouch; zoom taps are handled there directly and the rest
	// are dispatched by update.
	this.zoomInButton.addTouchListener(this);
	this.zoomOutButton.addTouchListener(this);
	this.heroInfoButton.addTouchListener(this);
	this.manageArmyButton.addTouchListener(this);
	this.attackButton.addTouchListener(this);
	this.attachButton.addTouchListener(this);
	this.hireButton.addTouchListener(this);
	this.exploreButton.addTouchListener(this);
	this.endButton.addTouchListener(this);
    }

    @Override
    public final void enter() {
	// Runs each time the screen becomes active, so per-land text and button states are recomputed
	// instead of being kept from the previous visit.
	super.enter();
	final Land land = game.getLands()[game.getAttackerLandIndex()];
	this.upperBox.setSelectedIndex(0);
	// Both tab boxes follow the attacker's land, upperBox 10 above it and lowerBox 10 below it; a
	// land at (200, 300) puts them at y 290 and y 310.
	this.upperBox.setOffset(land.getPosX(), land.getPosY() - 10.0f);
	this.lowerBox.setSelectedIndex(0);
	this.lowerBox.setOffset(land.getPosX(), land.getPosY() + 10.0f);
	// Clears any touch left from a previous visit so that update does not act on it.
	this.selected = null;
	final StringBuffer sb = new StringBuffer();
	sb.append("Troops: ");
	// A land with 7 units reads "Troops: 7/10"; the 10 matches the limit update enforces before
	// End.
	sb.append(game.getLands()[game.getAttackerLandIndex()].getUnits()
		.size());
	sb.append("/10");
	this.manageArmyButton.setBottomText(sb.toString());
	final UnitDecorator hero = land.getHero();
	// Without a hero the land can only hire; with one it can only attach, and the attach button
	// shows that hero's image.
	if (hero == null) {
	    this.attachButton.setState(-1);
	    this.hireButton.setState(1);
	    // Hiring is disabled for player index 3 even when the land has no hero.
	    if (game.getPlayerIndex() == 3) {
		this.hireButton.setEnabled(false);
	    } else {
		this.hireButton.setEnabled(true);
	    }
	} else {
	    this.attachButton.setIcon(hero.getImage());
	    this.attachButton.setState(1);
	    this.hireButton.setState(-1);
	}
	// Resources come from the current kingdom rather than the land, giving text such as "Gold: 120
	// Mana: 40".
	final KingdomResources kingdom = game.getCurrentKingdom();
	final StringBuffer buffer = new StringBuffer();
	buffer.append("Gold: ").append(kingdom.getGold());
	buffer.append("     Mana: ").append(kingdom.getMana());
	this.resourceLabel.setText(buffer.toString());
    }

    @Override
    public final void draw(final Canvas canvas) {
	// Canvas draws in call order: the base screen first, then the units of every land except the
	// attacker's, then the widget tree, with the HUD on top.
	super.draw(canvas);
	drawUnitsExcept(canvas, new int[] { game.getAttackerLandIndex() });
	drawRoot(canvas);
	drawHud(canvas);
    }

    @Override
    public final void onTouch(final Widget widget) {
	// Zoom is applied at once, multiplying the scale by 1.2 or dividing it by 1.2; any other
	// listened widget is only remembered for update.
	if (widget == zoomInButton) {
	    scale(1.20f);
	} else if (widget == zoomOutButton) {
	    scale(1.0f / 1.20f);
	} else {
	    this.selected = widget;
	}
    }

    public final boolean onTapAt(final float x, final float y) {
	// No tap handling beyond the base screen.
	return super.onTapAt(x, y);
    }

    public final boolean update() {
	// End is checked before the dispatch so that an oversized army can clear selected first. With
	// 11 units the popup is shown and the screen stays; with 10 units End passes.
	if (this.selected == endButton) {
	    final int selectedLandIndex = game.getAttackerLandIndex();
	    final Land land = game.getLands()[selectedLandIndex];
	    if (land.getUnits().size() > 10) {
		root.showPopUp(
			"Your army has more than 10 units. "
				+ "You must move or disband some of them.",
			3000);
		this.selected = null;
	    }
	}
	// Each listened button maps to exactly one screen. heroInfoButton opens the hero information.
	if (this.selected != null) {
	    if (this.selected == endButton) {
		game.changeState(game.getCameraFocusState());
	    } else if (this.selected == manageArmyButton) {
		game.changeState(game.getBattleArmyScreen());
	    } else if (this.selected == attackButton) {
		game.changeState(game.getTargetSelectScreen());
	    } else if (this.selected == exploreButton) {
		game.changeState(game.getLandMenu());
	    } else if (this.selected == heroInfoButton) {
		game.changeState(game.getHeroMenuScreen());
	    } else if (this.selected == attachButton) {
		game.changeState(game.getHeroAttachScreen());
	    } else if (this.selected == this.hireButton) {
		game.changeState(game.getHireScreen());
	    }
	    // After any dispatch, selected is cleared and false is returned. With nothing selected,
	    // update returns true and the screen keeps running.
	    this.selected = null;
	    return false;
	}
	return true;
    }
}
