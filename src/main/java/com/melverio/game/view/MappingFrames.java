package com.melverio.game.view;

/**
 * Frames played in a given order: frame i is frames[order[i]], so a frame can repeat.
 */
public class MappingFrames extends Frames {

	protected int[] order = null;

	public MappingFrames(Frame[] frames, int[] order) {
		super(frames);
		this.order = order;
	}

	@Override
	public Frame getFrame(int index) {
		return frames[order[index]];
	}

	@Override
	public int getLength() {
		return order.length;
	}
}
