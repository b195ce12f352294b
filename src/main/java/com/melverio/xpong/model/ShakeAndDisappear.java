/*
 * A one-shot effect that draws a skin at a position and angle set by init. It fades with the
 * animated alpha and shifts vertically by float slot INDEX_OFFSETY. The canvas alpha is set from
 * the rounded alpha, floored at 0, and restored to GameConstant.opacity after drawing. When the
 * fading animation stops, the shake animation is stopped and active becomes false.
 */
package com.melverio.xpong.model;

import com.melverio.game.animation.AnimationStub;
import com.melverio.game.model.DrawAble;
import com.melverio.game.skin.FrameSkin;
import com.melverio.game.view.ViewRender;
import com.melverio.xpong.GameConstant;

public class ShakeAndDisappear extends DrawAble{
	

	private static final long serialVersionUID = 5779521525890765553L;

	public static final int ANIMA_FADING = 0;
	public static final int ANIMA_SHAKE = 1;
	
	public static final int INDEX_OFFSETY = 7;
	
	private FrameSkin shakeSkin = null;

	public int shakeIndex = 0;
	
	public boolean active = true;

	public ShakeAndDisappear(){
		super();
		shakeIndex = 0;
	}
	
	public void init(float x, float y, float degree, FrameSkin shakeSkin){
		setLeft(x);
		setTop(y);
		setDegree(degree);
		this.shakeSkin = shakeSkin;
	}
	
	@Override
	public void transform(ViewRender canvas){
		super.transform(canvas);
		canvas.offset(0, getFloat(INDEX_OFFSETY));
	}
	
	@Override
	public void drawing(ViewRender canvas) {
		float alpha = getAlpha();
		int alphaValue = Math.round(alpha);
		if(alphaValue < 0){
			alphaValue = 0;
		}
		canvas.setAlpha(alphaValue);
		shakeSkin.drawF(canvas);
		// Restoring opacity keeps later drawables on the same canvas from inheriting this effect's
		// transparency.
		canvas.setAlpha(GameConstant.opacity);
	}

	@Override
	public void onAspect(AnimationStub stub) {
		// Only the end of the fading animation ends the effect; the shake stopping alone leaves it
		// active.
		if(!stub.isRunning() && (stub.getAspect() == ANIMA_FADING)){
			stopAnima(ANIMA_SHAKE);
			active = false;
		}
	}

	@Override
	public void onAllAspects(AnimationStub stub) {
		
	}

	
	
    public FrameSkin getShakeSkin() {
        return shakeSkin;
    }

    
    public void setShakeSkin(FrameSkin shakeSkin) {
        this.shakeSkin = shakeSkin;
    }
	
	
}
