/*
 * Plays a frame sequence. The current frame number is read from float slot INDEX_OFFSETY, then
 * rounded and floored at 0. Once the number passes the last frame, nothing is drawn and
 * ANIMA_FRAME is stopped. active turns false when onAspect sees a stub that is no longer running.
 * transform adds a fixed offset after the base transform, and frames must be set before drawing.
 */
package com.melverio.xpong.model;

import com.melverio.game.animation.AnimationStub;
import com.melverio.game.model.DrawAble;
import com.melverio.game.view.Frames;
import com.melverio.game.view.ViewRender;

public class FrameDrawable extends DrawAble{
	
	private static final long serialVersionUID = -7627950270727767674L;
	public static final int ANIMA_FRAME = 0;

	public static final int INDEX_OFFSETY = 7;

	protected Frames frames = null;
	protected float offsetx = 0;
	protected float offsety = 0;
	public boolean active = true;
	
	@Override
	public void transform(ViewRender canvas){
		super.transform(canvas);
		canvas.offset(offsetx, offsety);
	}

	@Override
	public void drawing(ViewRender canvas) {
		float index = getFloat(INDEX_OFFSETY);
		
		// Math.round rounds half up, so 2.4 shows frame 2 and 2.5 shows frame 3.
		int indexI = Math.round(index);
		if(indexI < 0){
			indexI = 0;
		}
		int length =frames.getLength();
		if(indexI < length){
			canvas.drawBitmap(frames.getFrame(indexI));
		}else{
			stopAnima(ANIMA_FRAME);
		}
	}

	@Override
	public void onAllAspects(AnimationStub stub) {
	}

	@Override
	public void onAspect(AnimationStub stub) {
		if(!stub.isRunning()){
			active = false;
		}
	}
	
	public void setFrameIndex(float start){
		setFloat(INDEX_OFFSETY, start);
	}

	public Frames getFrames() {
		return frames;
	}

	public void setFrames(Frames frames) {
		this.frames = frames;
	}

	public float getOffsetx() {
		return offsetx;
	}

	public void setOffsetx(float offsetx) {
		this.offsetx = offsetx;
	}

	public float getOffsety() {
		return offsety;
	}

	public void setOffsety(float offsety) {
		this.offsety = offsety;
	}

	public void setOffset(float offsetx, float offsety) {
		this.offsetx = offsetx;
		this.offsety = offsety;
	}

}
