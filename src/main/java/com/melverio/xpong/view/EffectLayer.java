/*
 * Shows short-lived floating effects: score numbers and bonus tip images that appear at a point,
 * fade out and drift. Each kind is kept in an active list that is animated and drawn every frame.
 * Once animation leaves a cell inactive, it moves to a matching recycle list, and addScore and
 * addBonus take from that list before creating new cells.
 */
package com.melverio.xpong.view;

import com.melverio.game.IGameContext;
import com.melverio.game.animation.LimitLinerAnimation;
import com.melverio.game.animation.LinerAnimation;
import com.melverio.game.cache.ListBuffer;
import com.melverio.game.model.Layer;
import com.melverio.game.skin.FrameSkin;
import com.melverio.game.view.Frame;
import com.melverio.game.view.Frames;
import com.melverio.game.view.ViewRender;
import com.melverio.xpong.GameConstant;
import com.melverio.xpong.ResourceManager;
import com.melverio.xpong.model.ScoreFloating;
import com.melverio.xpong.model.TipsFloating;
import com.melverio.xpong.skin.NumberSkin;

import java.util.Iterator;

public class EffectLayer extends Layer {

	public static final int BONUS_DOUBLE = 0;
	public static final int BONUS_HP = 1;

	/**
	 * Each effect list is paired with a recycle list that holds the inactive cells of the same
	 * kind.
	 */
	private ListBuffer<TipsFloating> bonusEffect = null;
	private ListBuffer<TipsFloating> bonusGc = null;
	private ListBuffer<ScoreFloating> scoreEffect = null;
	private ListBuffer<ScoreFloating> scoreGc = null;

	private Frames numbers = null;
	private Frame lifeBonus = null;
	private Frame doubleBonus = null;

	public EffectLayer(IGameContext igame, float width, float height) {
		super(igame);
		this.width = width;
		this.height = height;
		scoreEffect = new ListBuffer<ScoreFloating>(10);
		scoreGc = new ListBuffer<ScoreFloating>(10);
		bonusEffect = new ListBuffer<TipsFloating>(10);
		bonusGc = new ListBuffer<TipsFloating>(10);

		lifeBonus = resmgr.findFrame(ResourceManager.IMAGE_TIP_HP);
		doubleBonus = resmgr.findFrame(ResourceManager.IMAGE_TIP_DOUBLE);

		numbers = resmgr.findFrames(ResourceManager.ANIMA_FLOATING_SCORE);

	}

	@Override
	protected void drawing(ViewRender canvas) {
		// Scores are drawn first, so tips appear over them.
		Iterator<ScoreFloating> itor = scoreEffect.iterator();
		while (itor.hasNext()) {
			ScoreFloating score = itor.next();
			renderCell(canvas, score);
		}

		Iterator<TipsFloating> tipitor = bonusEffect.iterator();
		while (tipitor.hasNext()) {
			TipsFloating tip = tipitor.next();
			renderCell(canvas, tip);
		}

	}

	@Override
	public void reset() {

	}

	@Override
	protected void runAllAnimas() {
		// Removing through the iterator keeps the walk valid while inactive cells move to the
		// recycle list.
		Iterator<ScoreFloating> itor = scoreEffect.iterator();
		while (itor.hasNext()) {
			ScoreFloating score = itor.next();
			runCellAnimas(score);

			if (!score.active) {
				itor.remove();
				scoreGc.add(score);
			}
		}

		Iterator<TipsFloating> tipitor = bonusEffect.iterator();
		while (tipitor.hasNext()) {
			TipsFloating tip = tipitor.next();
			runCellAnimas(tip);

			if (!tip.active) {
				tipitor.remove();
				bonusGc.add(tip);
			}
		}

	}

	/**
	 * A reused cell keeps its existing number skin, so only the value and centring change.
	 */
	public void addScore(float left, float top, int score) {

		ScoreFloating floating;
		NumberSkin numberSkin;
		if (scoreGc.size() > 0) {
			floating = scoreGc.removeLast();
			numberSkin = floating.getNumbers();

		} else {
			floating = new ScoreFloating();
			gamecontext.initWiringContext(floating, GameConstant.TEMPLATE_SCOREFLOATING);

			numberSkin = new NumberSkin(numbers, 0, 5);
			floating.setNumbers(numberSkin);
		}

		numberSkin.setNumber(score);
		numberSkin.alineCenter();

		startFloating(floating, left, top);

		scoreEffect.add(floating);
	}

	/**
	 * Any type other than BONUS_DOUBLE shows the life tip image.
	 */
	public void addBonus(float left, float top, int type) {

		TipsFloating floating;
		FrameSkin bonusSkin;
		if (bonusGc.size() > 0) {
			floating = bonusGc.removeLast();
			bonusSkin = floating.getFrameskin();

		} else {
			floating = new ScoreFloating();
			gamecontext.initWiringContext(floating, GameConstant.TEMPLATE_SCOREFLOATING);
			bonusSkin = new FrameSkin();
			floating.setFrameskin(bonusSkin);
		}

		if (type == BONUS_DOUBLE)
			bonusSkin.init(doubleBonus);
		else
			bonusSkin.init(lifeBonus);

		bonusSkin.alineCenter();

		startFloating(floating, left, top);

		bonusEffect.add(floating);
	}

	/**
	 * Marks the cell active and fully opaque at the given point; it stays listed until its
	 * animation leaves it inactive.
	 */
	private void startFloating(TipsFloating cell, float left, float top) {

		cell.setLeft(left);
		cell.setTop(top);
		cell.setAlpha(GameConstant.opacity);
		cell.active = true;

		// fade out while drifting upwards
		LimitLinerAnimation.start(cell, 0, GameConstant.opacity, 0, GameConstant.tipsFadingSpeed);
		// Channel 1 moves top, so the cell drifts upwards while channel 0 fades it.
		LinerAnimation.start(cell, 1, top, GameConstant.tipsFloatingSpeed);
	}

	public void initLevel() {
		ListBuffer.release(scoreEffect, scoreGc);
		ListBuffer.release(bonusEffect, bonusGc);
	}

}
