package game.engine.battle2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;

import game.engine.data.GridCell;
import game.engine.data.ViewTransform;
import game.engine.combat.BattleUnit;
import game.engine.vibration.VibrationManager;
import game.engine.loop.GameThread;
import game.engine.ui.widget.LabelWidget;
import game.engine.ui.widget.TouchListener;
import game.engine.ui.widget.Widget;
import game.engine.widget.layout.ScrollWrapper;
import game.engine.ui.hero.panels.HeroPanel;
import game.engine.view.GameView;

/**
 * A full-screen panel showing the unit on the cursor tile.
 */
public final class MenuScreen extends BattleScene implements TouchListener {

	/** panel showing the unit on the cursor tile */
	private HeroPanel heroPanel;

	/** Button that opens the next screen for the shown unit */
	private LabelWidget viewHeroButton;

	/** Button to go back */
	private LabelWidget backButton;

	/** scrolling root view around the hero panel */
	private ScrollWrapper scrollWrapper;


	/** last button pressed, handled on the next update */
	private Widget pressed;

	/**
	 * Builds the panel and its scrolling root view.
	 */
	public MenuScreen(final GameView view, final GameThread game) {
		super(view,game,34);
		// This screen has its own transform, separate from the board's.
		this.transform = new ViewTransform();

		this.heroPanel = new HeroPanel();
		this.heroPanel.setMode(1);
		// State -1 hides the buttons this view does not use.
		this.heroPanel.getConfirmButton().setState(-1);
		this.heroPanel.getCancelButton().setState(-1);
		this.heroPanel.getMoveButton().setState(-1);
		this.heroPanel.getDisbandButton().setState(-1);
		this.viewHeroButton = this.heroPanel.getViewHeroButton();
		this.viewHeroButton.addTouchListener(this);
		this.backButton = this.heroPanel.getBackButton();
		this.backButton.addTouchListener(this);

		final VibrationManager vibrator = VibrationManager.getInstance(this.view.getContext());
		this.scrollWrapper = new ScrollWrapper(this.heroPanel, vibrator);
		this.root = this.scrollWrapper;
	}

	@Override
	public final void enter() {
		super.enter();
		this.pressed = null;

		final GridCell tile = game.getCursorTile();
		// Requires a cursor tile; bindHero gets whatever unit that tile holds.
		final BattleUnit target = tile.getUnit();
		this.heroPanel.bindHero(target);

		this.heroPanel.setViewport(1.0f,1.0f,0.0f,0.0f);
		this.scrollWrapper.setViewport(1.0f,1.0f,0.0f, 0.0f);

		((ScrollWrapper) this.root).setOffset(0.0f, 0.0f);



	}

	/*
	 * Does nothing.
	 */
	@Override
	protected final void setViewport(final float x, final float y, final float w, final float h)  {
	}


	/**
	 * Draws a black background with the panel on top.
	 * @param g the canvas to paint with
	 */
	@Override
	public final void draw(final Canvas g) {
		// Clears to black and draws only the overlay; the board is not drawn.
		applyRootTransform(g);
		g.drawColor(Color.BLACK);
		drawOverlay(g);
	}

	@Override
	public final void onTouch(final Widget widget) {
	this.pressed = widget;
	}

	@Override
	public final boolean onKeyDown(final int key, final KeyEvent event) {
		if (key == KeyEvent.KEYCODE_BACK) {
			// Back is handled in update, the same way as a press of the back button.
			this.pressed = this.backButton;
			return true;
		} 
			return super.onKeyDown(key, event);
	}
	
	@Override
	public final boolean onTapAt(final float playX, final float playY) {
		boolean eat = this.root.hitTest(playX, playY);
		if (eat) {
			vibration.vibrate();
		}
		return eat;
	}

	@Override
	public final boolean update() {
		if (this.pressed != null) {
			if  (this.pressed == this.backButton) {
				// Returns to the screen that opened this one.
				game.popState(true);
			} else if (this.pressed == this.viewHeroButton ) {
				game.changeState(game.getUnitActionScene());
			}
			this.pressed = null;
			// Returns false on the update that changes state, as the other screens do.
			return false;
		}
		return true;
	}
}
