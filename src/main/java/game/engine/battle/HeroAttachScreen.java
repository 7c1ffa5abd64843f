/*
 * Lets the player attach the hero standing on the attacking land to one of that land's units.
 * enter reads the land at the game's attacker index and fills the rows through refreshButtons.
 * When the land has no hero, enter presets Cancel instead. Touches and the Back key only record
 * the pressed widget, and update, called repeatedly, acts on it once. A unit row ticks that row
 * and enables Attach, Attach wraps the ticked unit and clears the land's hero, and Cancel or View
 * Hero leave through dismissSelection.
 */
package game.engine.battle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;

import game.engine.data.Land;
import game.engine.data.ViewTransform;
import game.engine.combat.BattleUnit;
import game.engine.unit.UnitDecorator;
import game.engine.graphics.BitmapCache;
import game.engine.vibration.VibrationManager;
import game.engine.loop.GameThread;
import game.engine.render.HexBoardRenderer;
import game.engine.ui.widget.LabelWidget;
import game.engine.ui.widget.TouchListener;
import game.engine.ui.widget.UnitInfoPanel;
import game.engine.ui.widget.Widget;
import game.engine.widget.layout.ScrollWrapper;
import game.engine.widget.layout.StackLayout;
import game.engine.view.GameView;

import java.util.ArrayList;

import valnolia.lite.R;

public final class HeroAttachScreen extends BattleScreen implements TouchListener {
	/**
	 * Last widget touched, or Cancel after the Back key or a missing hero; null means update has
	 * nothing to handle.
	 */
	private Widget pressedWidget = null;
	private UnitDecorator hero;
	/**
	 * List returned by the land's getUnits; attaching edits this list in place rather than
	 * building a new one.
	 */
	private ArrayList units;
	/**
	 * Fixed pool of 40 rows built once; refreshButtons shows the first units.size() of them and
	 * hides the rest.
	 */
	private UnitInfoPanel[] unitButtons;
	private ScrollWrapper menuScroll;
	private LabelWidget viewHeroButton;
	private LabelWidget attachButton;
	private LabelWidget cancelButton;
	private LabelWidget attachTip;
	private StackLayout menuStack;
	
