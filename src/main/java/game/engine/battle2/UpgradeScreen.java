package game.engine.battle2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import game.engine.sound.SoundManager;
import game.engine.combat.BattleUnit;
import game.engine.combat.BattleUnitCache;
import game.engine.combat.BattleUnitFactory;
import game.engine.unit.UnitDecorator;
import game.engine.unit.UnitFactory;
import game.engine.loop.GameThread;
import game.engine.render.HexBoardRenderer;
import game.engine.render.Point;
import game.engine.ui.widget.LabelWidget;
import game.engine.ui.widget.TouchListener;
import game.engine.ui.widget.Widget;
import game.engine.widget.layout.TabBar;
import game.engine.widget.layout.WrapLayout;
import game.engine.view.GameView;

import java.util.ArrayList;

/**
 * Shows units that can be promoted and upgrades them one by one.
 * When isNeitherSideTurn() holds, the upgrades are chosen randomly
 * and applied at once. Otherwise the player picks an upgrade for
 * each unit that has more than one option.
 */
public final class UpgradeScreen extends BattleScene implements TouchListener {

	/** layout holding the title and the upgrade choice buttons */
	private WrapLayout layout;

	/** one button per possible upgrade */
	private LabelWidget choices[];

	/** title shown above the upgrade choices */
	private LabelWidget titleLabel;

	/**
	 * Set from isNeitherSideTurn() on each enter. When true, the upgrades are picked in enter and
	 * the first update commits them with no animation or choice.
	 */
	private boolean autoUpgrade;

	/**
	 * Position in shown and chosen. Both lists line up, so chosen.get(index) is the upgrade of
	 * shown.get(index).
	 */
	private int index;
	private String message;
	private LabelWidget messageLabel;

	/** camera offset the camera moves from */
	private Point origin;

	private SoundManager audio;

	/** button pressed by the player, handled on the next update */
	private Widget selectedButton;

	/**
	 * 0 pans the camera to the unit over 500 ms, 1 waits for a choice, 2 fades the unit into its
	 * upgrade over 1000 ms.
	 */
	private int phase;
	private float progress;
	private long startTime;
	private long elapsed;

	/** switches between the message (index 0) and the choices (index 1) */
	private TabBar panel;
	/**
	 * Units that can promote, moved out of pending in enter.
	 */
	private ArrayList shown;
	/**
	 * Upgraded units, in the same order as shown.
	 */
	private ArrayList chosen;
	/**
	 * Units drawn as they are; refers to the list from getUnits() once enter has run.
	 */
	private ArrayList pending;

