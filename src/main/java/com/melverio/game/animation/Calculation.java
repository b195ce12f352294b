/*
 * Base for per-step animation math: executeAnimation advances one stub's values in a context, and
 * vaildate checks their parameters.
 */
package com.melverio.game.animation;

public abstract class Calculation {

	public static final int ANIMA_ACT_OK = 2;
	public static final int ANIMA_ACT_EXP = -2;

	public abstract int executeAnimation(AnimationStub anima,
			AnimationContext context, Step step);

	public abstract void vaildate(AnimationStub anima, AnimationContext context);

}
