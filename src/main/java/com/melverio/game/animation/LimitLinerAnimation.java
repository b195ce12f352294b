/*
 * Moves a float value toward an end point by speed times stride each step, and stops the stub once
 * the value passes that end. Every parameter is found by going through the stub's fieldIndex and
 * then into the context's slots.
 */
package com.melverio.game.animation;

public class LimitLinerAnimation extends Calculation {

	/**
	 * parameter
	 */

	public static final int PARAM_BEGIN = 0;// float
	public static final int PARAM_END = 1;// float
	public static final int PARAM_SPEED = 2;// float

	/**
	 * status
	 */
	public static final int PARAM_VALUE = 3;// float

	@Override
	public int executeAnimation(AnimationStub anima,
			AnimationContext context, Step step) {

		int[] index = anima.getFieldIndex();
		float start = context.getFloat(index[PARAM_BEGIN]);
		float theend = context.getFloat(index[PARAM_END]);
		float speed = context.getFloat(index[PARAM_SPEED]);

		// Example: a speed of 0.1 with stride 2 gives a delta of 0.2.
		float delta = speed * step.getStride();
		float current = context.getFloat(index[PARAM_VALUE]);

		current += delta;

		// The direction comes from begin versus end. The value may overshoot: with begin 0, end 1,
		// value 0.95 and delta 0.2, it stores 1.15 and stops the stub. When begin equals end,
		// neither branch stops it here.
		if (start > theend) {// fade out
			if (current < theend) {
				anima.stop();
			}
		} else if (start < theend) {
			if (current > theend) {
				anima.stop();
			}
		}
		// The value is written even on the step that stops the stub.
		context.setFloat(index[PARAM_VALUE], current);
		return Calculation.ANIMA_ACT_OK;
	}
	
	public static void reset(float alpha,float target) {
		
	}

	@Override
	public void vaildate(AnimationStub anima, AnimationContext context) {
		int[] index = anima.getFieldIndex();
		float speed = context.getFloat(index[PARAM_SPEED]);
		float start = context.getFloat(index[PARAM_BEGIN]);
		float theend = context.getFloat(index[PARAM_END]);

		// The speed's sign must point from begin toward end, or this throws; a begin equal to end
		// stops the stub at once.
		if (start < theend) {
			if (speed <= 0) {
				throw new RuntimeException(
						"FadeAnimation.invalide argument, start < end with speed<=0");
			}
		} else if (start > theend) {
			if (speed >= 0) {
				throw new RuntimeException(
						"FadeAnimation.invalide argument, start > end with speed>=0");
			}
		} else {
			anima.stop();
		}
	}

	/**
	 * index is the stub's id in the context. PARAM_VALUE is left untouched, so the motion
	 * continues from whatever that slot already holds.
	 */
	public static void start(AnimationContext context, int index,
			float start, float end, float speed) {
		AnimationStub anima = context.getAnima(index);
		int[] fieldIndex = anima.getFieldIndex();
		context.setFloat(fieldIndex[PARAM_BEGIN], start);
		context.setFloat(fieldIndex[PARAM_END], end);
		context.setFloat(fieldIndex[PARAM_SPEED], speed);
		anima.start();
	}

}
