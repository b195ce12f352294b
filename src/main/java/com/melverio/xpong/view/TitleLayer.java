/*
 * Draws the game's top bar and holds the run's score, stage, multiplier and hit points. The
 * constructor builds the background, one lamp per maximum hit point, and stage and score labels
 * that share one digit skin. Game code changes the values through the setters and adders. On each
 * draw, drawing copies the current stage, score and hp into the labels and lamps, so no separate
 * refresh call is needed.
 */
package com.melverio.xpong.view;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.melverio.game.model.Layer;
import com.melverio.game.skin.FrameSkin;
import com.melverio.game.utils.ResourceUtils;
import com.melverio.game.view.Frame;
import com.melverio.game.view.ViewRender;
import com.melverio.xpong.Game;
import com.melverio.xpong.GameConstant;
import com.melverio.xpong.ResourceManager;
import com.melverio.xpong.model.LifePoint;
import com.melverio.xpong.model.NumberLabel;
import com.melverio.xpong.skin.NumberSkin;

public class TitleLayer extends Layer {

	private Frame background = null;

	private int multip = 1;
	private int score = 0;
	private int stage = 0;
	private int hp = 0;
	private int hpMax = 0;

	private LifePoint[] hplamp = null;
	private NumberLabel scoreLabel = null;
	private NumberLabel stageLabel = null;

	public static final int ANIMA_SCORE = 16;

	public TitleLayer(Game igame, int maxHp, float width, float height) {
		super(igame);

		this.width = width;
		this.height = height;

		hp = maxHp;
		hpMax = maxHp;
		createBackground();

		hplamp = new LifePoint[maxHp];
		// Lamp 0 sits rightmost and each later lamp steps left by lamp width plus padding; for
		// example, width 480, right margin 40, lamp width 20 and padding 4 give x = 440, 416, 392.
		float hpCenterX = width - GameConstant.hpMarginRight;
		float hpCenterY = height / 2;

		Frame lampon = resmgr.findFrame(ResourceManager.IMAGE_LAMP_ON);
		Frame lampoff = resmgr.findFrame(ResourceManager.IMAGE_LAMP_OFF);
		float margin = GameConstant.hpPadding + lampon.getWidth();
		for (int i = 0; i < maxHp; i++) {
			FrameSkin lampskin = new FrameSkin(lampon);
			hplamp[i] = new LifePoint(lampskin, lampon, lampoff);
			gamecontext.initContext(hplamp[i], GameConstant.ANIMACONTEXT_DRAWABLE);
			hplamp[i].setLeft(hpCenterX);
			hplamp[i].setTop(hpCenterY);
			hpCenterX -= margin;
		}

		Frame stageframe = resmgr.findFrame(ResourceManager.IMAGE_TITLE_STAGE);
		Frame scoreframe = resmgr.findFrame(ResourceManager.IMAGE_TITLE_SCORE);
		FrameSkin stageSkin = new FrameSkin(stageframe);
		FrameSkin scoreSkin = new FrameSkin(scoreframe);
		NumberSkin numbers = new NumberSkin(
				resmgr.findFrames(ResourceManager.ANIMA_TITLE_SCORE), 1, 10);
		stageLabel = new NumberLabel(stageSkin, numbers);
		gamecontext.initContext(stageLabel, GameConstant.ANIMACONTEXT_DRAWABLE);
		// The stage label's left margin is half of (layer height minus frame height); a height of
		// 60 with a 40-pixel frame gives 10.
		stageLabel.setLeft((height - stageframe.getHeight()) / 2);
		stageLabel.setTop(hpCenterY);

		scoreLabel = new NumberLabel(scoreSkin, numbers);
		gamecontext.initContext(scoreLabel, GameConstant.ANIMACONTEXT_DRAWABLE);
		scoreLabel.setLeft(GameConstant.scoreMargin);
		scoreLabel.setTop(hpCenterY);
	}

	private void createBackground() {

		background = resmgr.findFrame(ResourceManager.IMAGE_TITLE);
		// A negative or zero gap means the image is at least as wide as the layer, so a centered
		// window is cropped instead; layer 480 and image 600 give gapx -60 and a rect from 60 to
		// 540. A wider layer stretches the image horizontally only.
		float gapx = (this.width - background.getWidth()) / 2;
		if (gapx <= 0) {
			int offset = (int) -gapx;
			background.getRect().left = offset;
			background.getRect().right = (int) (offset + width);
		} else {
			Matrix matrix = new Matrix();
			matrix.setScale(width / background.getWidth(), 1.0f);
			Bitmap bt = ResourceUtils.transfer(background.getBitmap(), matrix);
			background.init(bt);
		}

	}

	@Override
	protected void drawing(ViewRender canvas) {
		canvas.resetOffset();
		canvas.drawBitmap(background);
		stageLabel.setNumber(stage);
		renderCell(canvas, stageLabel);
		scoreLabel.setNumber(score);
		renderCell(canvas, scoreLabel);

		// Lamps with an index below hp are lit; hp 2 of 3 lights lamps 0 and 1, the two rightmost.
		for (int i = 0; i < hpMax; i++) {
			if (i < hp) {
				hplamp[i].on();
			} else {
				hplamp[i].off();
			}
			renderCell(canvas, hplamp[i]);
		}

	}

	public void addScore(int s) {
		score += s;
	}

	public int getScore() {
		return score;
	}

	public void setMultip(int m) {
		multip = m;
	}

	@Override
	public void reset() {
	}

	@Override
	protected void runAllAnimas() {
	}

	public void looseHp() {
		hp--;
	}

	public void addHp(int add) {
		// The result is clamped to hpMax; hp 2, max 3 and add 5 give 3.
		if (hp + add < hpMax) {
			hp += add;
		} else {
			hp = hpMax;
		}
	}
	
	public int getHP() {
		return hp;
	}

	public int getStage() {
		return stage;
	}

	public void setStage(int stage) {
		this.stage = stage;
	}

	public void doubleMul() {
		multip *= 2;
	}

	public int getMultip() {
		return multip;
	}

	public int getHp() {
		return hp;
	}

	public void setHp(int hp) {
		this.hp = hp;
	}
	
	public void setScore(int score) {
		this.score = score;
	}
	
}
