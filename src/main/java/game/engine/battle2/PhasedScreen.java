package game.engine.battle2;

import android.graphics.Canvas;

import game.engine.ui.widget.TouchListener;
import game.engine.loop.GameThread;
import game.engine.view.GameView;

/**
 * A screen that draws its first two frames with drawPhaseOne, the
 * following frames with drawPhaseTwo.
 */
public abstract class PhasedScreen extends BattleScene implements TouchListener {

	/** number of frames drawn with drawPhaseOne */
	private int phaseOneFrames = 0;
	
	/** number of frames drawn with drawPhaseTwo, counted up to two */
	private int phaseTwoFrames = 0;
	
	/**
	 * Creates a new phased screen.
	 */
	public PhasedScreen(final GameView view, final GameThread game) {
		super(view,game,46);
	}

	@Override
	public void enter() {
		super.enter();
		// Runs on every enter, so each visit starts again with two phase-one frames.
		resetPhases();
	}
	
	/**
	 * Override, to do nothing
	 */
	@Override
	protected void setViewport(final float x, final float y, final float w, final float h) {
	}
	
	@Override
	public final void draw(final Canvas g) {
		// Frames 1 and 2 use drawPhaseOne and all later frames use drawPhaseTwo. phaseTwoFrames
		// stops counting at two but changes nothing that is drawn.
		if (this.phaseOneFrames < 2) {
			drawPhaseOne(g);
			this.phaseOneFrames++;
		} else {
			if (this.phaseTwoFrames < 2) {
				drawPhaseTwo(g);
				this.phaseTwoFrames++;
			} else {
				drawPhaseTwo(g);
			}
		}
	}
	
	/**
	 * Draws a frame of the first phase.
	 * <p>By default, draws the base screen.
	 * @param g the canvas to paint with
	 */
	public void drawPhaseOne(final Canvas g) {
		super.draw(g);
	}

	/**
	 * Resets the frame counters, so drawing starts again with the first phase.
	 */
	protected final void resetPhases() {
		this.phaseOneFrames = 0;
		this.phaseTwoFrames = 0;
	}
	
	/**
	 * Draws a frame of the second phase.
	 * <p>By default, draws the base screen.
	 * @param g the canvas to paint with
	 */
	public void drawPhaseTwo(final Canvas g) {
		super.draw(g);
	}

}
