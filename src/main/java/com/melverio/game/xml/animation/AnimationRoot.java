/*
 * Holds the animation definitions read from XML. The root collects one AnimationConfig for each
 * child tag starting with 'a', and endParse fixes them into configArr, which
 * AnimationWiringRoot.checkWiring searches by name. Each config gets a name, a Calculation
 * instance built by reflection from a class-name attribute, and a Signature child that describes
 * its parameters.
 */
package com.melverio.game.xml.animation;

import android.content.res.XmlResourceParser;

import com.melverio.game.animation.Calculation;
import com.melverio.game.xml.IXMLElement;

import java.util.ArrayList;

public class AnimationRoot implements IXMLElement {
    private ArrayList<AnimationConfig> configlist = null;

    protected AnimationConfig[] configArr = null;

    public AnimationRoot() {
        configlist = new ArrayList<AnimationConfig>();
    }

    @Override
    public void addChild(IXMLElement element) {
        configlist.add((AnimationConfig) element);
    }

    @Override
    public void addText(String text) {
    }

    @Override
    public IXMLElement createChildTag(XmlResourceParser xpp) {
        IXMLElement ele = null;
        String tagname = xpp.getName();
        // Only the tag's first letter is checked; any other tag yields null, and an empty tag name
        // throws.
        switch (tagname.charAt(0)) {
            case 'a':
                ele = new AnimationConfig();
                break;
        }
        return ele;
    }

    @Override
    public void endParse() {
        // The list is null after this, so every addChild must happen before endParse or it throws.
        configArr = new AnimationConfig[configlist.size()];
        configlist.toArray(configArr);
        configlist.clear();
        configlist = null;
    }

    @Override
    public void initAttributes(XmlResourceParser xpp) {
    }

    public class AnimationConfig implements IXMLElement {

        public String name = null;

        public Calculation formula = null;
        public Signature signature = null;

        @Override
        public void addChild(IXMLElement element) {
            // A later signature child replaces an earlier one, so only the last one is kept.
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
                // Attributes are matched by first letter: 'n' sets the name and 'c' loads the
                // class named by the value.
                switch (xpp.getAttributeName(i).charAt(0)) {
                    case 'n':
                        name = xpp.getAttributeValue(i);
                        break;
                    case 'c':
                        try {
                            // The class needs a public no-argument constructor. Reflection
                            // failures are only printed and leave formula null, while a class that
                            // is not a Calculation throws ClassCastException.
                            formula = (Calculation) Class.forName(xpp.getAttributeValue(i)).newInstance();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InstantiationException e) {
                            e.printStackTrace();
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                        break;
                }

            }
        }
    }

}
