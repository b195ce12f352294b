/*
 * Loads the game's bitmaps into the inherited resource tables: nineteen single images addressed by
 * the IMAGE_ constants, and seven frame groups registered under the ANIMA_ ids. loadResources must
 * run before anything reads these ids. It first calls init with the image count and the group
 * count, then loads the images, then registers each group. The two border groups are built by
 * rotate, so one drawable yields four orientations. In each ten-frame digit group, frame i shows
 * digit i.
 */
package com.melverio.xpong;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.melverio.game.AbstractResourceManager;
import com.melverio.game.utils.ResourceUtils;
import com.melverio.game.view.Frame;
import com.melverio.game.view.Frames;

public class ResourceManager extends AbstractResourceManager{
	
	public static final int SHAKE_OFFSET = 4;

	/**
	 * Equals the number of ANIMA_ ids, 0 to 6, and is passed to init alongside the image count.
	 */
	public static final int FRAMES_MAX = 7;

	public static final int ANIMA_BORDER_NORMAL = 0;
	public static final int ANIMA_FLOATING_SCORE = 1;
	public static final int ANIMA_TITLE_SCORE = 2;
	public static final int ANIMA_EXPLODING = 3;
	public static final int ANIMA_BIGNUMBER = 4;
	public static final int ANIMA_SMALLNUMBER = 5;
	public static final int ANIMA_BORDER_HIGHLIGHT = 6;

	/**
	 * The IMAGE_ values are positions in the pics array in loadResources, so that array's order
	 * must match them; for example, IMAGE_BACKGROUND 2 is the third entry, xpong_bg.
	 */
	public static final int IMAGE_BULLET = 0;
	public static final int IMAGE_LAMP_ON = 1;
	public static final int IMAGE_BACKGROUND = 2;

	public static final int IMAGE_SCORE_1 = 3;
	public static final int IMAGE_SCORE_2 = 4;
	public static final int IMAGE_SCORE_3 = 5;
	public static final int IMAGE_SCORE_4 = 6;

	public static final int IMAGE_SHAKE_1 = 7;
	public static final int IMAGE_SHAKE_2 = 8;
	public static final int IMAGE_SHAKE_3 = 9;
	public static final int IMAGE_SHAKE_4 = 10;

	public static final int IMAGE_BONUS_HP = 11;

	public static final int IMAGE_TITLE = 12;
	public static final int IMAGE_TITLE_SCORE = 13;
	public static final int IMAGE_TITLE_STAGE = 14;

	public static final int IMAGE_LAMP_OFF = 15;

	public static final int IMAGE_BONUS_DOUBLE = 16;
	
	public static final int IMAGE_TIP_HP = 17;
	public static final int IMAGE_TIP_DOUBLE = 18;

	public ResourceManager(Resources res) {
		super(res);
	}

