/*
 * Maps type names to type codes and packs parsed values into int words. getType takes a code from
 * a name's first letter, getFieldWidth says how many ints that code occupies, and getValue parses
 * a string into that many ints. Long and double values are split high word first, and a float is
 * stored as its raw bits.
 */
package com.melverio.game.xml.animation;

public class AnimationFieldType {
    public static final int TYPE_INT = 0;
    public static final int TYPE_FLOAT = 1;
    public static final int TYPE_LONG = 2;
    public static final int TYPE_DOUBLE = 3;
    public static final int TYPE_BOOLEAN = 4;

    /**
     * Only the first character counts, so "int" and "i" give the same code; an empty name throws
     * from charAt, and an unknown letter throws a RuntimeException.
     */
    public static int getType(String name) {
        int val = -1;
        char firstChar = name.charAt(0);
        switch (firstChar) {
            case 'i':
                val = TYPE_INT;
                break;
            case 'f':
                val = TYPE_FLOAT;
                break;
            case 'l':
                val = TYPE_LONG;
                break;
            case 'd':
                val = TYPE_DOUBLE;
                break;
            case 'b':
                val = TYPE_BOOLEAN;
                break;
        }
        if (val == -1) {
            throw new RuntimeException("type not found:" + name);
        }
        return val;
    }

    public static int getFieldWidth(int fieldType) {
        int width = 1;
        switch (fieldType) {
            case TYPE_INT:
            case TYPE_FLOAT:
            case TYPE_BOOLEAN:
                width = 1;
                break;
            case TYPE_LONG:
                width = 2;
                break;
            case TYPE_DOUBLE:
                width = 2;
                break;
            default:
                throw new RuntimeException("type not found:" + fieldType);
        }

        return width;
    }

    public static int[] getValue(int fieldType, String value) {
        int[] res = null;
        switch (fieldType) {
            case TYPE_INT:
                res = new int[] { Integer.valueOf(value) };
                break;
            case TYPE_FLOAT:
                final float fval = Float.valueOf(value);
                int ifval = Float.floatToIntBits(fval);
                res = new int[] { ifval };
                break;
            case TYPE_LONG:
                res = new int[2];
                long li = Long.parseLong(value);
                // The value 4294967298 (2^32 + 2) splits into res[0] = 1 and res[1] = 2.
                res[0] = (int) (li >>> 32);
                res[1] = (int) (li);
                break;
            case TYPE_DOUBLE:
                double dval = Double.valueOf(value);
                long dli = Double.doubleToLongBits(dval);
                res = new int[] { (int) (dli >>> 32), (int) (dli) };
                break;
            case TYPE_BOOLEAN:
                res = new int[1];
                boolean bval =  Boolean.valueOf(value);
                // Boolean.valueOf is true only for "true", in any case, so every other text stores
                // 0.
                res[0] = bval ? 1 : 0;
                break;
            default:
                // An unknown code returns null here, whereas getFieldWidth throws for it.
                break;
        }

        return res;
    }
}
