/*
 * Turns a stream of touch events into a pan/zoom transform and a gesture mode. processEvent must
 * receive each event in order and returns the mode. One finger drags the translation. A second
 * finger more than 10 pixels from the first starts a pinch zoom about their midpoint. Lifting a
 * drag decides between tap and end. Translation is kept in unscaled units, and the getters read
 * the state left by the last event.
 */
package touch;

import android.view.MotionEvent;

/**
 * Tracks a MotionEvent and updates the pan/zoom transform
 */
public final class GestureTracker {

	/**
	 * Holds one of the GESTURE_ constants; the value left by one event changes how the next event
	 * is handled.
	 */
	private int mode = 0;

	private float scaleX = 1.0f;
	private float scaleY = 1.0f;
	private float transX = 0.0f;
	private float transY = 0.0f;
	private float downX, downY;
	private float lastX, lastY;
	private float deltaX, deltaY;
	private float prevX, prevY;

	// Start state
	private long downTime;
	private float startTransX, startTransY;
	private float startScaleX, startScaleY;
	private float pinchSpan;
	private float maxMove;

	// Zoom state
	private float midX, midY;

	/**
	 * Distance between the first two pointers; it needs a wrapper that can read pointer index 1.
	 */
	private static float spacing(TouchEventCompat event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	public final float getScaleX() {
		return scaleX;
	}

	public final synchronized int processEvent(TouchEventCompat event, boolean canZoom) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downY = event.getY();
				prevX = downX;
				prevY = downY;
				downTime = System.currentTimeMillis();
				startTransX = transX;
				startTransY = transY;
				startScaleX = scaleX;
				startScaleY = scaleY;
				maxMove = 0;

				// A down that arrives while still in DRAG, with no move or up since, becomes
				// DRAG2; any other earlier mode restarts as DRAG.
				if (mode == GESTURE_DRAG) {
					mode = GESTURE_DRAG2;
				} else {
					mode = GESTURE_DRAG;
				}

				break;

			case MotionEvent.ACTION_MOVE:
				if (mode == GESTURE_DRAG || mode == GESTURE_DRAG2) {
					mode = GESTURE_DRAG2;
					float dx = event.getX() - downX;
					float dy = event.getY() - downY;
					// Dividing by the scale keeps the content under the finger: at scale 2, a
					// 100-pixel move shifts transX by 50.
					transX = startTransX + (dx / scaleX);
					transY = startTransY + (dy / scaleY);

					// This is the squared distance, so the tap limit of 100 below means less than
					// 10 pixels of movement.
					maxMove = Math.max(maxMove, (dx * dx) + (dy * dy));
				} else if (mode == GESTURE_ZOOM) {
					float newDist = spacing(event);
					// Spans of 10 pixels or less are ignored so the ratio never uses a tiny
					// distance.
					if (newDist > 10f && canZoom) {
						float scale = newDist / pinchSpan;
						scaleX = startScaleX * scale;
						scaleY = startScaleY * scale;
						// Shifts the translation so the pinch midpoint stays fixed. A midpoint of
						// 200 with a start scale of 1 and a new scale of 2 changes transX by 200/2
						// - 200/1 = -100.
						transX = startTransX + (midX / scaleX - midX / startScaleX);
						transY = startTransY + (midY / scaleY - midY / startScaleY);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				if (mode == GESTURE_DRAG2 || mode == GESTURE_DRAG) {
					lastX = event.getX(0);
					lastY = event.getY(0);

					// A tap needs under 10 pixels of movement and less than 500 ms since the down.
					if (maxMove < 100 && System.currentTimeMillis() - downTime < 500) {
						mode = GESTURE_TAP;
					} else {
						mode = GESTURE_END;
					}
				} else {
					// An up from zoom or from any mode other than a drag returns to NORMAL.
					mode = GESTURE_NORMAL;
				}
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				pinchSpan = spacing(event);
				if (pinchSpan > 10f) {
					downX = event.getX(0);
					downY = event.getY(0);
					startTransX = transX;
					startTransY = transY;
					startScaleX = scaleX;
					startScaleY = scaleY;
					midX = (event.getX(0) + event.getX(1)) * 0.5f;
					midY = (event.getY(0) + event.getY(1)) * 0.5f;
					mode = GESTURE_ZOOM;
				}
				break;
		}

		// The per-event delta uses the primary pointer and is updated on every action, including a
		// down, which has just reset prevX, so it gives 0.
		deltaX = event.getX() - prevX;
		deltaY = event.getY() - prevY;

		prevX = event.getX();
		prevY = event.getY();

		return mode;
	}

	public final void setTransform(float scaleX, float scaleY, float transX, float transY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.transX = transX;
		this.transY = transY;
	}

	public final float getScaleY() {
		return scaleY;
	}

	public final float getTransX() {
		return transX;
	}

	public final float getTransY() {
		return transY;
	}

	public final float getDownX() {
		return downX;
	}

	public final float getDownY() {
		return downY;
	}

	public final float getLastX() {
		return lastX;
	}

	public final float getLastY() {
		return lastY;
	}

	public final float getDeltaX() {
		return deltaX;
	}

	public final float getDeltaY() {
		return deltaY;
	}

	// Public Constants
	public static final int GESTURE_NORMAL = 0;
	public static final int GESTURE_DRAG = 1;
	public static final int GESTURE_DRAG2 = 2;
	public static final int GESTURE_ZOOM = 3;
	public static final int GESTURE_END = 4;
	public static final int GESTURE_TAP = 5;
}
