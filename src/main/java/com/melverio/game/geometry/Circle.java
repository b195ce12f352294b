/*
 * Circle shape read from XML: the r attribute sets the radius, and every other attribute goes to
 * AbstractShape.
 */
package com.melverio.game.geometry;

import android.content.res.XmlResourceParser;

import com.melverio.game.xml.IXMLElement;

/**
 * A circle around the origin, with a radius attribute.
 */
public class Circle extends AbstractShape {

	protected float radius = 0;

	public Type getType() {
		return Type.Circle;
	}

	public float getRadius() {
		return radius;
	}

	/**
	 * Normalising the direction makes the offset exactly radius long, whatever the direction's
	 * length; for example, a centre placed at (10,0), direction (0,5) and radius 2 give (10,2).
	 */
	public Vector2 getFarthestPoint(Vector2 direction, Transform transform) {
		Vector2 point = transform.getTransformed(center);
		Vector2 n = direction.getNormalized();
		point.add(n.x * radius, n.y * radius);
		SmallObjectPool.releaseVector(n);
		return point;
	}

	@Override
	protected void initAttribute(char name, int i, XmlResourceParser xpp) {
		if (name == 'r') {
			radius = xpp.getAttributeFloatValue(i, 0);
		} else {
			super.initAttribute(name, i, xpp);
		}
	}

	public void addChild(IXMLElement element) {
	}

	public IXMLElement createChildTag(XmlResourceParser xpp) {
		return null;
	}

	public void endParse() {
		// Centre stays at the origin here, so this is the radius.
		maxdistance = center.getMagnitude() + radius;
	}
}
