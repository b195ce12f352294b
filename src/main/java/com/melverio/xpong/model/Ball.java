/*
 * A ball that draws its skin at its own position and keeps its movement state in DrawAble's speedx
 * and speedy. It also holds a scalar speed and a speedScale, which Border.rebound uses to turn a
 * contact vector into a new velocity. Four keepTouch flags, indexed by border index, mark which
 * borders are currently in contact. The BallSnap in snap stores position and velocity through
 * takeSnap and restoreSnap. startMoving sets the velocity and starts the ANIMA_MOVING animation,
 * while reset stops that animation and clears velocity, speed, angle and all flags.
 */
package com.melverio.xpong.model;

import com.melverio.game.animation.AnimationStub;
import com.melverio.game.geometry.AbstractShape;
import com.melverio.game.model.DrawAble;
import com.melverio.game.skin.FrameSkin;
import com.melverio.game.view.ViewRender;
import com.melverio.xpong.GameConstant;

public class Ball extends DrawAble {

	private static final long serialVersionUID = 177091354073457995L;
	
	public static final int ANIMA_MOVING = 0;
	
	private FrameSkin ballSkin = null;
	private float speed = 0;
	private float speedScale = 0;
	private float angle = 0;
	/**
	 * One flag per border index, so border indices must be 0 to 3; a set flag stops that border
	 * from rebounding the ball again until the ball leaves contact.
	 */
	private boolean[] keepTouch = null;
	
	protected BallSnap snap = null;
	
	protected AbstractShape shape = null;
	
	public Ball(FrameSkin ballSkin, AbstractShape shape) {
		this.ballSkin = ballSkin;
		keepTouch = new boolean[4];
		
		this.snap = new BallSnap();
		this.shape = shape;
	}
	
	public void setKeepTouch(int index, boolean touch){
		keepTouch[index] = touch;
	}
	
	public boolean isKeepTouch(int index){
		return keepTouch[index];
	}
	
	public void setSpeed(float speed){
		this.speed = speed;
		// speedScale turns a vector of length minDistance into one of length speed; for example,
		// speed 8 with a minDistance of 16 gives 0.5.
		this.speedScale = speed / GameConstant.minDistance;
	}
	
	@Override
	public void setSpeedy (float speedy){
		super.setSpeedy(speedy);
		
	}

	@Override
	public void drawing(ViewRender canvas) {
		canvas.resetOffset();
		canvas.offset(getLeft(), getTop());
		ballSkin.drawF(canvas);
	}
	

	@Override
	public void onAspect(AnimationStub stub) {
		
	}

	@Override
	public void onAllAspects(AnimationStub stub) {
	
	}
	
	@Override
	public void reset(){
		AnimationStub moving = getAnima(ANIMA_MOVING);
		moving.stop();
		setSpeedx(0);
		setSpeedy(0);
		this.speed = 0;
		this.angle = 0;
		
		for(int i=0; i< 4; i++){
			keepTouch[i] = false;
		}
	}
	
	/**
	 * Fills the caller's snapshot; takeSnap passes the ball's own snap field.
	 */
	public void taskSnap(BallSnap snap){
		snap.snapLeft = getLeft();
		snap.snapTop = getTop();
		snap.snapSpeedX = getSpeedx();
		snap.snapSpeedY = getSpeedy();
	}
	
	public void takeSnap(){
		taskSnap(snap);
	}
	
	public void restoreSnap(BallSnap snap){
		setLeft(snap.snapLeft);
		setTop(snap.snapTop);
		setSpeedx(snap.snapSpeedX);
		setSpeedy(snap.snapSpeedY);
	}
	
	public void restoreSnap(){
		restoreSnap(snap);
	}
	

	public void startMoving(float speedx, float speedy){
		setSpeedx(speedx);
		setSpeedy(speedy);		
		startAnima(ANIMA_MOVING);
	}

	public float getSpeedScale() {
		return speedScale;
	}

	public void setSpeedScale(float speedScale) {
		this.speedScale = speedScale;
	}

	
	public BallSnap getSnap() {
		return snap;
	}

	public float getAngle() {
		return angle;
	}

	public void setAngle(float angle) {
		this.angle = angle;
	}

	public float getSpeed() {
		return speed;
	}

	public AbstractShape getShape() {
		return shape;
	}

	public void setShape(AbstractShape shape) {
		this.shape = shape;
	}
	
	
	
	
}
