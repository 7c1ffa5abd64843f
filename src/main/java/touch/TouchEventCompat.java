package touch;

import android.view.MotionEvent;

/**
 * Single-pointer access to a {@link MotionEvent}.
 */
public class TouchEventCompat {
	/**
	 * Cleared after the first VerifyError, so later events skip the multi-pointer attempt and
	 * build the single-pointer wrapper directly.
	 */
	private static boolean useMultiTouch = true;

	protected MotionEvent event;

	protected TouchEventCompat(MotionEvent event) {
		this.event = event;
	}

	/**
	 * @return a multi-pointer wrapper if the device supports it, a single-pointer one otherwise.
	 */
	public static TouchEventCompat create(MotionEvent event) {
		// Check if multi-touch is supported
		if (useMultiTouch) {
			// A VerifyError while building the multi-pointer wrapper turns multi-touch off for
			// every later call, not just this one.
			try {
				return new MultiTouchEventCompat(event);
			} catch (VerifyError e) {
				// Follow through, falling back to regular touch
				useMultiTouch = false;
			}
		}

		// Multi-touch is not supported, use regular touch events
		return new TouchEventCompat(event);
	}

	private static void checkPointerIndex(int pointerIndex) {
		// Any index above 0 throws, since this wrapper can only read the event's primary pointer.
		if (pointerIndex > 0) {
			throw new IllegalArgumentException("Invalid pointer index for Donut/Cupcake");
		}
	}

	public float getX(int pointerIndex) {
		checkPointerIndex(pointerIndex);
		return event.getX();
	}

	public final int getAction() {
		return event.getAction();
	}

	public final float getX() {
		return event.getX();
	}

	public float getY(int pointerIndex) {
		checkPointerIndex(pointerIndex);
		return event.getY();
	}

	public final float getY() {
		return event.getY();
	}
}
