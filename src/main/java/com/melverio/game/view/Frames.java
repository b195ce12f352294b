package com.melverio.game.view;

/**
 * An ordered set of frames, such as the ten digits or the steps of an explosion.
 */
public class Frames {

	protected Frame[] frames = null;

	public Frames(Frame[] frames) {
		this.frames = frames;
	}

	public Frame getFrame(int index) {
		return frames[index];
	}

	public int getLength() {
		return frames.length;
	}

	public void release() {
		for (int i = 0; i < frames.length; i++) {
			frames[i].release();
		}
	}
}
