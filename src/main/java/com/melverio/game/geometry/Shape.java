package com.melverio.game.geometry;

import android.content.res.XmlResourceParser;

import com.melverio.game.xml.IXMLElement;

import java.util.ArrayList;

/**
 * A compound of convex polygons, such as a star. Collision is tested polygon by polygon.
 */
public class Shape extends AbstractShape {

	private ArrayList<Polygon> polygonList = new ArrayList<Polygon>();

	protected Polygon[] polygons = null;

	public Type getType() {
		return Type.Shape;
	}

	public Polygon[] getPolygons() {
		return polygons;
	}

	/**
	 * Only the convex parts answer this; a compound is split by its callers.
	 */
	public Vector2 getFarthestPoint(Vector2 direction, Transform transform) {
		throw new UnsupportedOperationException("compound shape");
	}

	public void addChild(IXMLElement element) {
		polygonList.add((Polygon) element);
	}

	public IXMLElement createChildTag(XmlResourceParser xpp) {
		return xpp.getName().charAt(0) == 'p' ? new Polygon() : null;
	}

	public void endParse() {
		polygons = polygonList.toArray(new Polygon[polygonList.size()]);
		polygonList = null;
		for (int i = 0; i < polygons.length; i++) {
			center.add(polygons[i].getCenter());
			maxdistance = Math.max(maxdistance, polygons[i].getMaxdistance());
		}
		center.multiply(1.0 / polygons.length);
	}
}
