/*
 * Callback a widget runs, passing itself, when a hit test with notification passes.
 */
package game.engine.ui.widget;

public interface TouchListener {
    void onTouch(Widget widget);
}
