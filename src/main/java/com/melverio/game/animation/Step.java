package com.melverio.game.animation;

import android.os.SystemClock;

/**
 * Frame clock. The stride is the time between the last two updates, counted in units of the
 * length given to the constructor (50 ms: a frame 100 ms after the last has stride 2), on the
 * uptime clock.
 */
public class Step {

	protected long unit = 0;
	protected long last = 0;
	protected float stride = 1;

	public Step(long unit) {
		this.unit = unit;
	}

	/**
	 * Starts counting from now.
	 */
	public void init() {
		last = SystemClock.uptimeMillis();
	}

	public void updateStride() {
		long now = SystemClock.uptimeMillis();
		stride = (float) (now - last) / unit;
		last = now;
	}

	public void setStride(float stride) {
		this.stride = stride;
	}

	public float getStride() {
		return stride;
	}
}