		/**
		 * Creates a promotion splash screen.
		 */
		public UpgradeScreen(final GameView view, 
																					final GameThread game) {
			super(view,game,47);
			this.pending = new ArrayList();
			this.shown = new ArrayList();
			this.chosen = new ArrayList();
			this.audio = SoundManager.getInstance();
			this.layout = new WrapLayout();
			this.layout.setState(1);
			this.layout.setLayoutMode(0);
			this.layout.setHeightMode(0);
			this.layout.setMargin(10.0f, 10.0f, 10.0f, 10.0f);

			this.titleLabel = new LabelWidget(200.0f, 40.0f, 10.0f, 10.0f, 2.0f);
			this.titleLabel.setDimColor(0x3f000000);
			this.titleLabel.setFillColors(0, 0, 0);
			this.titleLabel.setStrokeColors(0, 0, 0);
			this.titleLabel.setTextColors(Color.WHITE, Color.WHITE, Color.WHITE);
			this.titleLabel.setEnabled(false);
			this.titleLabel.setUnitMode(1);
			this.titleLabel.setMargin(10.0f, 10.0f, 10.0f, 10.0f);
			this.titleLabel.setPadding(5.0f, 5.0f, 5.0f, 5.0f);
			this.titleLabel.setLayoutMode(2);
			this.titleLabel.setHeightMode(2);
			this.titleLabel.setText("Choose Upgrade", 20.0f);
			this.titleLabel.setCorner(0);
			this.layout.addChild(this.titleLabel);

			// Five buttons, so at most five upgrade options can be offered; further options get no
			// button.
			this.choices = new LabelWidget[5];
			for (int i = 0; i < this.choices.length; i++) {
				this.choices[i] = new LabelWidget(200.0f, 40.0f, 10.0f, 10.0f,2.0f);
				this.choices[i].setDimColor(0x3f000000);
				this.choices[i].setFillColors(0, 0, 0xff7f7f7f);
				this.choices[i].setStrokeColors(Color.WHITE, Color.WHITE, Color.WHITE);
				this.choices[i].setTextColors(Color.WHITE, Color.WHITE, Color.WHITE);
				this.choices[i].setEnabled(true);
				this.choices[i].setUnitMode(1);

				this.choices[i].setMargin(10.0f, 20.0f, 10.0f, 10.0f);
				this.choices[i].setPadding(15.0f, 10.0f, 15.0f, 10.0f);
				this.choices[i].setLayoutMode(2);
				this.choices[i].setHeightMode(0);

				this.choices[i].setText(null, 20.0f);
				if (i == 0) {
					// Chains the buttons one after another, starting from the title.
					this.choices[i].attach(3, this.titleLabel, 0);
				} else {
					this.choices[i].attach(3, this.choices[i - 1], 0);
				}
				this.choices[i].addTouchListener(this);
				this.layout.addChild(this.choices[i]);
		}
				this.messageLabel = new LabelWidget(100.0f, 50.0f, 10.0f, 10.0f,2.0f); 
				this.messageLabel.setDimColor(0x3f000000);
				this.messageLabel.setFillColors(0, 0, 0);
				this.messageLabel.setStrokeColors(0, 0, 0);
				this.messageLabel.setTextColors(Color.WHITE, Color.WHITE, Color.WHITE);
				this.messageLabel.setEnabled(false);
				this.messageLabel.setUnitMode(1);
				this.messageLabel.setMargin(5.0f, 5.0f, 5.0f, 5.0f);
				this.messageLabel.setLayoutMode(0);
				this.messageLabel.setHeightMode(0);
				this.messageLabel.setText(null, 20.0f);	
				
				this.panel = new TabBar();
				this.panel.setPadding(10.0f, 10.0f, 10.0f, 10.0f);
				this.panel.addChild(this.messageLabel);
				this.panel.addChild(this.layout);
				this.panel.setSelectedIndex(0);
				this.panel.setArrowsVisible(false);
				this.panel.setFixedSize();
				this.panel.setUnitMode(1);
				this.panel.setColors(0xaf000000, 0x7fffffff);


				// root layout holding the cursor panel
				this.root = new WrapLayout();
				this.root.setMargin(0, 0, 0, 0);
				this.root.addChild(this.panel);
		}

		/**
		 * Upgrades a unit to the type at the given position of its upgrade options.
		 * @param unit the unit being upgraded
		 * @param choice index into the unit's upgrade options
		 */
		private void applyUpgrade(final BattleUnit unit, final int choice) {
			// choice must be a valid index into getUpgrades().
			final int typeId = unit.getUpgrades()[choice];
			BattleUnit target =  BattleUnitFactory.create(typeId,0);
			// A hero keeps its unit class: the new unit is wrapped in a decorator of that
			// class.
			if (unit.isHero()) {
				UnitDecorator wrapper = UnitFactory.createUnit(unit.getUnitClass());
				 wrapper.wrap(target);
				 target = wrapper;
			}
			target.setActive(true);
			target.setGridPosition(unit.getGridRow(),unit.getGridCol());
			target.setTeam(unit.getTeam());
			target.setInitiative(unit.getInitiative());
			this.chosen.add(target);
			// Shown in the message label while the fade runs.
			this.message ="Upgraded to "+target.getName();
		}

		/**
		 * Puts every upgrade into pending and drops the promoted units, which enter already
		 * removed from it.
		 */
		private void commitUpgrades() {
			for (int j=this.chosen.size()-1;j >= 0;j--) {
				this.pending.add(this.chosen.remove(j));
			}
			this.shown.clear();
			game.changeState(game.getBattleResultScreen());
		}

