package com.melverio.game.geometry;

/**
 * A rotation followed by a translation. rotate takes degrees, the angle a canvas draws at, and
 * turns the whole transform about the origin; translate then moves it.
 */
public class Transform {

	protected float cost = 1;
	protected float sint = 0;
	protected float x = 0;
	protected float y = 0;

	public void identity() {
		cost = 1;
		sint = 0;
		x = 0;
		y = 0;
	}

	public void rotate(float degree) {
		double theta = Math.toRadians(degree);
		float c = (float) Math.cos(theta);
		float s = (float) Math.sin(theta);
		float nc = c * cost - s * sint;
		float ns = s * cost + c * sint;
		cost = nc;
		sint = ns;
		float nx = c * x - s * y;
		float ny = s * x + c * y;
		x = nx;
		y = ny;
	}

	public void translate(float dx, float dy) {
		x += dx;
		y += dy;
	}

	public float getTranslationX() {
		return x;
	}

	public float getTranslationY() {
		return y;
	}

	/**
	 * Transforms the vector in place.
	 */
	public Vector2 transform(Vector2 v) {
		float vx = v.x;
		v.x = cost * vx - sint * v.y + x;
		v.y = sint * vx + cost * v.y + y;
		return v;
	}

	/**
	 * The transformed vector as a new pooled vector.
	 */
	public Vector2 getTransformed(Vector2 v) {
		return transform(SmallObjectPool.createVector(v.x, v.y));
	}

	/**
	 * The direction turned back by the rotation, into the shape's own coordinates, as a pooled
	 * vector.
	 */
	public Vector2 getInverseRotated(Vector2 d) {
		return SmallObjectPool.createVector(cost * d.x + sint * d.y, cost * d.y - sint * d.x);
	}
}
