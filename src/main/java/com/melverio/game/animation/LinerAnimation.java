/*
 * Moves one float position by speed times stride on each step, with no limit, and never stops its
 * stub. Example: position 10, speed -0.5 and stride 2 give 9. start writes position and speed
 * through the stub's fieldIndex, then marks the stub running.
 */
package com.melverio.game.animation;

public class LinerAnimation extends Calculation {
	
	/**
	 * parameter
	 */

	public static final int PARAM_POSITION = 0;// float
	public static final int PARAM_SPEED = 1;// float

	@Override
	public int executeAnimation(AnimationStub anima,
			AnimationContext context, Step step) {

		int[] index = anima.getFieldIndex();
		float speed = context.getFloat(index[PARAM_SPEED]);
		float position = context.getFloat(index[PARAM_POSITION]);
		float delta = speed * step.getStride();
		
		context.setFloat(index[PARAM_POSITION], position + delta);
		

		return Calculation.ANIMA_ACT_OK;
	}
	
	public static void reset(float alpha,float target) {
		
	}

	@Override
	public void vaildate(AnimationStub anima, AnimationContext context) {

	}

	public static void start(AnimationContext context, int index, float position, float speed) {
		AnimationStub anima = context.getAnima(index);
		int[] fieldIndex = anima.getFieldIndex();
		context.setFloat(fieldIndex[PARAM_POSITION], position);
		context.setFloat(fieldIndex[PARAM_SPEED], speed);
		anima.start();
	}

}
