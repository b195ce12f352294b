/*
 * Replays one Step for the ball as several smaller sub-steps. load sets the sub-stride to the
 * stride divided by steps and restores the ball's snapshot. Each netxSlide then saves a snapshot
 * and moves the ball by velocity times sub-stride, hasNext stays true until steps slides have run,
 * and finish resets the count. setSteps needs a positive count before load.
 */
package com.melverio.xpong.model;

import com.melverio.game.animation.Step;

public class SlowMotion {
	private int steps = 0;

	private int stepIndex = 0;
	
	private Ball ball = null;

	private float substepStrid = 0;
	
	public SlowMotion(Ball ball){
		this.ball = ball;
	}
	
	public void load(Step step){
		substepStrid = step.getStride() / steps;
		ball.restoreSnap();
	}
	
	public boolean hasNext(){
		return (stepIndex < steps);
	}
	
	public void netxSlide(){

		// Saving the snapshot first lets a later restoreSnap return the ball to where it was
		// before this slide; for example, stride 1, 4 steps and speedx 8 move the ball 2 per
		// slide.
		ball.takeSnap();
		float offsetx = ball.getSpeedx() * substepStrid;
		
		float offsety = ball.getSpeedy() * substepStrid;
		
		ball.offsetBase(offsetx, offsety);
		stepIndex++;
	}
	
	public void finish(){
		stepIndex = 0;
	}

	public void setSteps(int steps){
		this.steps = steps;
	}
}
