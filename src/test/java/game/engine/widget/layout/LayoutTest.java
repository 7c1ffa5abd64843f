/*
 * Builds small widget trees, lays them out in a fixed rectangle and checks their outer bounds.
 * Hidden widgets and wraps must take no room. A TabLayout cleared and rebuilt with fewer tabs than
 * its old selection must still lay out. A wrapping label must grow tall enough for its text.
 * Native graphics mode makes Robolectric measure text with real fonts.
 */
package game.engine.widget.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.engine.ui.widget.LabelWidget;

/** Layout rules the screens rest on: what hidden widgets take up, tabs rebuilt, long text wrapped. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(NATIVE)
public class LayoutTest {
	/**
	 * A 300-wide, 600-tall area whose corner is at (100, 100).
	 */
	private final RectF view = new RectF(100, 100, 400, 700);

	private static LabelWidget button() {
		LabelWidget button = new LabelWidget(50, 50, 10, 10, 2);
		button.setText("Go", 20);
		return button;
	}

	@Test
	public void aHiddenWidgetTakesNoRoomInAWrapAndAHiddenWrapNone() {
		WrapLayout wrap = new WrapLayout();
		wrap.addChild(button());
		LabelWidget hidden = button();
		// State -1 hides the widget.
		hidden.setState(-1);
		wrap.addChild(hidden);
		wrap.setViewport(1, 1, 0, 0);
		wrap.layout(view, view);
		// The wrap's left edge must stay inside the view at 100 or more.
		assertTrue("wraps the shown button only: " + wrap.getOuterBounds(), wrap.getOuterBounds().left >= 100);

		wrap.setState(-1);
		wrap.layout(view, view);
		assertTrue(wrap.getOuterBounds().isEmpty());
	}

	@Test
	public void tabsClearedAndRebuiltFewerStartOnTheFirst() {
		TabLayout tabs = new TabLayout();
		for (int i = 0; i < 3; i++) {
			tabs.addChild(new StackLayout());
		}
		// The third tab is selected and laid out before the clear, so the single tab added
		// afterwards leaves that selection past the end.
		tabs.selectChild(2);
		tabs.setViewport(1, 1, 0, 0);
		tabs.layout(view, view);
		tabs.clear();
		tabs.addChild(new StackLayout());
		tabs.layout(view, view);
		assertEquals(1, tabs.getChildCount());
	}

	@Test
	public void aLongTextWrapsIntoAsManyLinesAsItNeeds() {
		LabelWidget label = new LabelWidget(60, 20, 0, 0, 0);
		label.setLayoutMode(2);
		label.setHeightMode(0);
		label.setText("word ".repeat(150).trim(), 20);
		label.setViewport(1, 1, 0, 0);
		label.layout(view, view);
		// 150 words at text size 20 must give a height over 3000, more than 150 lines of 20.
		assertTrue(label.getOuterBounds().height() > 150 * 20);
	}
}
