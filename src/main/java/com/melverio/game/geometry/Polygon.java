/*
 * Convex polygon built from vertex child tags: vertices collect in a list while parsing, become an
 * array in endParse (which also sets centre and reach), and getFarthestPoint projects each vertex
 * onto the direction.
 */
package com.melverio.game.geometry;

import android.content.res.XmlResourceParser;

import com.melverio.game.xml.IXMLElement;

import java.util.ArrayList;

/**
 * A convex polygon given by its vertex children, in order around it.
 */
public class Polygon extends AbstractShape {

	private ArrayList<Vector2> vertexList = new ArrayList<Vector2>();

	protected Vector2[] vertices = null;

	public Type getType() {
		return Type.Polygon;
	}

	public Vector2[] getVertices() {
		return vertices;
	}

	public Vector2 getFarthestPoint(Vector2 direction, Transform transform) {
		// Rotating the direction into local coordinates lets the untransformed vertices be
		// compared; only the winner is transformed; strict > keeps the earlier vertex on ties.
		Vector2 local = transform.getInverseRotated(direction);
		Vector2 farthest = vertices[0];
		float max = farthest.dot(local);
		for (int i = 1; i < vertices.length; i++) {
			float projection = vertices[i].dot(local);
			if (projection > max) {
				max = projection;
				farthest = vertices[i];
			}
		}
		SmallObjectPool.releaseVector(local);
		return transform.getTransformed(farthest);
	}

	public void addChild(IXMLElement element) {
		VectorEntry entry = (VectorEntry) element;
		vertexList.add(SmallObjectPool.createVector(entry.x, entry.y));
	}

	public IXMLElement createChildTag(XmlResourceParser xpp) {
		// Tags starting with 'v' become vertices; other child tags are skipped with their
		// contents.
		return xpp.getName().charAt(0) == 'v' ? new VectorEntry() : null;
	}

	/**
	 * The centre is the mean of the vertices.
	 */
	public void endParse() {
		vertices = vertexList.toArray(new Vector2[vertexList.size()]);
		vertexList = null;
		for (int i = 0; i < vertices.length; i++) {
			center.add(vertices[i]);
			maxdistance = Math.max(maxdistance, vertices[i].getMagnitude());
		}
		// Square (0,0),(2,0),(2,2),(0,2) sums to (4,4), giving centre (1,1); maxdistance is
		// measured from the origin, here about 2.83.
		center.multiply(1.0 / vertices.length);
	}
}
