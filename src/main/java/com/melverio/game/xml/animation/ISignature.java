package com.melverio.game.xml.animation;

public interface ISignature {
    /*
     * check context has such field
     */
    boolean checkField(int startIndex, int type, String name);
}
