/*
 * Holds every wiring element from XML and checks each one against the contexts and the animation
 * definitions. checkWiring needs ContextRoot and AnimationRoot to have finished endParse. For each
 * wiring it finds the context named by template, then finds each register's animation config by
 * name, copies its Calculation, and matches the register's signature parameter by parameter
 * against the config's signature and the context's fields. Any mismatch throws a RuntimeException;
 * on success each register holds an index array into the context's fields, and getWiring returns
 * wirings by position.
 */
package com.melverio.game.xml.animation;

import android.content.res.XmlResourceParser;

import com.melverio.game.xml.IXMLElement;

import java.util.ArrayList;

public class AnimationWiringRoot implements IXMLElement {
    protected ArrayList<AnimationWiring> wiringlist = null;

    protected AnimationWiring[] wirings = null;

    public AnimationWiringRoot() {
        wiringlist = new ArrayList<AnimationWiring>();
    }

    @Override
    public void addChild(IXMLElement element) {
        wiringlist.add((AnimationWiring) element);
    }

    @Override
    public void addText(String text) {
    }

    @Override
    public IXMLElement createChildTag(XmlResourceParser xpp) {
        IXMLElement ele = null;
        String tagname = xpp.getName();
        switch (tagname.charAt(0)) {
            case 'w':
                ele = new AnimationWiring();
                break;
        }
        return ele;
    }

    @Override
    public void endParse() {
        wirings = new AnimationWiring[wiringlist.size()];
        wiringlist.toArray(wirings);
        wiringlist.clear();
        wiringlist = null;
    }

    /**
     * Every lookup is linear and stops at the first name match, so a duplicate name resolves to
     * the earliest entry.
     */
    public void checkWiring(ContextRoot contextroot, AnimationRoot animations) {
        int length = wirings.length;
        int i, j;
        for (i = 0; i < length; i++) {
            AnimationWiring wiring = wirings[i];
            String template = wiring.template;
            int templateIndex = -1;
            int contextLen = contextroot.configArr.length;
            for (j = 0; j < contextLen; j++) {
                if (contextroot.configArr[j].name.equals(template)) {
                    templateIndex = j;
                    break;
                }
            }
            if (templateIndex == -1) {
                throw new RuntimeException("context not found:" + template);
            }
            // templateId records the context's position, which is the index ContextRoot.getContext
            // expects.
            wiring.templateId = templateIndex;
            ContextRoot.Context context = contextroot.configArr[templateIndex];
            AnimationWiring.AnimationRegister[] wiringAnimations = wiring.getAnimaArray();

            for (j = 0; j < wiringAnimations.length; j++) {
                AnimationWiring.AnimationRegister register = wiringAnimations[j];
                // check animation
                String refName = register.refName;
                int refIndex = -1;
                AnimationRoot.AnimationConfig[] animationsReg = animations.configArr;
                for (int k = 0; k < animationsReg.length; k++) {
                    if (animationsReg[k].name.equals(refName)) {
                        refIndex = k;
                        break;
                    }
                }
                if (refIndex == -1) {
                    throw new RuntimeException("animation reffered not found:" + refName);
                }

                // check signature

                AnimationRoot.AnimationConfig animationConf = animationsReg[refIndex];

                register.animaRef = animationConf.formula;

                // A register or config without a signature child leaves null here, and the
                // fieldTypes access below then fails.
                Signature refSignature = register.signature;
                Signature confSignature = animationConf.signature;
                int paramlen = refSignature.fieldTypes.length;
                // The register and the config must declare the same number of parameters, with the
                // same names in the same order.
                if (paramlen != confSignature.fieldTypes.length) {
                    throw new RuntimeException("animation signature not match, param length not equal["
                            + paramlen + "!=" + confSignature.fieldTypes.length + " ]");
                }
                int[] indexArr = new int[paramlen];
                for (int k = 0; k < paramlen; k++) {

                    if (!refSignature.fieldNames[k].equals(confSignature.fieldNames[k])) {
                        throw new RuntimeException(
                                "animation signature not match, param name not equal, there may be some misundersting on how to use this animation.["
                                        + refSignature.fieldNames[k] + ", " + confSignature.fieldNames[k] + "]");
                    }
                    // The link name is looked up among the context's field names, and these
                    // include any fields inherited from a parent context.
                    String linkname = refSignature.linkNames[k];

                    String[] fields = context.fieldNames;
                    int flen = fields.length;

                    int fieldIndex = -1;
                    for (int l = 0; l < flen; l++) {
                        if (linkname.equals(fields[l])) {
                            fieldIndex = l;
                            break;
                        }
                    }
                    if (fieldIndex == -1) {
                        throw new RuntimeException("animation signature not match, field not found in current context");
                    }
                    // The context field's type must equal the type the config declares for this
                    // parameter; for example, a float parameter linked to an int field throws.
                    int fieldType = context.fieldTypes[fieldIndex];

                    if (fieldType != confSignature.fieldTypes[k]) {
                        throw new RuntimeException("animation signature not match, field not found in current context");
                    }
                    // With context fields [x, y, alpha] and parameters (alpha, x), indexArr
                    // becomes [2, 0]. These are positions in the field list, not word offsets into
                    // values; the context's fieldIndex maps one to the other.
                    indexArr[k] = fieldIndex;
                }
                register.setIndexsArr(indexArr);

            }

        }
    }

    @Override
    public void initAttributes(XmlResourceParser xpp) {
    }

    /**
     * Takes a position in wirings; an out-of-range value throws ArrayIndexOutOfBoundsException.
     */
    public AnimationWiring getWiring(int template) {
        return wirings[template];
    }
}
