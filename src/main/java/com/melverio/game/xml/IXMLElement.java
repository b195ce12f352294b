package com.melverio.game.xml;

import android.content.res.XmlResourceParser;

/**
 * An element built from an XML tag by XmlPullParserImpl.
 */
public interface IXMLElement {

	public void addChild(IXMLElement element);

	public void addText(String text);

	/**
	 * Runs after the tag's attributes, text and children have all been read.
	 */
	public void endParse();

	public void initAttributes(XmlResourceParser xpp);

	/**
	 * The element for a child tag, or null to skip that tag and everything inside it.
	 */
	public IXMLElement createChildTag(XmlResourceParser xpp);
}
