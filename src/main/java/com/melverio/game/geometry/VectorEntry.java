/*
 * Reads a 2D point from an XML element during parsing: initAttributes fills x and y from the
 * element's attributes, and the other parser callbacks ignore children, text and end of parse, so
 * the element never nests.
 */
package com.melverio.game.geometry;

import android.content.res.XmlResourceParser;

import com.melverio.game.xml.IXMLElement;

public class VectorEntry implements IXMLElement {
	public float x = 0.0f;
	public float y = 0.0f;

	@Override
	public void addChild(IXMLElement entry) {
	}

	@Override
	public void addText(String text) {

	}

	@Override
	public IXMLElement createChildTag(XmlResourceParser xpp) {
		return null;
	}

	@Override
	public void endParse() {
	}

	@Override
	public void initAttributes(XmlResourceParser xpp) {
		int count = xpp.getAttributeCount();
		for (int i = 0; i < count; i++) {
			// Dispatch is on the first character only, so any attribute name starting with 'x' or
			// 'y' counts; unparsable values become 0, and a later duplicate overwrites an earlier
			// one.
			switch (xpp.getAttributeName(i).charAt(0)) {
				case 'x' :
					this.x = xpp.getAttributeFloatValue(i, 0.0f);
					break;
				case 'y' :
					this.y = xpp.getAttributeFloatValue(i, 0.0f);
					break;
			}
		}
	}

}
