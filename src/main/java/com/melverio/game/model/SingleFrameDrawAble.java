/*
 * Drawable whose whole appearance is one frame skin, drawn at the transformed origin; its
 * animation hooks do nothing, so animations affect it only through the shared float slots.
 */
package com.melverio.game.model;

import com.melverio.game.animation.AnimationStub;
import com.melverio.game.skin.FrameSkin;
import com.melverio.game.view.ViewRender;

/**
 * DrawAble drawn with a single frame skin.
 * 
 */
public class SingleFrameDrawAble extends DrawAble {

	private static final long serialVersionUID = 2098583471076184143L;

	protected FrameSkin skin = null;

	public SingleFrameDrawAble(FrameSkin skin) {
		this.skin = skin;
	}

	public void drawing(ViewRender canvas) {
		skin.draw(canvas);
	}

	public void onAllAspects(AnimationStub animaStub) {

	}

	/**
	 * Called by runCellAnima after each animation step; empty here.
	 */
	public void onAspect(AnimationStub animaStub) {

	}


}
