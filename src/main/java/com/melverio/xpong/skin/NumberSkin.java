package com.melverio.xpong.skin;

import com.melverio.game.skin.AbstractSkin;
import com.melverio.game.utils.DigitUtil;
import com.melverio.game.view.Frames;
import com.melverio.game.view.ViewRender;

public class NumberSkin extends AbstractSkin {

	// the digits number
	private int[] digits = null;
	// the width of one number frame
	private int unitWidth = 0;
	// the height of one number frame
	private int unitHeight = 0;
	// the space between the number
	private float margin = 0;
	// the begin index of digits
	private int digitBeginIndex = 0;
	
	private int digitLen = 0;
	
	private Frames numbers = null;

	/**
	 * create the number draw skin. the origin point is center vertical.
	 * 
	 * @param numbers
	 *            the frames of numbers. includes 10 frames; the 0 - 9 frame
	 * @param margin
	 *            the space between the number.
	 * @param digitnum
	 *            how many digit will use in your draw number
	 */
	public NumberSkin(Frames numbers, float margin, int digitnum) {
		this.numbers = numbers;
		this.margin = margin;
		// digitnum caps how many digits can ever be shown.
		digits = new int[digitnum];
		digitLen = digitnum;
		
		unitHeight = numbers.getFrame(0).getHeight();
		unitWidth = numbers.getFrame(0).getWidth();

		this.height = unitHeight;
		// The origin is centred vertically: a height of 20 gives offsety -10.
		offsety = -height / 2;
	}

	public void setNumber(int score) {
		// Used digits fill the tail of the array, from digitBeginIndex to the end.
		digitBeginIndex = DigitUtil.intToDigits(score, digits);
		// There is no margin after the last digit: 3 digits of width 16 with margin 2 give 3*18-2
		// = 52.
		width = (digitLen - digitBeginIndex) * (margin + unitWidth) - margin;
	}

	public void draw(ViewRender canvas) {
		canvas.saveOffset();
		canvas.offset(offsetx, offsety);
		for (int j = digitBeginIndex; j < digitLen; j++) {
			canvas.drawBitmap(numbers.getFrame(digits[j]));
			// Each digit moves the pen right by one frame width plus the margin.
			canvas.offset(unitWidth + margin, 0);
		}
		canvas.restoreOffset();
	}

	public void drawF(ViewRender canvas) {
		canvas.saveOffset();
		canvas.offset(offsetx, offsety);
		for (int j = digitBeginIndex; j < digitLen; j++) {
			canvas.drawBitmapF(numbers.getFrame(digits[j]));
			canvas.offset(unitWidth + margin, 0);
		}
		canvas.restoreOffset();
	}

}
