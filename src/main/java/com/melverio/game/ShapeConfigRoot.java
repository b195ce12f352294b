/*
 * XML root element that collects shape definitions while parsing. When parsing ends, it stores
 * them in an array indexed by each shape's own index.
 */
package com.melverio.game;

import android.content.res.XmlResourceParser;

import com.melverio.game.geometry.AbstractShape;
import com.melverio.game.geometry.Circle;
import com.melverio.game.geometry.IShape;
import com.melverio.game.geometry.Polygon;
import com.melverio.game.geometry.Shape;
import com.melverio.game.xml.IXMLElement;

import java.util.ArrayList;

public class ShapeConfigRoot implements IXMLElement {

	private ArrayList<IShape> shapelist = null;
	
	private AbstractShape[] shapes = null;
	
	public ShapeConfigRoot()
	{
		shapelist = new ArrayList<IShape> ();
	}
	
	public AbstractShape findShape(int index)
	{
		return shapes[index];
	}
	
	public void addChild(IXMLElement e) {
		shapelist.add((IShape)e);
	}

	public void addText(String txt) {
	}

	public void endParse() {
		// The array is sized to the child count, so indexes must be unique and lie in 0..count-1.
		// Shapes with indexes 0, 2, 1 fill all three slots, while a repeated index throws.
		int size = shapelist.size();
		shapes=new AbstractShape[size];
		
		for(int i=0;i<size;i++)
		{
			AbstractShape s = (AbstractShape)shapelist.get(i);
			if(shapes[s.getIndex()]!=null){
				throw new RuntimeException("duplicate index");
			}
			shapes[s.getIndex()]=s;
		}
		shapelist=null;

	}

	public void initAttributes(XmlResourceParser xpp) {
	}

	public IXMLElement createChildTag(XmlResourceParser xpp) {
		String tagName = xpp.getName();
		IXMLElement e = null;
		// Only the first letter of the tag name picks the shape type. Any other letter returns
		// null.
		switch (tagName.charAt(0)) {
		case 's':
			e = new Shape();
			break;
		case 'c':
			e = new Circle();
			break;
		case 'p':
			e = new Polygon();
			break;
		}
		return e;
	}

}
