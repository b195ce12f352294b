/*
 * One animation instance: a step counter, a status code, a delay and field indexes into an
 * AnimationContext, with animaref doing the per-step math. executeAnima first uses up any delay by
 * the step stride, then hands the stub, context and step to animaref. recycle puts every field
 * back to its constructor default so a cached instance can be reused.
 */
package com.melverio.game.animation;

import com.melverio.game.cache.ICacheable;

public class AnimationStub implements ICacheable{

	public static final int ANIMA_STAT_STOP = -1;
	public static final int ANIMA_STAT_HANGON = 0;
	public static final int ANIMA_STAT_RUNNING = 1;
	public static final int ANIMA_STAT_REMOVE = -2;

	/**
	 * Counting starts at 1, and recycle and reset both restore 1.
	 */
	protected int steps = 1;
	protected int stepmax = 0;

	protected int aspect = 0;

	protected boolean keepRunning = true;

	protected int[] fieldIndex = null;

	protected Calculation animaref = null;

	protected int stat = ANIMA_STAT_STOP;

	protected float delay = 0;

	public AnimationStub() {

	}

	public AnimationStub(int stepmax) {
		this.stepmax = stepmax;
	}

	public int getStepmax() {
		return stepmax;
	}

	public void setStepmax(int stepmax) {
		this.stepmax = stepmax;
	}

	protected void stepPass(int value) {
		steps += value;
	}

	public void stepPass() {
		stepPass(1);
	}

	public int getSteps() {
		return steps;
	}

	public void setSteps(int steps) {
		this.steps = steps;
	}

	public int getStat() {
		return stat;
	}

	public void setStat(int stat) {
		this.stat = stat;
	}

	public boolean isFinished() {
		// While keepRunning is true, the default, this never reports finished; otherwise it does
		// once steps exceed stepmax, so a stepmax of 3 needs steps to reach 4.
		return keepRunning ? false : getSteps() > getStepmax();
	}

	@Override
	public void recycle() {
		animaref = null;
		aspect = 0;
		delay = 0;
		fieldIndex = null;
		keepRunning = true;
		stat = ANIMA_STAT_STOP;
		stepmax = 0;
		steps = 1;
	}

	public void reset() {
		// Unlike recycle, this keeps animaref, fieldIndex, stepmax and aspect, and leaves the stub
		// hung on rather than stopped.
		setSteps(1);
		setStat(ANIMA_STAT_HANGON);
		delay = 0;
	}

	public void restart(){
		reset();
		start();
	}

	public void start() {
		setStat(ANIMA_STAT_RUNNING);
	}

	public void stop() {
		setStat(ANIMA_STAT_STOP);
	}

	public void executeAnima(AnimationContext context, Step step) {

		if (delay > 0) {
			// Example: a delay of 2.5 with stride 1 returns early twice (1.5, then 0.5), and on
			// the third call reaches -0.5, is clamped to 0 and runs in that same call.
			delay -= step.getStride();
			if (delay > 0) {
				return;
			}
			delay = 0;
		}
		// animaref must be set before the first run, and the result code it returns is dropped.
		animaref.executeAnimation(this, context, step);
	}

	public void hangon() {
		setStat(ANIMA_STAT_HANGON);
	}

	public boolean isRunning() {
		return getStat() == ANIMA_STAT_RUNNING;
	}

	public Calculation getAnimaref() {
		return animaref;
	}

	public void setAnimaRef(Calculation calculation) {
		this.animaref = calculation;
	}

	public float getDelay() {
		return delay;
	}

	public void setDelay(float delay) {
		this.delay = delay;
	}

	public void setFieldIndex(int[] index) {
		fieldIndex = index;
	}

	public int[] getFieldIndex() {
		return fieldIndex;
	}

	public int getAspect() {
		return aspect;
	}

	public void setAspect(int aspect) {
		this.aspect = aspect;
	}

}
