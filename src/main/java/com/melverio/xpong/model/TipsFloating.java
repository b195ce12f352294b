/*
 * A base for fading tips. drawing paints skin with the current alpha, rounded and floored at 0,
 * then resets the canvas to GameConstant.opacity. When the ANIMA_FADING stub stops, the
 * ANIMA_OFFSET animation is stopped and active becomes false. Subclasses choose what skin draws
 * through setFrameskin or their own setter.
 */
package com.melverio.xpong.model;

import com.melverio.game.animation.AnimationStub;
import com.melverio.game.model.DrawAble;
import com.melverio.game.skin.AbstractSkin;
import com.melverio.game.skin.FrameSkin;
import com.melverio.game.view.ViewRender;
import com.melverio.xpong.GameConstant;

public abstract class TipsFloating extends DrawAble{

	private static final long serialVersionUID = 7708229124198035633L;

	public static final int ANIMA_FADING = 0;
	public static final int ANIMA_OFFSET = 1;

	
	/**
	 * skin is what gets drawn; frameskin only backs its getter, and setFrameskin keeps the two the
	 * same.
	 */
	protected AbstractSkin skin = null;
	protected FrameSkin frameskin = null;
	
	public boolean active = true;

	
	
	@Override
	public void drawing(ViewRender canvas) {
		float alpha = getAlpha();
		int alphaValue = Math.round(alpha);
		// For example, -0.4 rounds to 0 and -0.6 rounds to -1, which is then raised to 0.
		if(alphaValue < 0){
			alphaValue = 0;
		}
		canvas.setAlpha(alphaValue);
		skin.drawF(canvas);
		
		canvas.setAlpha(GameConstant.opacity);
	}

	@Override
	public void onAllAspects(AnimationStub stub) {
	}

	@Override
	public void onAspect(AnimationStub stub) {
		if(!stub.isRunning() && (stub.getAspect() == ANIMA_FADING )){
			stopAnima(ANIMA_OFFSET);
			active = false;
		}
	}

	public FrameSkin getFrameskin() {
		return frameskin;
	}

	public void setFrameskin(FrameSkin frameskin) {
		this.skin = frameskin;
		this.frameskin = frameskin;
	}
	
}
