/*
 * Describes one wiring element from XML: a named binding to a context template, plus
 * AnimationRegister children that each name an animation to run against that context.
 * initAttributes reads the name and template, and endParse turns the gathered registers into an
 * array. AnimationWiringRoot.checkWiring later fills in templateId, each register's animaRef and
 * each register's index array.
 */
package com.melverio.game.xml.animation;

import android.content.res.XmlResourceParser;

import com.melverio.game.animation.Calculation;
import com.melverio.game.xml.IXMLElement;

import java.util.ArrayList;

public class AnimationWiring implements IXMLElement {

    protected ArrayList<AnimationRegister> animations = null;

    private AnimationRegister[] animaArray = null;

    protected String name = null;

    protected String template = null;

    /**
     * Stays -1 until checkWiring resolves template to a position in ContextRoot.configArr.
     */
    protected int templateId = -1;

    public AnimationWiring() {
        animations = new ArrayList<AnimationRegister>();
    }

    @Override
    public void addChild(IXMLElement element) {
        animations.add((AnimationRegister) element);
    }

    @Override
    public void addText(String text) {
    }

    @Override
    public IXMLElement createChildTag(XmlResourceParser xpp) {
        IXMLElement ele = null;
        String tagname = xpp.getName();
        switch (tagname.charAt(0)) {
            case 'a':
                ele = new AnimationRegister();
                break;
        }
        return ele;
    }

    @Override
    public void endParse() {
        // The array is sized to the list, so toArray fills it in place; the list is then dropped,
        // and a later addChild would throw.
        setAnimaArray(new AnimationRegister[animations.size()]);
        animations.toArray(getAnimaArray());
        animations.clear();
        animations = null;
    }

    @Override
    public void initAttributes(XmlResourceParser xpp) {
        final int attrs = xpp.getAttributeCount();
        for (int i = 0; i < attrs; i++) {
            // Only first letters are tested: 'n' for name and 't' for template. Other attributes
            // are ignored.
            switch (xpp.getAttributeName(i).charAt(0)) {
                case 'n':
                    name = xpp.getAttributeValue(i);
                    break;
                case 't':
                    template = xpp.getAttributeValue(i);
                    break;
            }

        }
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setAnimaArray(AnimationRegister[] animaArray) {
        this.animaArray = animaArray;
    }

    public AnimationRegister[] getAnimaArray() {
        return animaArray;
    }

    public class AnimationRegister implements IXMLElement {

        public String name = null;

        /**
         * Name of the AnimationConfig to use, read from the attribute starting with 'a';
         * checkWiring throws if no config has this name.
         */
        public String refName = null;

        /**
         * Set by checkWiring to the referenced config's Calculation object, so registers that name
         * the same config hold the same instance.
         */
        public Calculation animaRef = null;

        /**
         * Filled by checkWiring: entry k is the position, in the context's field list, of the
         * field linked to signature parameter k.
         */
        private int[] indexsArr = null;

        public boolean startOnCreate = false;

        public Signature signature = null;

        @Override
        public void addChild(IXMLElement element) {
            signature = (Signature) element;
        }

        @Override
        public void addText(String text) {
        }

        @Override
        public IXMLElement createChildTag(XmlResourceParser xpp) {
            IXMLElement ele = null;
            String tagname = xpp.getName();
            switch (tagname.charAt(0)) {
                case 's':
                    ele = new Signature();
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
                // This local variable shadows the name field, which is why the field is written
                // through this.name.
                String name = xpp.getAttributeName(i);
                switch (name.charAt(0)) {
                    case 'n':
                        this.name = xpp.getAttributeValue(i);
                        break;
                    case 's':
                        startOnCreate = xpp.getAttributeBooleanValue(i, false);
                        break;
                    case 'a':
                        refName = xpp.getAttributeValue(i);
                        break;
                }

            }
        }

        public void setIndexsArr(int[] indexsArr) {
            this.indexsArr = indexsArr;
        }

        public int[] getIndexsArr() {
            return indexsArr;
        }

    }

}
