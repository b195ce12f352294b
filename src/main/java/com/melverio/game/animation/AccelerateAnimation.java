/*
 * A Calculation whose step changes neither stub nor context and returns 0; its validation does
 * nothing.
 */
package com.melverio.game.animation;

public class AccelerateAnimation extends Calculation {

	protected float g = 0;

	@Override
	public int executeAnimation(AnimationStub anima,
			AnimationContext context, Step step) {

		return 0;
	}

	@Override
	public void vaildate(AnimationStub anima, AnimationContext context) {
		
	}

}
