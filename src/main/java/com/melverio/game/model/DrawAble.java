/*
 * Base for animated, drawable game objects whose position, speed, alpha, rotation and scale live
 * in indexed float slots of the inherited animation context rather than in fields. A layer drives
 * each frame: runAnimas steps every running animation stub against this object, then renderCell
 * calls preDrawing, transform and drawing. Subclasses supply drawing and react to each animation
 * step through onAspect.
 */
package com.melverio.game.model;

import com.melverio.game.IGameContext;
import com.melverio.game.animation.AnimationContext;
import com.melverio.game.animation.AnimationStub;
import com.melverio.game.animation.Step;
import com.melverio.game.view.ViewRender;

public abstract class DrawAble extends AnimationContext implements Comparable<DrawAble>, IDrawAble {

	/**
	 * Slot indices passed to getFloat/setFloat; animations that write these slots change what
	 * transform and drawing use.
	 */
	public static final int INDEX_LEFT = 0;

	public static final int INDEX_SPEEDX = 1;

	public static final int INDEX_TOP = 2;

	public static final int INDEX_SPEEDY = 3;

	public static final int INDEX_ALPHA = 4;

	public static final int INDEX_DEGREE = 5;

	public static final int INDEX_SCALE = 6;

	private static final long serialVersionUID = 2448033266460620349L;

	public float getLeft() {
		return getFloat(INDEX_LEFT);
	}

	public void setLeft(float left) {
		setFloat(INDEX_LEFT, left);
	}

	public float getTop() {
		return getFloat(INDEX_TOP);
	}

	public void setTop(float top) {
		setFloat(INDEX_TOP, top);
	}

	public void setAlpha(float opacity) {
		setFloat(INDEX_ALPHA, opacity);
	}

	public float getAlpha() {
		return getFloat(INDEX_ALPHA);
	}

	public float getScale() {
		return getFloat(INDEX_SCALE);
	}

	public void setScale(float scale) {
		setFloat(INDEX_SCALE, scale);
	}

	public float getSpeedy() {
		return getFloat(INDEX_SPEEDY);
	}

	public float getSpeedx() {
		return getFloat(INDEX_SPEEDX);
	}

	public void setSpeedy(float f) {
		setFloat(INDEX_SPEEDY, f);
	}

	public void setSpeedx(float f) {
		setFloat(INDEX_SPEEDX, f);
	}

	/**
	 * Integer base coordinates are widened to float and replace the current left and top.
	 */
	public void setBase(int left, int top) {
		setFloat(INDEX_LEFT, left);
		setFloat(INDEX_TOP, top);
	}

	/**
	 * Relative move: adds to the current left and top slots instead of replacing them.
	 */
	public void offsetBase(float left, float top) {
		increaseFloat(INDEX_LEFT, left);
		increaseFloat(INDEX_TOP, top);
	}

	public float getDegree() {
		return getFloat(INDEX_DEGREE);
	}

	public void setDegree(float degree) {
		setFloat(INDEX_DEGREE, degree);
	}

	/**
	 * Null or stopped stubs are skipped, so a stub array with gaps is allowed.
	 */
	public void runAnimas(Layer layer, IGameContext gameContair, Step step) {
		AnimationStub[] animaarr = getAnimas();
		if (animaarr != null) {
			for (int i = 0, j = animaarr.length; i < j; i++) {
				if (animaarr[i] != null && animaarr[i].isRunning()) {
					runCellAnima(layer, gameContair, animaarr[i], step);
				}
			}

		}
	}

	public void runCellAnima(Layer render, IGameContext gameContair, AnimationStub animaStub, Step step) {
		//run the animation
		animaStub.executeAnima(this, step);
		// The step is advanced only if executeAnima did not finish the stub, so a finished
		// animation is not stepped past its end.
		if (animaStub.isRunning())
			animaStub.stepPass();

		//override if necessary
		onAspect(animaStub);

	}

	/**
	 * Alpha and both speed slots keep their values; only position, scale and degree are set to 0.
	 */
	public void clear() {
		setFloat(INDEX_LEFT, 0f);
		setFloat(INDEX_TOP, 0f);
		setFloat(INDEX_SCALE, 0f);
		setFloat(INDEX_DEGREE, 0f);
	}

	public void reset() {

	}

	public void preDrawing(IGameContext gameContext, Layer layer) {

	}

	/**
	 * Every pair compares equal, so sorting keeps the existing order.
	 */
	public int compareTo(DrawAble another) {
		return 0;
	}

	public void transform(ViewRender canvas) {
		float degree = getDegree();
		float left = getLeft();
		float top = getTop();

		// Rotation and scale both pivot on (left, top) and are skipped at their neutral values to
		// avoid needless canvas work.
		if (degree != 0) {
			canvas.rotate(degree, left, top);
		}

		float scale = getScale();
		if (scale != 1.0f) {
			canvas.scale(scale, scale, left, top);
		}

		// The offset comes last, so skin drawing happens relative to (left, top).
		canvas.offset(left, top);

	}

	public abstract void drawing(ViewRender canvas);
}