	@Override
	public void loadResources() {
		int[] pics = {R.drawable.xpong_bullet,
				R.drawable.xpong_lamp_on,
				R.drawable.xpong_bg,
				R.drawable.xpong_score_1,
				R.drawable.xpong_score_2,
				R.drawable.xpong_score_3,
				R.drawable.xpong_score_4,
				R.drawable.xpong_shake_1,
				R.drawable.xpong_shake_2,
				R.drawable.xpong_shake_3,
				R.drawable.xpong_shake_4,
				R.drawable.bonus_hp,
				R.drawable.xpong_title,
				R.drawable.title_score,
				R.drawable.title_stage,
				R.drawable.xpong_lamp_off,
				R.drawable.bonus_double,
				R.drawable.tip_life,
				R.drawable.tip_double };

		init(pics.length, FRAMES_MAX);
		loadImages(pics);

		// One Matrix serves both rotate calls; rotate resets it on entry, so nothing carries over
		// from the first border to the second.
		Matrix m = new Matrix();

		Frame border = loadFrame(R.drawable.xpong_border);
		Frame borderred = loadFrame(R.drawable.xpong_border_red);

		// The normal and highlighted borders get the same four-way rotation, so their frame
		// indices line up.
		registFrames(ANIMA_BORDER_NORMAL, rotate(border, m));
		registFrames(ANIMA_BORDER_HIGHLIGHT, rotate(borderred, m));

		int[] titlenumber = {
				R.drawable.title_number_0,
				R.drawable.title_number_1,
				R.drawable.title_number_2,
				R.drawable.title_number_3,
				R.drawable.title_number_4,
				R.drawable.title_number_5,
				R.drawable.title_number_6,
				R.drawable.title_number_7,
				R.drawable.title_number_8,
				R.drawable.title_number_9 };
		
		// The arrays list the digits 0 to 9 in order, so a digit value can be used directly as a
		// frame index.
		Frames titleNumberFrames = loadFrames(titlenumber);
		registFrames(ANIMA_TITLE_SCORE, titleNumberFrames);

		int[] floating = new int[10];
		floating[0] = R.drawable.floating_0;
		floating[1] = R.drawable.floating_1;
		floating[2] = R.drawable.floating_2;
		floating[3] = R.drawable.floating_3;
		floating[4] = R.drawable.floating_4;
		floating[5] = R.drawable.floating_5;
		floating[6] = R.drawable.floating_6;
		floating[7] = R.drawable.floating_7;
		floating[8] = R.drawable.floating_8;
		floating[9] = R.drawable.floating_9;

		Frames scoreNumFrames = loadFrames(floating);
		registFrames(ANIMA_FLOATING_SCORE, scoreNumFrames);

		
		// Unlike the digit groups, the exploding group has five animation steps rather than ten
		// digits.
		int[] exploding = new int[5];
		exploding[0] = R.drawable.score_exploding_1;
		exploding[1] = R.drawable.score_exploding_2;
		exploding[2] = R.drawable.score_exploding_3;
		exploding[3] = R.drawable.score_exploding_4;
		exploding[4] = R.drawable.score_exploding_5;

		Frames explodFrames = loadFrames(exploding);
		registFrames(ANIMA_EXPLODING, explodFrames);

		int[] bignumber = new int[10];
		bignumber[0] = R.drawable.gameover_number_0;
		bignumber[1] = R.drawable.gameover_number_1;
		bignumber[2] = R.drawable.gameover_number_2;
		bignumber[3] = R.drawable.gameover_number_3;
		bignumber[4] = R.drawable.gameover_number_4;
		bignumber[5] = R.drawable.gameover_number_5;
		bignumber[6] = R.drawable.gameover_number_6;
		bignumber[7] = R.drawable.gameover_number_7;
		bignumber[8] = R.drawable.gameover_number_8;
		bignumber[9] = R.drawable.gameover_number_9;

		Frames bigNumberFrames = loadFrames(bignumber);
		registFrames(ANIMA_BIGNUMBER, bigNumberFrames);

		int[] smallnumber = new int[10];
		smallnumber[0] = R.drawable.small_0;
		smallnumber[1] = R.drawable.small_1;
		smallnumber[2] = R.drawable.small_2;
		smallnumber[3] = R.drawable.small_3;
		smallnumber[4] = R.drawable.small_4;
		smallnumber[5] = R.drawable.small_5;
		smallnumber[6] = R.drawable.small_6;
		smallnumber[7] = R.drawable.small_7;
		smallnumber[8] = R.drawable.small_8;
		smallnumber[9] = R.drawable.small_9;

		Frames smallNumberFrames = loadFrames(smallnumber);
		registFrames(ANIMA_SMALLNUMBER, smallNumberFrames);
	}

	/**
	 * Returns four frames: the input itself, not a copy, followed by copies turned 90, 180 and 270
	 * degrees. Each step rotates the previous bitmap rather than the original, so the same
	 * setRotate(90) is used every time. setRotate replaces whatever the matrix held.
	 */
	public Frames rotate(Frame frame, Matrix m){
		m.reset();
		Frame[] farr = new Frame[4];
		farr[0] = frame;
		// each frame is the previous one turned by another 90 degrees
		for (int i = 1; i < 4; i++) {
			m.setRotate(90);
			Bitmap bt = ResourceUtils.transfer(farr[i-1].getBitmap(), m);
			farr[i] = new Frame(bt);
		}
		return new Frames(farr);
	}

}
