package com.melverio.game.skin;

import com.melverio.game.view.ViewRender;

/**
 * Something drawn at the drawing position, shifted by its offset. The aline methods set the
 * horizontal offset relative to the origin; alineCenter sets both.
 */
public abstract class AbstractSkin {

	protected float width = 0;
	protected float height = 0;
	protected float offsetx = 0;
	protected float offsety = 0;

	public abstract void draw(ViewRender canvas);

	public abstract void drawF(ViewRender canvas);

	public float getWidth() {
		return width;
	}

	/**
	 * Centres the skin on the origin.
	 */
	public void alineCenter() {
		offsetx = -width / 2;
		offsety = -height / 2;
	}

	/**
	 * The skin lies right of the origin.
	 */
	public void alineRight() {
		offsetx = 0;
	}

	/**
	 * The skin lies right of the origin, margin away from it.
	 */
	public void alineRight(float margin) {
		offsetx = margin;
	}

	/**
	 * The skin lies left of the origin, margin away from it.
	 */
	public void alineLeft(float margin) {
		offsetx = -width - margin;
	}
}
