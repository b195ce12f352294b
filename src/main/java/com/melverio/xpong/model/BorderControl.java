/*
 * Moves an invisible control point under an applied acceleration with linear damping. Speed is
 * limited per axis and the position is clamped to a rectangle. applyAcclerate advances one Step,
 * reset returns to the origin at rest, and snap saves and restores position only. initRange should
 * run before the first step, because until then every bound is 0 and the point is held at (0, 0).
 */
package com.melverio.xpong.model;

import com.melverio.game.animation.AnimationStub;
import com.melverio.game.animation.Step;
import com.melverio.game.model.DrawAble;
import com.melverio.game.utils.MathUtil;
import com.melverio.game.view.ViewRender;
import com.melverio.xpong.GameConstant;

public class BorderControl  extends DrawAble{
	
	private static final long serialVersionUID = 8315526892629820878L;

	private float minx = 0;
	private float maxx = 0;
	
	private float miny = 0;
	private float maxy = 0;
	
	private float dampParam = 0;
	
	private float originx = 0;
	private float originy = 0;
	
	public BallSnap snap = null;
	
	
	public BorderControl(float dampParam, float originx, float originy){
		this.dampParam = dampParam;
		this.originx = originx;
		this.originy = originy;
		this.snap = new BallSnap();
	}
	
	public void initRange(float minx, float maxx, float miny, float maxy){
		this.minx = minx;
		this.maxx = maxx;
		
		this.miny = miny;
		this.maxy = maxy;
	}
	
	@Override
	public void reset(){
		setLeft(originx);
		setTop(originy);
		
		setSpeedx(0);
		setSpeedy(0);
	}
	
	public void applyAcclerate(float accx, float accy, Step step){
		
		float left = getLeft();
		float top = getTop();
		
		float speedx = getSpeedx();
		float speedy = getSpeedy();
		
		// The damping term opposes the current speed, so with zero input the speed decays toward
		// 0.
		float comAcc = accx - dampParam * speedx;
		float deltaSpeedX = comAcc * step.getStride();
		// The new speed is bounded through MathUtil.absMin against GameConstant.maxSpeedX.
		float newSpeedX = MathUtil.absMin(speedx + deltaSpeedX, GameConstant.maxSpeedX);
		
		// The offset uses the mean of the old and new speeds; for example, speed 2 rising to 4
		// over stride 0.5 moves the point by 1.5.
		float offsetx = (speedx + newSpeedX) / 2 * step.getStride();
		speedx = newSpeedX;
		
		left += offsetx;
		
		comAcc = accy - dampParam * speedy;
		float deltaSpeedY = comAcc * step.getStride();
		float newSpeedY = MathUtil.absMin(speedy + deltaSpeedY, GameConstant.maxSpeedY);
		
		float offsety = (speedy + newSpeedY) / 2 * step.getStride();
		speedy = newSpeedY;
		
		top += offsety;
		
		// At an edge the position is clamped and that axis's speed is zeroed, so the point does
		// not keep pressing into the wall.
		if(left < minx){
			left = minx;
			speedx = 0;
		}else if(left > maxx){
			left = maxx;
			speedx = 0;
		}
		
		if(top < miny){
			top = miny;
			speedy = 0;
		}else if(top > maxy){
			top = maxy;
			speedy = 0;
		}
		
		setSpeedx(speedx);
		setSpeedy(speedy);
		setLeft(left);
		setTop(top);
	}
	
	@Override
	public void drawing(ViewRender canvas) {
	}

	
	@Override
	public void onAspect(AnimationStub stub) {
		
	}

	@Override
	public void onAllAspects(AnimationStub stub) {
		
	}
	
	/**
	 * Only the position is stored; the speed is left as it is on restore.
	 */
	public void takeSnap(){
		snap.snapLeft = getLeft();
		snap.snapTop = getTop();
	}
	
	public void restoreSnap(){
		setLeft(snap.snapLeft);
		setTop(snap.snapTop);
	}


}
