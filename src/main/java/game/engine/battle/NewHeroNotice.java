/*
 * Announces a hero offer for the attacker's land before the army menu. enter draws a random hero
 * and records in hasHero whether it fits the land's owner. If it does not fit, the first update
 * goes straight to the army menu, so the notice never waits for input. Otherwise the notice box
 * with the hero's image stays at the land until the player taps it, which opens the hire menu, or
 * taps the info button, which opens the hero menu. Zoom acts at once in onTouch; other touches are
 * stored in selected for update.
 */
package game.engine.battle;

import android.graphics.Canvas;

import game.engine.data.Land;
import game.engine.unit.UnitDecorator;
import game.engine.unit.UnitFactory;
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

/**
 * Tells the player that a new hero is available.
 */
public final class NewHeroNotice extends BattleScreen implements TouchListener {

    private TwoLineLabel heroButton;
    private LabelWidget zoomInButton;
    private LabelWidget zoomOutButton;
    private LabelWidget heroInfoButton;
    private LabelWidget headerLabel;
    private TabBar heroBox;
    private WrapLayout buttonList;

    private Widget selected;
    private boolean hasHero;

    public NewHeroNotice(final GameView view, final GameThread lock) {
	super(view, lock, 10);
	this.done = true;
	this.headerLabel = new LabelWidget(10, 10, 0, 0, 0);
	this.headerLabel.setCorner(2);
	this.headerLabel.setMargin(10, 0, 10, 0);
	this.headerLabel.setPadding(0, 5, 0, 2);
	this.headerLabel.setHeightMode(0);
	this.headerLabel.setLayoutMode(1);
	this.headerLabel.setEnabled(false);
	this.headerLabel.setFillColors(0xff333333, 0xff333333, 0xff333333);
	this.headerLabel.setStrokeColors(0xff333333, 0xff333333, 0xff333333);
	this.headerLabel.setTextColors(0xffffffff, 0xffffffff, 0xffffffff);
	this.zoomInButton = new SignIcon(true);
	this.zoomInButton.setCorner(8);
	this.zoomInButton.setMargin(5, 5, 5, 5);
	this.zoomOutButton = new SignIcon(false);
	this.zoomOutButton.setMargin(5, 5, 5, 5);
	this.zoomOutButton.attach(0, zoomInButton, 0);
	this.heroInfoButton = new CrossButton();
	this.heroInfoButton.setMargin(5, 5, 5, 5);
	this.heroInfoButton.attach(0, zoomOutButton, 0);
	// Fill and stroke colors of 0 have alpha 0, so this button's own colors are transparent.
	this.heroButton = new TwoLineLabel(150, 70, 10, 10, 2);
	this.heroButton.setFillColors(0, 0, 0);
	this.heroButton.setStrokeColors(0, 0, 0);
	this.heroButton.setTextColors(0xffffffff, 0xffffffff, 0xffffffff);
	this.heroButton.setMargin(0, 0, 0, 0);
	this.heroButton.setLayoutMode(2);
	this.heroButton.setHeightMode(2);
	this.heroButton.setUnitMode(1);
	this.heroButton.setPadding(59, 5, 0, 5);
	this.heroButton.setText(null, 14.0f);
	this.heroButton.setTopText("A new hero came to you!");
	this.heroButton.setBottomText("Click for more info");
	this.heroButton.setCorner(0);
	// Wrap button widgets together.
	this.buttonList = new WrapLayout();
	this.buttonList.setFillColors(0xff000000, 0, 0);
	this.buttonList.setStrokeColors(0xffffffff, 0x7f000000, 0xffffffff);
	this.buttonList.setUnitMode(1);
	this.buttonList.setLayoutMode(0);
	this.buttonList.setHeightMode(0);
	this.buttonList.addChild(heroButton);
	this.heroBox = new TabBar();
	this.heroBox.setPadding(0, 0, 0, 0);
	this.heroBox.addChild(buttonList);
	this.heroBox.setSelectedIndex(0);
	this.heroBox.setArrowsVisible(true);
	this.heroBox.setFixedSize();
	this.heroBox.setUnitMode(1);
	this.heroBox.setColors(0x7f000000, 0xffffffff);
	// Now we can construct the tree.
	this.root = new WrapLayout();
	this.root.setMargin(0, 0, 0, 0);
	this.root.setPadding(0, 0, 0, 0);
	this.root.addChild(zoomInButton);
	this.root.addChild(zoomOutButton);
	this.root.addChild(heroInfoButton);
	this.root.addChild(heroBox);
	this.root.addChild(headerLabel);
	this.zoomInButton.addTouchListener(this);
	this.zoomOutButton.addTouchListener(this);
	this.heroInfoButton.addTouchListener(this);
	this.heroButton.addTouchListener(this);
    }

    public final void enter() {
	super.enter();
	// The box is anchored exactly at the attacker land's position, with no vertical shift.
	final Land land = game.getLands()[game.getAttackerLandIndex()];
	this.heroBox.setSelectedIndex(0);
	this.heroBox.setOffset(land.getPosX(), land.getPosY());
	this.selected = null;
	// getOwner() decides which heroes this land accepts.
	final int owner = land.getOwner();
	// This is the same argument that HireHeroMenu.enter passes when it creates its own candidate;
	// this instance is used only for the icon and the fit test.
	final UnitDecorator hero = UnitFactory.createUnit(land
		.getRandomHero(game.getTurnCount() % 2));
	// Decide whether the offered hero fits this land's owner.
	if (hero != null
		&& (owner == 0 || owner == 2)
		&& hero.getAlignment() == 2) {
	    // Owner 0 or 2 refuses a hero of alignment 2.
	    this.hasHero = false;
	} else if (owner == 3) {
	    // Owner 3 never gets the notice, whatever hero was drawn.
	    this.hasHero = false;
	} else if (hero == null || owner == 4
		&& hero.getUnitClass() != 8) {
	    // && binds tighter than ||, so this reads hero == null || (owner == 4 && class != 8):
	    // owner 4 accepts only unit class 8.
	    this.hasHero = false;
	} else {
	    // Any other owner with a drawn hero, for example owner 1, gets the notice.
	    this.hasHero = true;
	    // The icon is set only here; after a failed fit the earlier icon remains, but the notice
	    // is skipped anyway.
	    this.heroButton.setIcon(hero.getImage());
	}
    }

    public final void draw(final Canvas canvas) {
	super.draw(canvas);
	drawUnitsExcept(canvas, new int[] { game.getAttackerLandIndex() });
	drawRoot(canvas);
	drawHud(canvas);
    }

    public final void onTouch(final Widget widget) {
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
	// The screen waits only when a hero fits and nothing has been tapped.
	if (selected == null && this.hasHero == true) {
	    return true;
	} else {
	    // Without a fitting hero, update leaves at once even with nothing tapped. Only the info
	    // button and heroButton can set selected, because zoom touches never do.
	    if (!hasHero) {
		game.changeState(game.getArmyMenu());
	    } else if (this.selected == heroInfoButton) {
		game.changeState(game.getHeroMenuScreen());
	    } else if (this.selected == heroButton) {
		game.changeState(game.getHireHeroMenu());
	    }
	    this.selected = null;
	    return false;
	}
    }
}
