/*
 * Moves two independent float positions on each step, each by its own speed times stride; in each
 * pair the speed slot comes before the position slot. Nothing here stops the stub, and its
 * validation accepts any values.
 */
package com.melverio.game.animation;

public class MovingAnimation extends Calculation {

	/**
	 * parameter
	 */

	public static final int PARAM_SPEED_0 = 0;// float
	public static final int PARAM_POSITION_0 = 1;// float
	public static final int PARAM_SPEED_1 = 2;// float
	public static final int PARAM_POSITION_1 = 3;// float

	@Override
	public int executeAnimation(AnimationStub anima,
			AnimationContext context, Step step) {

		int[] index = anima.getFieldIndex();
		float speed0 = context.getFloat(index[PARAM_SPEED_0]);
		float position0 = context.getFloat(index[PARAM_POSITION_0]);
		float delta0 = speed0 * step.getStride();
		context.setFloat(index[PARAM_POSITION_0], delta0 + position0);

		float speed1 = context.getFloat(index[PARAM_SPEED_1]);
		float position1 = context.getFloat(index[PARAM_POSITION_1]);
		float delta1 = speed1 * step.getStride();
		context.setFloat(index[PARAM_POSITION_1], delta1 + position1);

		return Calculation.ANIMA_ACT_OK;
	}

	@Override
	public void vaildate(AnimationStub anima, AnimationContext context) {

	}

}
