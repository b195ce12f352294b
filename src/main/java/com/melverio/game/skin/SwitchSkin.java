/*
 * Toggles between two frames. on() shows frame1 and off() shows frame0; the skin starts on frame0
 * and takes its size from frame0.
 */
package com.melverio.game.skin;

import com.melverio.game.view.Frame;

public class SwitchSkin extends FrameSkin {

    protected Frame frame0 = null;

    protected Frame frame1 = null;

    public SwitchSkin(Frame frame0, Frame frame1) {
        init(frame0);
        alineCenter();
        this.frame0 = frame0;
        this.frame1 = frame1;
    }

    public SwitchSkin(Frame frame0, Frame frame1, float offsetx, float offsety) {
        init(frame0, offsetx, offsety);
        this.frame0 = frame0;
        this.frame1 = frame1;
    }

    public void on() {
        frame = frame1;
    }

    public void off() {
        frame = frame0;
    }

}
