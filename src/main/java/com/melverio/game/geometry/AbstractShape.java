package com.melverio.game.geometry;

import android.content.res.XmlResourceParser;

import com.melverio.game.xml.IXMLElement;

/**
 * A shape read from shape.xml. The index attribute is its place in ShapeConfigRoot.
 */
public abstract class AbstractShape implements IShape, IXMLElement {

	protected int index = 0;

	protected Vector2 center = SmallObjectPool.createVector();

	/**
	 * How far the shape reaches from its origin.
	 */
	protected float maxdistance = 0;

	public int getIndex() {
		return index;
	}

	public Vector2 getCenter() {
		return center;
	}

	public float getMaxdistance() {
		return maxdistance;
	}

	public void addText(String text) {
	}

	public void initAttributes(XmlResourceParser xpp) {
		int count = xpp.getAttributeCount();
		for (int i = 0; i < count; i++) {
			initAttribute(xpp.getAttributeName(i).charAt(0), i, xpp);
		}
	}

	protected void initAttribute(char name, int i, XmlResourceParser xpp) {
		if (name == 'i') {
			index = xpp.getAttributeIntValue(i, 0);
		}
	}
}