		@Override
		public final void enter() {
			super.enter();
			this.autoUpgrade = isNeitherSideTurn();
			this.pending =  game.getLands()[game.getCurrentLandIndex()].getUnits();
			this.origin = new Point(this.transform.offsetX, this.transform.offsetY);
			this.shown.clear();
			this.chosen.clear();
			// Walks backwards so remove(j) never shifts an entry not yet visited. This leaves
			// shown in reverse pending order.
			for (int j=this.pending.size()-1;j >= 0;j--) {
				((BattleUnit)this.pending.get(j)).setActive(true);
				BattleUnit unit = (BattleUnit)this.pending.get(j);
				unit.setActive(true);
				if (unit.canPromote()) {
					this.pending.remove(j);
					this.shown.add(unit);
					if (this.autoUpgrade) {
						// choose an upgrade at random
						final int[] upgrades = unit.getUpgrades();
						final int optionCount=upgrades.length;
						// Math.random() is below 1, so k ranges from 0 to length - 1; with 3
						// options, k is 0, 1 or 2. An empty options array would throw.
						final int k =  (int)(Math.random()*optionCount);
						final int typeId = upgrades[k];
						BattleUnit target =  BattleUnitFactory.create(typeId,
																																					0);
						if (unit.isHero()) {
							UnitDecorator wrapper = UnitFactory.createUnit(unit.getUnitClass());
							wrapper.wrap(target);
							target = wrapper;
						}
						// Auto upgrades start inactive, while applyUpgrade activates the unit it
						// creates.
						target.setActive(false);
						target.setGridPosition(unit.getGridRow(), unit.getGridCol());
						target.setTeam(unit.getTeam());
						target.setInitiative(unit.getInitiative());
						this.chosen.add(target);
					}
				}
			}
			this.index = 0;
			this.progress = 0.0f; 
			this.phase = 0;
			this.startTime = System.currentTimeMillis();
			this.selectedButton = null;
			// The camera pans from here to the first unit in phase 0.
			this.origin = new Point(this.transform.offsetX, this.transform.offsetY);
		}

		@Override
		public final void draw(final Canvas g) {

			super.draw(g);
			// draw the remaining units, the units being upgraded and their upgrades

			HexBoardRenderer.drawUnits(g, this.pending, false, false);
			HexBoardRenderer.drawUnits(g, this.shown, false, false);
			HexBoardRenderer.drawUnits(g, this.chosen, false, false);

			// The alphas add up to 255. At progress 0.25 the old unit is drawn at 191 and the
			// upgrade at 64.
			if (this.phase == 2) {	// fade from shown to chosen
				final BattleUnit oldUnit = (BattleUnit)this.shown.get(this.index);
				final BattleUnit newUnit = (BattleUnit)this.chosen.get(this.index);
				final Paint paint = new Paint();
				int alpha = (int)(255*(1.0f-this.progress));
				paint.setAlpha(Math.min(alpha,255));
				HexBoardRenderer.drawUnit(g, oldUnit,paint);
				paint.setAlpha(255 - paint.getAlpha());
				HexBoardRenderer.drawUnit(g,newUnit, paint);
				this.messageLabel.setText(this.message);
				final Point origin = HexBoardRenderer.tileCenter(oldUnit.getGridRow(),
																																oldUnit.getGridCol());
				this.panel.setOffset(origin.x,origin.y);
				this.panel.setState(1);
			} else if	(this.phase == 1 ) {
				final BattleUnit unit = (BattleUnit)this.shown.get(this.index);
				final Point origin = HexBoardRenderer.tileCenter(unit.getGridRow(),
																																unit.getGridCol());
				this.panel.setOffset(origin.x,origin.y);
				this.panel.setState(1);
			} else { // phase zero
				// State -1 hides the panel while the camera moves.
				this.panel.setState(-1);
			}


			// then draw the UI overlays
			drawRoot(g);
		}

