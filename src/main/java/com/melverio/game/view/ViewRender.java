package com.melverio.game.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.melverio.game.GameSettings;

/**
 * Drawing context around the canvas of one frame. Besides the canvas' own save, restore and
 * transformations it keeps a drawing position, the offset, where the next bitmap is drawn.
 */
public class ViewRender {

	protected Canvas canvas = null;
	protected Paint paint = null;
	protected Paint pointPaint = null;

	protected float offsetx = 0;
	protected float offsety = 0;

	protected float[] offsetStack = new float[32];
	protected int offsetTop = 0;

	private Rect rectTo = new Rect();
	private RectF rectToF = new RectF();

	public ViewRender() {
		paint = new Paint();
		paint.setFilterBitmap(true);
		pointPaint = new Paint();
		pointPaint.setStrokeWidth(2);
	}

	public void beginDrawing(Canvas canvas) {
		this.canvas = canvas;
		resetOffset();
		offsetTop = 0;
		paint.setAlpha(GameSettings.opacity);
	}

	public void endDrawing() {
		canvas = null;
	}

	/**
	 * Forgets the canvas and the drawing position, when the view is bound to a new surface.
	 */
	public void reset() {
		endDrawing();
		resetOffset();
		offsetTop = 0;
	}

	public void save() {
		canvas.save();
	}

	public void restore() {
		canvas.restore();
	}

	/**
	 * Moves the canvas' origin, as a layer's offset does.
	 */
	public void transfer(float dx, float dy) {
		canvas.translate(dx, dy);
	}

	public void rotate(float degree, float px, float py) {
		canvas.rotate(degree, px, py);
	}

	public void scale(float sx, float sy, float px, float py) {
		canvas.scale(sx, sy, px, py);
	}

	public void offset(float dx, float dy) {
		offsetx += dx;
		offsety += dy;
	}

	public void resetOffset() {
		offsetx = 0;
		offsety = 0;
	}

	public void saveOffset() {
		offsetStack[offsetTop++] = offsetx;
		offsetStack[offsetTop++] = offsety;
	}

	public void restoreOffset() {
		offsety = offsetStack[--offsetTop];
		offsetx = offsetStack[--offsetTop];
	}

	/**
	 * Draws the frame with its top left corner at the drawing position, rounded to whole pixels.
	 */
	public void drawBitmap(Frame frame) {
		int left = Math.round(offsetx);
		int top = Math.round(offsety);
		rectTo.set(left, top, left + frame.getWidth(), top + frame.getHeight());
		canvas.drawBitmap(frame.getBitmap(), frame.getRect(), rectTo, paint);
	}

	/**
	 * Draws the frame at the exact drawing position.
	 */
	public void drawBitmapF(Frame frame) {
		rectToF.set(offsetx, offsety, offsetx + frame.getWidth(), offsety + frame.getHeight());
		canvas.drawBitmap(frame.getBitmap(), frame.getRect(), rectToF, paint);
	}

	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	public void drawPoint(int x, int y, int color) {
		pointPaint.setColor(color);
		canvas.drawPoint(x, y, pointPaint);
	}
}
