/*
 * Describes an animation's parameter list read from XML. Each child tag starting with 'p' becomes
 * a Field, and endParse flattens the fields into parallel arrays of parameter names, link names
 * and types. AnimationWiringRoot.checkWiring compares these arrays across a register, its
 * animation config and the context.
 */
package com.melverio.game.xml.animation;

import android.content.res.XmlResourceParser;

import com.melverio.game.xml.IXMLElement;

import java.util.ArrayList;

public class Signature implements ISignature, IXMLElement {

    public ArrayList<Field> fields = null;

    public String[] fieldNames = null;
    public String[] linkNames = null;
    public int[] fieldTypes = null;

    public Signature() {
        fields = new ArrayList<Field>();
    }

    @Override
    public boolean checkField(int index, int type, String name) {
        return false;
    }

    @Override
    public void addChild(IXMLElement element) {
        fields.add((Field) element);
    }

    @Override
    public void addText(String text) {
    }

    /**
     * Index k in fieldNames, linkNames and fieldTypes describes the same parameter, in declaration
     * order. The field list is released afterwards, so a later addChild would throw.
     */
    @Override
    public void endParse() {
        int size = fields.size();
        fieldNames = new String[size];
        linkNames = new String[size];
        fieldTypes = new int[size];
        int startIndex = 0;

        for (int i = 0; i < size; i++) {
            Field field = fields.get(i);
            fieldNames[i] = field.name;
            linkNames[i] = field.linkname;
            fieldTypes[i] = field.type;
            startIndex += field.length;
        }
        fields.clear();
        fields = null;
    }

    @Override
    public void initAttributes(XmlResourceParser xpp) {
    }

    @Override
    public IXMLElement createChildTag(XmlResourceParser xpp) {
        IXMLElement ele = null;
        String tagname = xpp.getName();
        switch (tagname.charAt(0)) {
            // Only tags whose first letter is 'p' become parameters; any other tag yields null.
            case 'p':
                ele = new Field();
                break;
        }
        return ele;
    }

}
