/*
 * A target that, when touched, grants a bonus to the game instead of adding score, and draws
 * itself faded by its current alpha. onTouch dispatches on bounusType. BOUNES_DOUBLE calls
 * doubleScoreMul and BOUNES_HP adds one HP, both at the target's position. Any other value grants
 * nothing, and the target is deactivated in every case.
 */
package com.melverio.xpong.model.target;

import com.melverio.game.view.ViewRender;
import com.melverio.xpong.Game;
import com.melverio.xpong.GameConstant;

public class BonusTarget extends Target {
	
	private static final long serialVersionUID = 1665562394460728417L;
	
	protected int fadingIndex = 0;
	
	protected float stride = 0;
	
	public final static int BOUNES_DOUBLE = 0;
	public final static int BOUNES_HP = 1;
	
	/**
	 * -1 matches neither bonus constant, so touching a target built with the no-arg constructor
	 * only deactivates it.
	 */
	protected int bounusType = -1;
	public long lastactive = 0;
	
	public BonusTarget() {
		
	}
	
	public BonusTarget(int bonus) {
		bounusType = bonus;
	}
	
	public void onTouch(Game game) {
		switch (bounusType)
		{
		case BOUNES_DOUBLE:
			game.doubleScoreMul(getLeft(), getTop());
			break;
		case BOUNES_HP:
			game.addHP(getLeft(), getTop(), 1);
			break;
		}
		active = false;
	}
	
	public void drawing(ViewRender canvas) {
		// Alpha is rounded, then clamped to 0..GameConstant.opacity; e.g. -0.4 rounds to 0, and
		// any value above opacity is cut down to it.
		int a = Math.round(getAlpha());
		if (a < 0) {
			a = 0;
		} else if (a > GameConstant.opacity) {
			a = GameConstant.opacity;
		}
		
		canvas.setAlpha(a);
		skin.drawF(canvas);
		
		// Restores full opacity so later draws on the shared canvas are not faded.
		canvas.setAlpha(GameConstant.opacity);
	}

	public int getBounusType() {
		return bounusType;
	}

	public void setBounusType(int bounusType) {
		this.bounusType = bounusType;
	}


	/**
	 * restore copies the data array but not position; init copies left, top and degree but not
	 * data.
	 */
	public void restore(BonusTarget bonus){
		this.bounusType = bonus.bounusType;
		this.stride = bonus.stride;
		this.skinId = bonus.skinId;
		
		System.arraycopy(bonus.data, 0, this.data, 0, data.length);
	}

	public void init(BonusTarget bonus){
		this.bounusType = bonus.bounusType;
		this.stride = bonus.stride;
		this.skinId = bonus.skinId;
		this.setLeft(bonus.getLeft());
		this.setTop(bonus.getTop());
		this.setDegree(bonus.getDegree());
	}

	public int getFadingIndex() {
		return fadingIndex;
	}

	public void setFadingIndex(int fadingIndex) {
		this.fadingIndex = fadingIndex;
	}

	public float getStride() {
		return stride;
	}


	public void setStride(float stride) {
		this.stride = stride;
	}
}
