/*
 * Reads any pointer index directly from the MotionEvent, which lets the tracker's pinch code use
 * the second pointer.
 */
package touch;

import android.view.MotionEvent;

/**
 * Multi-pointer implementation
 */
public final class MultiTouchEventCompat extends TouchEventCompat {
	protected MultiTouchEventCompat(MotionEvent event) {
		super(event);
	}

	@Override
	public final float getX(int pointerIndex) {
		return event.getX(pointerIndex);
	}

	@Override
	public final float getY(int pointerIndex) {
		return event.getY(pointerIndex);
	}
}
