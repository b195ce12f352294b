/*
 * A two-state lamp that switches its skin between an "on" frame and an "off" frame and draws
 * whichever was last chosen. The constructor does not pick a frame; on or off does.
 */
package com.melverio.xpong.model;

import com.melverio.game.animation.AnimationStub;
import com.melverio.game.model.DrawAble;
import com.melverio.game.skin.FrameSkin;
import com.melverio.game.view.Frame;
import com.melverio.game.view.ViewRender;

public class LifePoint extends DrawAble{

	private static final long serialVersionUID = -6137904643510963879L;

	
	private FrameSkin lampskin = null;
	private Frame lampOn = null;
	private Frame lampOff = null; 
	
	public LifePoint(FrameSkin skin, Frame lampon, Frame lampoff){
		super();
		lampskin = skin;
		lampOn = lampon;
		lampOff = lampoff;
	}
	
	public void on(){
		lampskin.init(lampOn);
		
	}

	public void off(){
		lampskin.init(lampOff);
	}
	
	@Override
	public void drawing(ViewRender canvas) {
		lampskin.drawF(canvas);
	}

	@Override
	public void onAspect(AnimationStub stub) {
		
	}

	@Override
	public void onAllAspects(AnimationStub stub) {
		
	}

}
