/*
 * Base scoring target: a serializable drawable that stays active until touched. onTouch then
 * reports its position, degree and skinId to Game.addScore and deactivates it. skin and shape are
 * transient, so a deserialized target has both null and needs setSkin before drawing; skinId is
 * serialized. reset reactivates the target.
 */
package com.melverio.xpong.model.target;

import com.melverio.game.animation.AnimationStub;
import com.melverio.game.geometry.AbstractShape;
import com.melverio.game.model.DrawAble;
import com.melverio.game.skin.FrameSkin;
import com.melverio.game.view.ViewRender;
import com.melverio.xpong.Game;

import java.io.Serializable;

public class Target extends DrawAble implements Serializable {
	
	
	private static final long serialVersionUID = 6297337731819486930L;
	
	protected transient FrameSkin skin = null;
	
	public boolean active = true;
	
	protected int skinId = 0;

	protected transient AbstractShape shape = null;

	
	public final static int ANIMA_FADING = 0;
	
	public final static int ATTRIBUTE_UNMATCH = 0;
	public final static int ATTRIBUTE_MATCH = 1;
	
	public Target(){
		active = true;
	}

	/**
	 * Empty by default; subclasses may override these animation hooks.
	 */
	public void onAspect(AnimationStub stub) {
		
	}
	
	public void onAllAspects(AnimationStub stub) {
		
	}
	
	public void reset() {
		active = true;
	}
	
	public void onTouch(Game game) {
		game.addScore(this.getLeft(), this.getTop(), this.getDegree(), skinId);
		active = false;
	}

	/**
	 * Inactive targets are skipped, so a touched target disappears until reset or setActive(true).
	 */
	public void drawing(ViewRender canvas) {
		if(active){
			skin.drawF(canvas);
		}
	}
	
	public boolean isActive() {
		return active;
	}
	
	public void setActive(boolean active) {
		this.active = active;
	}

	public void setLeft(float left) {
		super.setLeft(left);
	}
	
	public int getSkinId() {
		return skinId;
	}

	public void setSkinId(int skinId) {
		this.skinId = skinId;
	}

	public AbstractShape getShape() {
		return shape;
	}

	public void setShape(AbstractShape shape) {
		this.shape = shape;
	}

	public void setSkin(FrameSkin skin) {
		this.skin = skin;
	}

	public FrameSkin getSkin(){
		return this.skin;
	}
}
