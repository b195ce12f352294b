/*
 * Draws a label image aligned right, followed by a number skin. setNumber updates the value and
 * realigns it to the right, using the label's width as the margin. This replaces any margin set
 * earlier through laySkinLeft or laySkinRight.
 */
package com.melverio.xpong.model;

import com.melverio.game.animation.AnimationStub;
import com.melverio.game.model.DrawAble;
import com.melverio.game.skin.FrameSkin;
import com.melverio.game.view.ViewRender;
import com.melverio.xpong.skin.NumberSkin;

public class NumberLabel extends DrawAble{

	private static final long serialVersionUID = 4091465456589813207L;
	
	private NumberSkin num = null;
	private FrameSkin label = null;
	
	private float labelWidth = 0f;
	
	public NumberLabel(FrameSkin label, NumberSkin num){
		this.label = label;
		this.label.alineRight();
		this.num = num;
		// The width is read once, after alignment, so later changes to the label's size are not
		// reflected in setNumber.
		labelWidth = label.getWidth();
	}

	@Override
	public void drawing(ViewRender canvas) {
		label.draw(canvas);
		num.draw(canvas);
		
	}

	@Override
	public void onAspect(AnimationStub stub) {
		
	}

	@Override
	public void onAllAspects(AnimationStub stub) {
		
	}
	
	public void setNumber(int score){
		num.setNumber(score);
		num.alineRight(labelWidth);
	}
	
	public void laySkinLeft(float marginNum){
		num.alineLeft(marginNum);
	}
	
	public void laySkinRight(float marginNum){
		num.alineRight(marginNum);
	}
	

}