	public HeroAttachScreen(GameView gameView, GameThread gameThread) {
		super(gameView, gameThread, 16);
		this.transform = new ViewTransform();
		VibrationManager vibrationManager = VibrationManager.getInstance(this.view.getContext());
		
		this.menuStack		= new StackLayout();
		this.menuStack.setHeightMode(0);
		this.menuStack.setLayoutMode(1);
		this.menuStack.setPadding(15, 25, 15, 25);
		this.menuStack.setMargin(15, 15, 15, 15);
		
		this.attachTip = new LabelWidget(50, 50, 10, 10, 2);
		this.attachTip.setText("Attach the hero to a compatible unit.", 20);
		this.attachTip.setHeightMode(0);
		this.attachTip.setLayoutMode(1);
		this.attachTip.setMargin(15, 15, 15, 15);
		this.attachTip.setPadding(5, 5, 5, 5);
		this.attachTip.setEnabled(false);
		this.attachTip.setFillColors(0, 0, 0);
		this.attachTip.setStrokeColors(0, 0, 0);
		this.attachTip.setTextColors(0xff000000, 0xff000000, 0xff000000);
		this.attachTip.setMargin(15, 35, 15, 15);
		menuStack.addChild(attachTip);
		
		this.viewHeroButton = new LabelWidget(50, 50, 10, 10, 2);
		this.viewHeroButton.setText("View Hero", 20);
		this.viewHeroButton.setPadding(15, 25, 15, 25);
		this.viewHeroButton.setMargin(15, 15, 15, 15);
		this.viewHeroButton.setLayoutMode(1);
		this.viewHeroButton.setFillColors(0xffffffff, 0x7fffffff, 0xff7f7f7f);
		this.viewHeroButton.setStrokeColors(0xff7f7f7f, 0x7f7f7f7f, 0xffffffff);
		this.viewHeroButton.setTextColors(0xff000000, 0x7f000000, 0xff000000);
		this.viewHeroButton.addTouchListener(this);
		menuStack.addChild(viewHeroButton);
		
		
		// Rows are created once here and reused on every visit, so later code only changes their
		// state, tick and unit.
		this.unitButtons = new UnitInfoPanel[40];
		for (int i=0; i<40; i++) {
			UnitInfoPanel button = new UnitInfoPanel();
			button.setMargin(15, 15, 15, 15);
			button.setMargin(5, 5, 5, 5);
			button.setLayoutMode(1);
			this.unitButtons[i] = button;
			this.menuStack.addChild(button);
			button.addTouchListener(this);
		}
		
		this.cancelButton = new LabelWidget(50, 50, 10, 10, 2);
		this.cancelButton.setText("Cancel", 20);
		this.cancelButton.setPadding(15, 25, 15, 25);
		this.cancelButton.setMargin(15, 15, 15, 15);
		this.cancelButton.setLayoutMode(1);
		this.cancelButton.setFillColors(0xffaa0000, 0xff550000, 0xffff0000);
		this.cancelButton.setStrokeColors(0xffffffff, 0xffffffff, 0xffffffff);
		this.cancelButton.setTextColors(0xffffffff, 0xffffffff, 0xffffffff);
		this.cancelButton.addTouchListener(this);
		
		this.attachButton = new LabelWidget(50, 50, 10, 10, 2);
		this.attachButton.setText("Attach", 20);
		this.attachButton.setPadding(15, 25, 15, 25);
		this.attachButton.setMargin(15, 15, 15, 15);
		this.attachButton.setLayoutMode(1);
		this.attachButton.setFillColors(0xff0000aa, 0x7f0000aa, 0xff0000ff);
		this.attachButton.setStrokeColors(0xffffffff, 0x7fffffff, 0xffffffff);
		this.attachButton.setTextColors(0xffffffff, 0x7fffffff, 0xffffffff);
		this.attachButton.addTouchListener(this);
		
		this.menuStack.addChild(this.attachButton);
		this.menuStack.addChild(this.cancelButton);
		
		// The scroll wrapper, not the stack, becomes root, so taps, viewport resets and scrolling
		// all go through it.
		this.menuScroll = new ScrollWrapper(this.menuStack, vibrationManager);
		this.root = this.menuScroll;
	}

	
	/**
	 * Row i always shows element i of units, numbered from 1, so the third entry reads "3. name".
	 * update relies on this to map a ticked row back to its list index. Every shown row is reset
	 * to tick -1 or 0, so any earlier +1 tick is cleared.
	 */
	private void refreshButtons(UnitDecorator hero) {
		int numUnits = this.units.size();
		
		this.viewHeroButton.setIcon(hero.getImage());

		int maxButton = this.unitButtons.length;
		for (int i=0; i<maxButton; i++) {
			UnitInfoPanel button = this.unitButtons[i];
			if (i < numUnits) {
				BattleUnit unit = (BattleUnit) this.units.get(i);
				StringBuffer nameText = new StringBuffer().append(i+1).append(". ").
							 append(unit.getName());

				// only units the hero can join stay selectable
				if (hero.isCompatibleWith(unit)) {
					button.setTickState(-1);
					button.setEnabled(true);
				} else {
					button.setTickState(0);
					button.setEnabled(false);
				}
				button.setUnit(unit, nameText.toString());
				// State 1 shows the row; rows past the end of units get -1 below and are hidden.
				button.setState(1);
			} else {
				button.setState(-1);
			}
		}
	}
	/**
	 * View Hero switches to the hero menu, and any other press pops back to the previous state.
	 * Clearing pressedWidget afterwards keeps a later update from acting on the same press.
	 */
	private void dismissSelection() {
		if(this.pressedWidget == this.viewHeroButton){
			this.game.changeState(this.game.getHeroMenuScreen());
		}else {
			this.game.popState(true);
		}
		this.pressedWidget = null;
	}
	

