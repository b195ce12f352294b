package com.melverio.game.xml.animation;

import android.content.res.XmlResourceParser;

import com.melverio.game.xml.IXMLElement;

/**
 * One field of a context, or one param of a signature: its name, the context field it links to,
 * its type, the int slots it takes and its encoded value (null when the tag gives none).
 */
public class Field implements IXMLElement {

	public String name = null;

	public String linkname = null;

	public int type = AnimationFieldType.TYPE_INT;

	public int length = 1;

	public int[] value = null;

	@Override
	public void addChild(IXMLElement element) {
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

	/**
	 * Attributes are matched on their first letter: name, link, type and value. The value is
	 * encoded once the type is known.
	 */
	@Override
	public void initAttributes(XmlResourceParser xpp) {
		String text = null;
		final int attrs = xpp.getAttributeCount();
		for (int i = 0; i < attrs; i++) {
			switch (xpp.getAttributeName(i).charAt(0)) {
			case 'n':
				name = xpp.getAttributeValue(i);
				break;
			case 'l':
				linkname = xpp.getAttributeValue(i);
				break;
			case 't':
				type = AnimationFieldType.getType(xpp.getAttributeValue(i));
				break;
			case 'v':
				text = xpp.getAttributeValue(i);
				break;
			}
		}
		length = AnimationFieldType.getFieldWidth(type);
		if (text != null) {
			value = AnimationFieldType.getValue(type, text);
		}
	}
}
