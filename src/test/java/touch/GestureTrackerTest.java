/*
 * Feeds synthetic MotionEvents, wrapped by TouchEventCompat, into one GestureTracker. It checks
 * the gesture code each event returns and the pan the tracker keeps across gestures.
 */
package touch;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GestureTrackerTest {
	/**
	 * Returns the gesture code that processEvent gives for one event at (x, y).
	 */
	private static int send(GestureTracker tracker, int action, float x, float y) {
		return tracker.processEvent(TouchEventCompat.create(MotionEvent.obtain(0, 0, action, x, y, 0)), true);
	}

	@Test
	public void aShortReleaseIsATapAndALongMoveIsADragThatPans() {
		GestureTracker tracker = new GestureTracker();
		// Scale 2 on both axes and no pan, so screen moves are halved into content units.
		tracker.setTransform(2f, 2f, 0f, 0f);
		send(tracker, MotionEvent.ACTION_DOWN, 100, 100);
		// A move of 5,4 stays small enough that the release is reported as a tap.
		send(tracker, MotionEvent.ACTION_MOVE, 105, 104);
		assertEquals(GestureTracker.GESTURE_TAP, send(tracker, MotionEvent.ACTION_UP, 105, 104));

		// The second gesture starts from the same point while the 2.5, 2 pan of the first remains.
		send(tracker, MotionEvent.ACTION_DOWN, 100, 100);
		// A move of 40,60 is reported as a drag, and the release ends it.
		assertEquals(GestureTracker.GESTURE_DRAG2, send(tracker, MotionEvent.ACTION_MOVE, 140, 160));
		assertEquals(GestureTracker.GESTURE_END, send(tracker, MotionEvent.ACTION_UP, 140, 160));
		// The pan is in content units at scale 2: the tap's 5,4 moved it 2.5,2; the drag adds 20,30.
		assertEquals(22.5f, tracker.getTransX(), 0.001f);
		assertEquals(32f, tracker.getTransY(), 0.001f);
	}
}