	/**
	 * Must run before update, since hero and units are only set here.
	 */
	@Override
	public final void enter() {
		super.enter();
		// Drops a press left from the last visit before the hero check below may set Cancel.
		this.pressedWidget = null;
		Land[] lands 	   = this.game.getLands();
		int selection	   = this.game.getAttackerLandIndex();
		Land currentLand   = lands[selection];
		
		// With no hero on the land there is nothing to attach, so Cancel is set as pressed and the
		// first update leaves the screen.
		this.hero = currentLand.getHero();
		if(this.hero==null){
			this.pressedWidget = this.cancelButton;
		}else{
			this.units = currentLand.getUnits();
	
			this.refreshButtons(currentLand.getHero());
			// Attach stays off until update ticks a compatible row.
			this.attachButton.setEnabled(false);
	
			this.root = this.menuScroll;
			// Layout and scroll offset go back to the top on every visit.
			this.root.setViewport(1, 1, 0, 0);
			this.menuScroll.setOffset(0, 0);
		}
	}

	/**
	 * Does nothing, so this screen's layout is set only by the root.setViewport call in enter.
	 */
	@Override
	protected final void setViewport(float scaleX, float scaleY,
									float offsetX, float offsetY) {}

	@Override
	public final void draw(Canvas canvas) {
		applyRootTransform(canvas);
		
		// Opaque black under the paper tiled over menuStack's bounds.
		canvas.drawColor(Color.BLACK);
		
		Bitmap background = BitmapCache.getBitmap(R.drawable.paper_tile);
		// drawOverlay runs after the fill, so its drawing lands on top of the paper.
		HexBoardRenderer.fillTiled(canvas, this.menuStack.getScaledOuterBounds(), background);
		this.drawOverlay(canvas);
	}

	@Override
	public final void onTouch(Widget widget) {
		this.pressedWidget = widget;
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.pressedWidget = this.cancelButton;
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * A tap counts only when the root reports a hit, and only accepted taps vibrate.
	 */
	@Override
	public final boolean onTapAt(float screenX, float screenY) {
		boolean accept = this.root.hitTest(screenX, screenY);
		if (accept) {
			this.vibration.vibrate();
		}
		return accept;
	}
	
	/**
	 * Returns true while the screen stays active and false once it has handed off to another
	 * state.
	 */
	@Override
	public final boolean update() {
		Widget widget = this.pressedWidget;
		if (widget == null) {
			return true;
		}
		
		if ((widget == this.cancelButton) || (widget == this.viewHeroButton)) {
			this.dismissSelection();
			return false;
		} else {

			UnitInfoPanel[] buttons = this.unitButtons;
			int numButtons = buttons.length;
			int buttonIndex = -1;
			// Maps the touched widget to its row index, which by refreshButtons' numbering is also
			// its index in units.
			for (int i=0; i<numButtons; i++) {
				if (buttons[i] == widget) {
					buttonIndex = i;
					break;
				}
			}
			if (buttonIndex != -1) {
				// Refreshing first resets every shown row to -1 or 0, so only the newly touched
				// row ends with tick +1; touching row 2 after row 0 moves the tick to row 2.
				this.refreshButtons(this.hero);
				buttons[buttonIndex].setTickState(+1);
				this.attachButton.setEnabled(true);
			} else if(widget == this.attachButton) {
				int numbtn = this.unitButtons.length;
				// Only one row can hold tick 1 after the step above, so the first match is the
				// chosen unit.
				for(int i=0; i<numbtn; i++){
					UnitInfoPanel btn = this.unitButtons[i];
					if(btn.getTickState() == 1){
						BattleUnit unit = btn.getUnit();
						// The hero wraps the unit and takes its slot at the same index, which
						// keeps the list order and the row numbers. The land then holds no
						// unattached hero.
						this.hero.wrap(unit);
						this.units.remove(i);
						this.units.add(i, this.hero);

						Land[] lands 	   = this.game.getLands();
						int selection	   = this.game.getAttackerLandIndex();
						Land currentLand   = lands[selection];
						currentLand.setHero(null);
						this.dismissSelection();
						return false;
					}
				}
			}
			// Any other press, such as Attach with no ticked row, is dropped and the screen stays.
			this.pressedWidget = null;
		}
		return true;
	}
}
