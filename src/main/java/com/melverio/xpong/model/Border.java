/*
 * A border piece that bounces the ball away from its center point. Setting left or top also moves
 * centerx and centery by the fixed offsets. rebound and getDistance apply the same filters in
 * order: projection on the border's axis, a per-axis gap check, then the squared distance. rebound
 * then pushes the ball onto the circle of radius minDistance and points its velocity outward. on()
 * lights the skin for a number of draw calls.
 */
package com.melverio.xpong.model;

import android.util.FloatMath;

import com.melverio.game.animation.AnimationStub;
import com.melverio.game.model.DrawAble;
import com.melverio.game.skin.SwitchSkin;
import com.melverio.game.view.ViewRender;
import com.melverio.xpong.GameConstant;

public class Border extends DrawAble{

	private static final long serialVersionUID = 2791754732069800847L;

	public static final int ALINE_X = 0;
	public static final int ALINE_Y = 1;
	
	/**
	 * Selects which ball coordinate isProjectionCover tests; any value other than ALINE_X or
	 * ALINE_Y makes it return false, so rebound never fires.
	 */
	private int aline = -1;
	private int index = -1;
	private float centerOffsetX = 0;
	private float centerOffsetY = 0;
	private float centerx = 0;
	private float centery = 0;
	private SwitchSkin skin = null;

	private int onlasting = 0;
	
	
	
	public Border(SwitchSkin skin, int index, int aline, float offsetx, float offsety){
		super();
		centerOffsetX = offsetx;
		centerOffsetY = offsety;
		this.skin = skin;
		this.index = index;
		this.aline = aline;
	}
	
	public void applyX(float x){
		setLeft(x);
	}
	
	public void applyY(float y){
		setTop(y);
	}
	
	@Override
	public void setTop(float top){
		// Overriding the setters keeps the center in step with every move, including those made
		// through applyX and applyY.
		centery = centerOffsetY + top;
		super.setTop(top);
	}
	
	@Override
	public void setLeft(float left){
		centerx = centerOffsetX + left;
		super.setLeft(left);
	}
	
	public float getCenterx(){
		return centerx;
	}
	
	public float getCentery(){
		return centery;
	}

	public boolean rebound(Ball ball){
		
		float ballleft = ball.getLeft();
		float balltop = ball.getTop();
		// Each rejecting exit clears this border's keepTouch flag, so the ball can bounce again on
		// its next contact.
		if(!isProjectionCover(ballleft, balltop)){
			ball.setKeepTouch(index,false);
			return false;
		}
		
		float gapx = ballleft - centerx;		
		// The per-axis checks reject far balls cheaply before the squared distance is computed.
		if(Math.abs(gapx) > GameConstant.minDistance){
			ball.setKeepTouch(index,false);
			return false;
		}
		
		float gapy = balltop - centery;		
		if(Math.abs(gapy) > GameConstant.minDistance){
			ball.setKeepTouch(index,false);
			return false;
		}
		
		float disSqur = (gapx) * (gapx) + (gapy) * (gapy);
		if(disSqur > GameConstant.minDistanceSqur){
			ball.setKeepTouch(index,false);
			return false;
		}
		
		if(disSqur < 4){// centers nearly coincide, no usable direction
			return false;
		}
		
		if(!ball.isKeepTouch(index)){
			
			// Worked case with minDistance 16: a gap of (6, 8) gives dis 10 and scale 1.6, so the
			// ball is set at (9.6, 12.8) from the center; with speedScale 0.5 its velocity becomes
			// (4.8, 6.4), whose length is 8. The outgoing direction is always away from the
			// center, whatever the incoming direction was.
			float dis = FloatMath.sqrt(disSqur);
			float scale = (GameConstant.minDistance / dis);
			
			float verX = (ball.getLeft() - centerx) * scale;
			float verY = (ball.getTop() - centery) * scale;
			
			ball.setLeft(centerx + verX);
			ball.setTop(centery + verY);
			
			float speedScale = ball.getSpeedScale();
			verX *= speedScale;
			verY *= speedScale;
			
			ball.setSpeedx(verX);
			ball.setSpeedy(verY);
			
			// Without this flag the ball, still inside the radius on later frames, would be pushed
			// and redirected again on each one.
			ball.setKeepTouch(index,true);
			
			return true;
		}
		return false;
	}
	
	/**
	 * Runs the same tests as rebound without touching the ball, returning either the squared
	 * distance or invalideDistanceSqur.
	 */
	public float getDistance(float ballleft, float balltop){
		if(!isProjectionCover(ballleft, balltop)){
			return GameConstant.invalideDistanceSqur;
		}
		
		float gapx = ballleft - centerx;		
		if(Math.abs(gapx) > GameConstant.minDistance){
			return GameConstant.invalideDistanceSqur;
		}
		
		float gapy = balltop - centery;		
		if(Math.abs(gapy) > GameConstant.minDistance){
			return GameConstant.invalideDistanceSqur;
		}
		
		float disSqur = (gapx) * (gapx) + (gapy) * (gapy);
		if(disSqur > GameConstant.minDistanceSqur){
			return GameConstant.invalideDistanceSqur;
		}
		
		return disSqur;
	}
	
	public boolean isProjectionCover(float ballleft, float balltop){
		boolean cover = false;
		float left = getLeft();
		float top = getTop();
		
		switch(aline){
		case ALINE_X:

			// For ALINE_X the ball's left must lie within projectionHalfWidth of the border's
			// left; both bounds are inclusive.
			float minProj = left - GameConstant.projectionHalfWidth;
			
			if(ballleft < minProj){
				return false;
			}
			
			float maxProj = left + GameConstant.projectionHalfWidth;
			
			if(ballleft > maxProj){
				return false;
			}
			cover = true;
			
			break;
		case ALINE_Y:
			
			minProj = top - GameConstant.projectionHalfWidth;
			
			if(balltop < minProj){
				return false;
			}

			maxProj = top + GameConstant.projectionHalfWidth;
			
			if(balltop > maxProj){
				return false;
			}
			cover = true;
			break;
		}
		return cover;
	}
	
	@Override
	public void drawing(ViewRender canvas) {	
		// onlasting counts down once per draw call while the skin stays on.
		if(onlasting > 0){
			onlasting--;
			skin.on();
		}else{
			skin.off();
		}
		skin.drawF(canvas);
	}
	
	public void on(){
		onlasting = GameConstant.borderHightLight;
	}

	@Override
	public void onAspect(AnimationStub stub) {
		
	}

	@Override
	public void onAllAspects(AnimationStub stub) {
		
	}
	
	@Override
	public void reset(){
		onlasting = 0;
	}

	public int getIndex() {
		return index;
	}
	
}
