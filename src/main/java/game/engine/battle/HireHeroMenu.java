/*
 * Offers a randomly drawn hero to hire in the attacker's land. enter builds the candidate, and
 * update checks its alignment against the land owner and the one-hero limit. clearSelection places
 * the hero only when the hire button is focused, and returns to the army menu either way.
 */
package game.engine.battle;

import game.engine.data.Land;
import game.engine.unit.UnitDecorator;
import game.engine.unit.UnitFactory;
import game.engine.loop.GameThread;
import game.engine.view.GameView;

/**
 * Hire or not to hire a hero.
 */
public final class HireHeroMenu extends HeroMenuScreen {

    private UnitDecorator candidateHero;
    private Land currentLand;

    public HireHeroMenu(final GameView view, final GameThread lock) {
	super(view, lock, 11);
	this.attachButton.setState(1);
	this.attachButton.setText("Hire");
	this.dismissButton.setText("Do Not Hire");
	this.backButton.setState(-1);
	this.hintLabel.setText("No hiring cost, but upkeep cost still needed. "
		+ "Hire hero?", 16.0f);
	this.heroPanel.showCost();
    }

    @Override
    public final void enter() {
	super.enter();
	this.currentLand = game.getLands()[game.getAttackerLandIndex()];
	// The argument alternates with the turn count: turn 7 passes 1 and turn 8 passes 0.
	this.candidateHero = UnitFactory.createUnit(currentLand
		.getRandomHero(game.getTurnCount() % 2));
	this.heroPanel.setSpell(candidateHero);
	this.focused = null;
    }

    @Override
    public final boolean update() {
	if (this.focused == this.dismissButton) {
	    clearSelection();
	    return false;
	} else if (this.focused == this.attachButton) {
	    final int owner = this.currentLand.getOwner();
	    // The checks run in order. Any refusal keeps this screen and clears focused, so the player
	    // can still choose Do Not Hire.
	    if (candidateHero.getAlignment() == 2
		    && (owner == 2 || owner == 0)) {
		// Evil heroes cannot be hired in these lands.
		this.root.showPopUp("You cannot hire hero with evil character.", 3000);
		this.focused = null;
		return true;
	    } else if (candidateHero.getAlignment() == 0
		    && (owner == 3 || owner == 4)) {
		// Good heroes cannot be hired in these lands.
		this.root.showPopUp("You cannot hire hero with good character.", 3000);
		this.focused = null;
		return true;
	    } else if (this.currentLand.getHero() != null) {
		this.root
			.showPopUp(
				"Cannot Hire. Already has 1 unattached hero in this land.",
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
	// update calls this without clearing focused, so this test still sees which button was
	// pressed.
	if (this.focused == this.attachButton) {
	    // Place the hired hero in this land.
	    this.currentLand.setHero(candidateHero);
	}
	game.changeState(game.getArmyMenu());
	// The candidate is dropped after the state change; enter draws a new one on the next visit.
	this.candidateHero = null;
    }
}