		@Override
		public final void onTouch(final Widget widget) {
			// save the touched button to handle on the next update
			this.selectedButton = widget;
		}

		@Override
		public final boolean onTapAt(final float playX, final float playY) {
			boolean eat = false;
			if (this.root != null) {
				eat = this.root.hitTest(playX,playY);
			}
			if (eat) {
				vibration.vibrate();
			}
			return eat;
		}

		@Override
		public final boolean update() {

			if (this.autoUpgrade) {
				commitUpgrades();
				return false;
			}
			this.elapsed = System.currentTimeMillis() - this.startTime;
			// Nothing can promote, so leave at once.
			if (this.shown.size() == 0) {
				commitUpgrades();
				// no upgrades found, skip all animations
				return false;
			}
			this.elapsed = System.currentTimeMillis() - this.startTime;
			if (this.phase == 0) {
				// move the camera to the unit over 500 ms
				this.progress = this.elapsed / 500.0f;
				if (this.progress > 1.0f) {
					// camera arrived, move to next stage
					this.startTime = System.currentTimeMillis();
					this.phase = 1;
					return false;
				}
				moveCameraToward((BattleUnit)this.shown.get(this.index),
				this.width, this.height,this.origin.x,this.origin.y,
				this.progress);
				return true;
			} else if (this.phase == 2) {
				this.progress = this.elapsed / 1000.0f;	// 1 sec for the fade
				final BattleUnit oldUnit = (BattleUnit)this.shown.get(this.index);
				oldUnit.setActive(false);
				if (this.progress > 1.0f) {
					// The last unit has faded, so commit all upgrades.
					if (this.index >= this.shown.size() - 1) {
						commitUpgrades();
						return false;
					}
					// next unit to upgrade.
					this.startTime = System.currentTimeMillis();
					this.phase = 0;
					// Taken before index moves on, so the next pan starts at the unit just
					// upgraded.
					this.origin =
						computeUnitPosition((BattleUnit)this.shown.get(this.index),
																								this.width, this.height);
					this.index++;
					return false;
				}
				// keep the camera on the unit while fading
				moveCameraToward((BattleUnit)this.shown.get(this.index),
				this.width, this.height,
				this.origin.x,this.origin.y, 1.0f);
				return true;

			}

			// Only phase 1 reaches here. If the widget matches no choice button, option 0 is used.
			if (this.selectedButton != null) {
				// handle a button pressed since the last update
				int choice = 0;
				final int n=this.choices.length;
				for (int i = 0; i < n; i++) {
					if (this.selectedButton == this.choices[i]) {
						choice = i;
						break;
					}
				}
				applyUpgrade((BattleUnit)this.shown.get(this.index),choice);
				this.panel.setSelectedIndex(0);
				// start fading into the upgrade
				this.startTime = System.currentTimeMillis();
				this.phase = 2;
				this.selectedButton = null;
				return true;
			}
			final BattleUnit unit = (BattleUnit)this.shown.get(this.index);
			final int[] upgrades = unit.getUpgrades();
			final int optionCount=upgrades.length;
			// A single option is applied without showing the buttons.
			if (optionCount==1) {
				// only choice offered, we're done
				applyUpgrade(unit,0);
				this.panel.setSelectedIndex(0);
				// start fading into the upgrade
				this.startTime = System.currentTimeMillis();
				this.phase = 2;
				return true;
			}

			// Tab 1 shows the choices. Buttons past the number of options are hidden.
			this.panel.setSelectedIndex(1);
			final int n=this.choices.length;
			for (int j = 0; j < n; j++) {
				if (j < optionCount) {
					// The name and icon come from the cache; the upgraded unit is only built once
					// an option is chosen.
					final BattleUnit target = BattleUnitCache.get(upgrades[j]);
					this.choices[j].setText(target.getName());
					this.choices[j].setIcon(target.getCurrentFrame());
					this.choices[j].setState(1);
				} else {
					this.choices[j].setState(-1);
				}
			}
			return true;
	}
}
