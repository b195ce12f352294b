package com.melverio.game.geometry;

/**
 * A convex shape or a compound of them, in its own coordinates around its origin.
 */
public interface IShape {

	public enum Type {
		Circle, Polygon, Shape
	}

	public Type getType();

	public Vector2 getCenter();

	/**
	 * The point of the shape, placed by transform, that lies farthest along direction (a world
	 * direction), as a pooled vector.
	 */
	public Vector2 getFarthestPoint(Vector2 direction, Transform transform);
}
