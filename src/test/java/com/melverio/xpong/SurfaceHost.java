package com.melverio.xpong;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Plays the host's part for a SurfaceView: its holder draws on an 800x480 bitmap and counts the
 * frames posted. The callbacks are driven by the test, which may also leave the surface invalid
 * for some frames, slow every frame down, or take the surface away while a frame is drawn.
 */
@Implements(SurfaceView.class)
public class SurfaceHost extends ShadowSurfaceView {

	public static final Bitmap screen = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);

	public static volatile int frames = 0;

	/** Frames for which lockCanvas gives null, as on a surface that is not valid. */
	public static volatile int invalidFrames = 0;

	/** Real time each frame takes from lockCanvas on. */
	public static volatile long frameMillis = 0;

	/** Makes the next lockCanvas report the surface destroyed before it hands out the canvas. */
	public static volatile boolean destroyOnLock = false;

	/** Canvases locked and not yet posted, and the most of them at one time. */
	public static final AtomicInteger drawing = new AtomicInteger();
	public static volatile int mostDrawing = 0;

	private final Holder holder = new Holder();

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		return holder;
	}

	public static class Holder extends FakeSurfaceHolder {

		@Override
		public Canvas lockCanvas(Rect dirty) {
			if (invalidFrames > 0) {
				invalidFrames--;
				return null;
			}
			if (destroyOnLock) {
				destroyOnLock = false;
				destroy();
			}
			mostDrawing = Math.max(mostDrawing, drawing.incrementAndGet());
			long end = System.nanoTime() + frameMillis * 1000000;
			while (System.nanoTime() < end) {
				// a frame busy drawing
			}
			return new Canvas(screen);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			drawing.decrementAndGet();
			frames++;
		}

		public void create() {
			for (SurfaceHolder.Callback callback : getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
				callback.surfaceCreated(this);
			}
		}

		public void destroy() {
			for (SurfaceHolder.Callback callback : getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
				callback.surfaceDestroyed(this);
			}
		}
	}
}
