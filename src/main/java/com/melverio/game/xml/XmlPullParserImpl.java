package com.melverio.game.xml;

import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Builds a tree of IXMLElement from a compiled XML resource.
 */
public class XmlPullParserImpl {

	/**
	 * The root takes the document element's attributes. Every child tag is made by its parent's
	 * createChildTag, takes its attributes and text, runs endParse and is then added to its
	 * parent. The root's endParse runs last.
	 */
	public static void parse(XmlResourceParser xpp, IXMLElement root) {
		ArrayList<IXMLElement> open = new ArrayList<IXMLElement>();
		// depth inside a skipped tag
		int skipped = 0;
		try {
			int event = xpp.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_TAG:
					IXMLElement element = null;
					if (skipped > 0) {
						skipped++;
					} else if (open.isEmpty()) {
						element = root;
					} else {
						element = open.get(open.size() - 1).createChildTag(xpp);
						if (element == null) {
							skipped = 1;
						}
					}
					if (element != null) {
						element.initAttributes(xpp);
						open.add(element);
					}
					break;
				case XmlPullParser.TEXT:
					if (skipped == 0 && !open.isEmpty()) {
						open.get(open.size() - 1).addText(xpp.getText());
					}
					break;
				case XmlPullParser.END_TAG:
					if (skipped > 0) {
						skipped--;
					} else {
						IXMLElement done = open.remove(open.size() - 1);
						done.endParse();
						if (!open.isEmpty()) {
							open.get(open.size() - 1).addChild(done);
						}
					}
					break;
				}
				event = xpp.next();
			}
		} catch (XmlPullParserException e) {
			throw new RuntimeException(e);
		} catch (IOException e) {
			throw new RuntimeException(e);
		} finally {
			xpp.close();
		}
	}
}
