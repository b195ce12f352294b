/*
 * Holds and renders one set of drawables on a canvas. renderAll first advances animations and runs
 * the pre-sync hook, then draws inside a save/restore that shifts the canvas by the layer offset,
 * then runs the post-sync hook. Subclasses implement runAllAnimas and drawing, typically calling
 * runCellAnimas and renderCell for each cell.
 */
package com.melverio.game.model;

import android.graphics.Rect;

import com.melverio.game.AbstractResourceManager;
import com.melverio.game.IGameContext;
import com.melverio.game.animation.AnimationStub;
import com.melverio.game.animation.Step;
import com.melverio.game.view.Frame;
import com.melverio.game.view.ViewRender;

/**
 * Game Model Layer
 * 
 */
public abstract class Layer {

	protected AbstractResourceManager resmgr = null;
	protected IGameContext gamecontext = null;
	protected Step step = null;

	protected float offsetx = 0.0f;
	protected float offsety = 0.0f;
	protected float width = 0.0f;
	protected float height = 0.0f;

	/**
	 * Resource manager and step are taken from the game context once, at construction.
	 */
	public Layer(IGameContext igame) {
		gamecontext = igame;
		resmgr = igame.getResmgr();
		step = igame.getStep();
	}

	protected abstract void runAllAnimas();

	protected abstract void drawing(ViewRender canvas);

	public abstract void reset();

	public void resize(float width, float height){
		this.width = width;
		this.height = height;
	}

	public void runCellAnimas(DrawAble cell) {
		cell.runAnimas(this, gamecontext, step);
	}

	protected Frame findFrame(int key) {
		return resmgr.findFrame(key);
	}

	protected void globalAnimaFinished(AnimationStub stub) {
		stub.hangon();
	}

	protected void preSynModel() {

	}

	/**
	 * Each cell is drawn between its own save and restore, so one cell's rotation, scale and
	 * offset never carry into the next.
	 */
	protected void renderCell(ViewRender canvas, DrawAble cell) {
		canvas.resetOffset();
		canvas.save();
		cell.preDrawing(gamecontext, this);
		cell.transform(canvas);
		cell.drawing(canvas);
		canvas.restore();

	}

	protected void postSynModel() {

	}

	public void renderAll(ViewRender canvas) {
		renderAll(canvas, true);
	}

	/**
	 * 
	 * @param canvas
	 * @param animation
	 *            should do animation
	 */
	public void renderAll(ViewRender canvas, boolean animation) {
		// With animation off, the frame is redrawn from current state without stepping any
		// animation or running either sync hook.
		if (animation) {
			runAllAnimas();// first run anims
			preSynModel();
		}

		beginDrawing(canvas);
		drawing(canvas);
		endDrawing(canvas);

		if (animation) {
			postSynModel();
		}
	}

	/**
	 * Must be paired with endDrawing so the layer translation is undone.
	 */
	public void beginDrawing(ViewRender canvas) {
		canvas.save();
		canvas.transfer(offsetx, offsety);
	}
	
	public void endDrawing(ViewRender canvas) {
		canvas.restore();
	}

	public int getAnimaSize() {
		return 0;
	}

	/**
	 * Tests the layer's extent from (0, 0), ignoring offsetx and offsety; width and height are
	 * truncated, so 10.9 becomes 10.
	 */
	public boolean intersects(Rect dirtyRect) {
		return dirtyRect.intersects(0, 0, (int) width, (int) height);
	}

	/**
	 * Replaces the offset rather than adding to it.
	 */
	public void offset(float x, float y) {
		offsetx = x;
		offsety = y;		
	}
}
