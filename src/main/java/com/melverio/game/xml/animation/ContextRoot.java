/*
 * Builds named data contexts from XML, each one a list of typed fields packed into a single int
 * array. Context children gather Field elements. At the root's endParse the contexts become an
 * array, any context with a parent name gets its parent's fields placed in front of its own, and
 * then every context builds its name, type and offset tables and its initial values. getValues
 * hands out a fresh copy of those values.
 */
package com.melverio.game.xml.animation;

import android.content.res.XmlResourceParser;

import com.melverio.game.xml.IXMLElement;

import java.util.ArrayList;

public class ContextRoot implements IXMLElement {

    private ArrayList<Context> configlist = null;

    protected Context[] configArr = null;

    public ContextRoot() {
        configlist = new ArrayList<Context>();
    }

    @Override
    public void addChild(IXMLElement element) {
        configlist.add((Context) element);
    }

    @Override
    public void addText(String text) {
    }

    @Override
    public IXMLElement createChildTag(XmlResourceParser xpp) {
        IXMLElement ele = null;
        String tagname = xpp.getName();
        switch (tagname.charAt(0)) {
            case 'c':
                ele = new Context();
                break;
        }
        return ele;
    }

    @Override
    public void endParse() {
        configArr = new Context[configlist.size()];
        configlist.toArray(configArr);
        configlist.clear();
        configlist = null;

        // Parents are resolved before indexing because createFieldsIndex discards the field lists
        // that inheritance copies from.
        resolveRefference();
        initContexts();

    }

    protected void resolveRefference() {
        int length = configArr.length;
        // Only earlier contexts are searched, so a parent must appear before its child in the XML,
        // and an unknown parent name is skipped without error. Earlier contexts already hold their
        // inherited fields, so with a chain a, b (parent a), c (parent b), c ends up with the
        // fields of a, then b, then c.
        for (int i = 1; i < length; i++) {
            Context ctx = configArr[i];
            if (ctx.parentname != null) {
                for (int j = 0; j < i; j++) {
                    Context parent = configArr[j];
                    if (parent.name.equals(ctx.parentname)) {
                        // The same Field objects go into the child's list; they are not copied.
                        ctx.fields.addAll(0, parent.fields);
                        break;
                    }
                }
            }
        }
    }

    protected void initContexts() {
        int length = configArr.length;
        for (int i = 0; i < length; i++) {
            Context ctx = configArr[i];
            ctx.createFieldsIndex();
        }
    }

    @Override
    public void initAttributes(XmlResourceParser xpp) {
    }

    public Context getContext(int templateId) {
        return configArr[templateId];
    }

    public class Context implements IXMLElement {
        public String name = null;

        public String parentname = null;

        protected String[] fieldNames = null;

        protected int[] fieldTypes = null;

        protected int[] values = null;

        private int[] fieldIndex = null;

        private int dataLength = 0;

        private ArrayList<Field> fields = null;

        public Context() {
            fields = new ArrayList<Field>();
        }

        /**
         * Runs in two passes. The first records each field's name, type and starting word and adds
         * up the lengths; the second copies each field's default words into values at those
         * starting words. If int a, double b and float c have lengths 1, 2 and 1, their offsets
         * are 0, 1 and 3, and dataLength is 4.
         */
        public void createFieldsIndex() {
            int size = fields.size();
            fieldNames = new String[size];
            fieldTypes = new int[size];
            fieldIndex = new int[size];
            int startIndex = 0;

            for (int i = 0; i < size; i++) {
                Field field = fields.get(i);
                fieldNames[i] = field.name;
                fieldTypes[i] = field.type;
                fieldIndex[i] = startIndex;
                startIndex += field.length;
            }
            setDataLength(startIndex);
            values = new int[getDataLength()];

            startIndex = 0;
            for (int i = 0; i < size; i++) {
                Field field = fields.get(i);
                int[] fvalue = field.value;
                // A field with no value keeps zeros in its words.
                if (fvalue != null) {
                    System.arraycopy(fvalue, 0, values, startIndex, fvalue.length);
                }
                startIndex += field.length;
            }

            // Once the list is dropped, this method can run only once, and a later addChild would
            // throw.
            fields.clear();
            fields = null;
        }

        public int[] getValues() {
            // Returns a copy, so a caller can change its values without altering the context's
            // initial data.
            int[] valueArr = new int[dataLength];
            System.arraycopy(values, 0, valueArr, 0, dataLength);
            return valueArr;
        }

        @Override
        public void addChild(IXMLElement element) {
            fields.add((Field) element);
        }

        @Override
        public void addText(String text) {

        }

        @Override
        public IXMLElement createChildTag(XmlResourceParser xpp) {

            IXMLElement ele = null;
            String tagname = xpp.getName();
            switch (tagname.charAt(0)) {
                case 'f':
                    ele = new Field();
                    break;
            }
            return ele;
        }

        @Override
        public void endParse() {
        }

        @Override
        public void initAttributes(XmlResourceParser xpp) {

            final int attrs = xpp.getAttributeCount();
            for (int i = 0; i < attrs; i++) {
                switch (xpp.getAttributeName(i).charAt(0)) {
                    case 'n':
                        name = xpp.getAttributeValue(i);
                        break;
                    case 'p':
                        parentname = xpp.getAttributeValue(i);
                        break;
                }

            }
        }

        public void setDataLength(int dataLength) {
            this.dataLength = dataLength;
        }

        public int getDataLength() {
            return dataLength;
        }

        public void setFieldIndex(int[] fieldIndex) {
            this.fieldIndex = fieldIndex;
        }

        public int[] getFieldIndex() {
            return fieldIndex;
        }

    }

}
