package com.melverio.game.view;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * A bitmap and the source rectangle drawn from it. Narrowing the rectangle crops the frame.
 */
public class Frame {

	protected Bitmap bitmap = null;
	protected Rect rect = null;

	public Frame(Bitmap bitmap) {
		init(bitmap);
	}

	/**
	 * Replaces the bitmap, for example by a stretched copy, and takes all of it.
	 */
	public void init(Bitmap bitmap) {
		this.bitmap = bitmap;
		this.rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public Rect getRect() {
		return rect;
	}

	public int getWidth() {
		return rect.width();
	}

	public int getHeight() {
		return rect.height();
	}

	/**
	 * Drops the bitmap. It is not recycled, because Resources may still hold it in its cache.
	 */
	public void release() {
		bitmap = null;
	}
}
