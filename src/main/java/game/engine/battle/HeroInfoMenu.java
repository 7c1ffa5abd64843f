/*
 * Shows hero information only: the attach and dismiss buttons get state -1, enter loads whatever
 * getHero returns, and Back pops this screen.
 */
package game.engine.battle;

import game.engine.unit.UnitDecorator;
import game.engine.loop.GameThread;
import game.engine.view.GameView;

/**
 * A hero's information.
 */
public class HeroInfoMenu extends HeroMenuScreen {

    public HeroInfoMenu(final GameView view, final GameThread lock,
	    final int screenId) {
	super(view, lock, screenId);
	this.attachButton.setState(-1);
	this.dismissButton.setState(-1);
	this.hintLabel.setText("Hero Information");
    }

    @Override
    public final void enter() {
	super.enter();
	heroPanel.setSpell(getHero());
	this.focused = null;
    }

    @Override
    public final boolean update() {
	if (this.focused == this.backButton) {
	    clearSelection();
	    return false;
	}
	this.focused = null;
	return true;
    }

    public final void clearSelection() {
	game.popState(false);
    }

    /**
     * Overridable source of the shown hero; by default it is the game's selected unit, cast to
     * UnitDecorator.
     */
    protected UnitDecorator getHero() {
	return (UnitDecorator) (game.getSelectedUnit());
    }
}
