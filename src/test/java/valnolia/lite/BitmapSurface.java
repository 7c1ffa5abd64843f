package valnolia.lite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Consumer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Host stand-in: Robolectric's SurfaceHolder hands out no canvas. This one backs the surface with a
 * Bitmap, locked while the game thread draws, so the start can read what the surface shows.
 */
@Implements(SurfaceView.class)
public class BitmapSurface extends ShadowSurfaceView {
	private final Holder holder = new Holder();

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		return holder;
	}

	public Holder surface() {
		return holder;
	}

	public static final class Holder extends FakeSurfaceHolder {
		private final ReentrantLock lock = new ReentrantLock();
		private Bitmap frame;
		volatile int posted;
		/** Reads each frame as the game thread posts it (Host.everyFrame), or null. */
		volatile Consumer<Bitmap> onPost;

		void resize(int width, int height) {
			lock.lock();
			try {
				frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			} finally {
				lock.unlock();
			}
		}

		@Override
		public Canvas lockCanvas() {
			lock.lock();
			if (frame == null) {
				lock.unlock();
				return null;
			}
			return new Canvas(frame);
		}

		@Override
		public Canvas lockCanvas(Rect dirty) {
			return lockCanvas();
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			Consumer<Bitmap> check = onPost;
			if (check != null) {
				check.accept(frame);
			}
			posted++;
			lock.unlock();
		}

		@Override
		public Rect getSurfaceFrame() {
			return frame == null ? new Rect() : new Rect(0, 0, frame.getWidth(), frame.getHeight());
		}

		/** A copy of what the surface shows now. */
		public Bitmap snapshot() {
			lock.lock();
			try {
				return frame.copy(Bitmap.Config.ARGB_8888, false);
			} finally {
				lock.unlock();
			}
		}
	}
}
