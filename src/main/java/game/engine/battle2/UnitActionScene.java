/*
 * Shows the hero menu for the unit on the current cursor tile by casting it to UnitDecorator, so
 * that tile must hold such a unit when getHero() runs.
 */
package game.engine.battle2;

import game.engine.battle.HeroInfoMenu;
import game.engine.loop.GameThread;
import game.engine.unit.UnitDecorator;
import game.engine.view.GameView;

public final class UnitActionScene extends HeroInfoMenu {

    public UnitActionScene(GameView gameView, GameThread gameThread) {
        super(gameView, gameThread, 35);
    }

    @Override
    protected final UnitDecorator getHero() {
        return (UnitDecorator) game.getCursorTile().getUnit();
    }

}
