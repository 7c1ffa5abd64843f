/*
 * Base for menu screens: passes the view, thread and size to Screen and starts each screen with
 * the primary ViewTransform.
 */
package game.engine.menu.screen;

import android.graphics.Canvas;

import game.engine.data.ViewTransform;
import game.engine.loop.GameThread;
import game.engine.screen.Screen;
import game.engine.view.GameView;

public abstract class BaseMenuScreen extends Screen {

  public BaseMenuScreen(GameView view, GameThread thread, int size) {
    super(view, thread, size);
    transform = ViewTransform.getPrimary();
  }

  @Override
  public void draw(Canvas g) {
    super.draw(g);
  }

}
