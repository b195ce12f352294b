/*
 * Draws a number as a row of digit bitmaps from a Frames group, using each digit value as the
 * frame index. initialize must be called first; until then setNumber and onDraw do nothing and the
 * view measures 10 by 0. setNumber stores the digits, recomputes the width and asks for a layout
 * pass and a redraw. onMeasure reports that width and the first frame's height, without reading
 * the parent's specs.
 */
package com.melverio.xpong.apis;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.melverio.game.utils.DigitUtil;
import com.melverio.game.view.Frame;
import com.melverio.game.view.Frames;

public class ImageTextView extends View{
	
	private int[] digits = null;
	private float unitWidth = 0;
	private float unitHeight = 0;
	private float margin = 0;
	private int digitBegin = 0;
	private int digitLen = 0;
	
	private Frames numbers = null;
	private Rect rectTo = null;
	private float viewWidth = 10;
	
	private boolean init = false;
	
	public ImageTextView(Context context) {
		super(context);
		this.rectTo = new Rect();
		this.init = false;
	}
	
	public ImageTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.rectTo = new Rect();
		this.init = false;
	}

	public void initialize(Frames numbers, float margin, int size){
		this.numbers = numbers;
		this.unitHeight = numbers.getFrame(0).getHeight();
		this.unitWidth = numbers.getFrame(0).getWidth();
		this.margin = margin;
		// Setting digitBegin equal to digitLen means no digits are drawn until setNumber runs;
		// size is the capacity of the digits array.
		this.digitBegin = this.digitLen = size;
		this.digits = new int[this.digitLen];
		this.init = true;
	}

	public void setNumber(int score){
		if (init) {
			// The returned index marks the first digit to draw; the slots from there to the end of
			// the array are drawn left to right.
			this.digitBegin = DigitUtil.intToDigits(score, digits);
			// The width is the digit count times unit plus margin, minus the trailing margin: 3
			// digits with unit 20 and margin 4 give 3*24-4 = 68.
			this.viewWidth = (digitLen - digitBegin)*(margin+unitWidth) - margin;
			this.requestLayout();
			this.invalidate();
		}
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		this.setMeasuredDimension(Math.round(viewWidth), Math.round(unitHeight));
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		
		super.onLayout(changed, left, top, right, bottom);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if(init){
			int leftI = 0;
			int topI = 0;
			float left = 0;
			float top = 0;
			for (int j = digitBegin; j < digitLen; j++) {
				leftI = Math.round(left);
				topI = Math.round(top);
				// Each digit is drawn at its own frame's size, but positions step by unitWidth,
				// which is taken from frame 0.
				Frame f = numbers.getFrame(digits[j]);
				rectTo.set(leftI, topI, leftI+f.getWidth(), topI+f.getHeight());
				canvas.drawBitmap(f.getBitmap(), f.getRect(), rectTo, null);
				left += unitWidth + margin;
			}
		}
	}

}
