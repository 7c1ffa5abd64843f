/*
 * Lets the player detach the selected hero from its army unit. The attach button is relabelled
 * Detach, and confirming it moves the hero wrapper into the land's unattached hero slot and puts
 * the wrapped unit back into the army list. enter, update and clearSelection share focused to
 * decide what the next update does.
 */
package game.engine.battle;

import java.util.ArrayList;

import game.engine.data.Land;
import game.engine.combat.BattleUnit;
import game.engine.unit.UnitDecorator;
import game.engine.loop.GameThread;
import game.engine.view.GameView;

/**
 * Detaches the hero from an army.
 */
public final class DetachHeroMenu extends HeroMenuScreen {

    public DetachHeroMenu(final GameView view, final GameThread lock) {
	super(view, lock, 17);
	this.attachButton.setState(1);
	this.attachButton.setText("Detach");
	this.dismissButton.setState(-1);
	this.hintLabel
		.setText("You can detach and then attach the hero to another unit.");
    }

    @Override
    public final void enter() {
	super.enter();
	// With no selected unit, focusing backButton makes the next update pop this screen straight
	// away.
	if (game.getSelectedUnit() == null) {
	    // There is no hero to detach.
	    this.focused = this.backButton;
	} else {
	    this.heroPanel.setSpell((UnitDecorator) game.getSelectedUnit());
	    this.focused = null;
	}
    }

    @Override
    public final boolean update() {
	if (this.focused == this.backButton) {
	    clearSelection();
	    return false;
	} else if (this.focused == this.attachButton) {
	    final Land land = game.getLands()[game.getAttackerLandIndex()];
	    // A land holds at most one unattached hero. The check runs before anything changes, so a
	    // refused detach leaves the army untouched.
	    if (land.getHero() != null) {
		this.root
			.showPopUp(
				"Cannot detach. Already has 1 unattached hero in this land.",
				3000);
		this.focused = null;
		return true;
	    } else {
		clearSelection();
		return false;
	    }
	} else {
	    this.focused = null;
	    return true;
	}
    }

    public final void clearSelection() {
	if (this.focused == this.attachButton) {
	    final UnitDecorator proxy = (UnitDecorator) game
		    .getSelectedUnit();
	    final BattleUnit unit = proxy.unwrap();
	    game.setSelectedUnit(null);
	    final Land land = game.getLands()[game.getAttackerLandIndex()];
	    land.setHero(proxy);
	    // Replace the hero in the army list with the unit it wrapped.
	    final ArrayList units = land.getUnits();
	    // The wrapper must be in the land's unit list. For example, [A, H, C] with H wrapping B
	    // becomes [A, B, C], with B at H's old position.
	    final int index = units.indexOf(proxy);
	    units.remove(index);
	    units.add(index, unit);
	    game.changeState(game.getHeroAttachScreen());
	} else {
	    game.popState(true);
	}
    }
}
