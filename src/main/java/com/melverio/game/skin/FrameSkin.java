/*
 * Draws one Frame bitmap at a stored offset, and takes the skin's width and height from that
 * frame; offsetx, offsety, width, height and alineCenter come from the base skin. Both draw
 * methods save the canvas offset, shift it by this skin's offset, draw the frame and then restore
 * the offset, so the shift does not carry over into later draws.
 */
package com.melverio.game.skin;

import com.melverio.game.view.Frame;
import com.melverio.game.view.ViewRender;

public class FrameSkin extends AbstractSkin {
    protected Frame frame = null;

    public FrameSkin(){
        super();
    }

    public FrameSkin(Frame frame){
        init(frame);
        // Called only after init has set width and height from the frame.
        alineCenter();
    }

    /**
     * Keeps the given offsets and does not center.
     */
    public FrameSkin(Frame frame, float offsetx, float offsety) {
        init(frame, offsetx, offsety);
    }
    

    public void init(Frame frame) {
        this.frame = frame;
        this.width = frame.getWidth();
        this.height = frame.getHeight();
    }

    public void init(Frame frame, float offsetx, float offsety) {
        this.frame = frame;
        this.width = frame.getWidth();
        this.height = frame.getHeight();
        this.offsetx = offsetx;
        this.offsety = offsety;
    }

    @Override
    public void draw(ViewRender canvas) {
        canvas.saveOffset();
        canvas.offset(offsetx, offsety);
        canvas.drawBitmap(frame);
        canvas.restoreOffset();
    }

    @Override
    public void drawF(ViewRender canvas){
        canvas.saveOffset();
        canvas.offset(offsetx, offsety);
        canvas.drawBitmapF(frame);
        canvas.restoreOffset();
    }

    /**
     * @return the frame
     */
    public Frame getFrame() {
        return frame;
    }

    /**
     * @param frame the frame to set
     */
    public void setFrame(Frame frame) {
        // Only the frame changes here; width and height keep the values that init read from the
        // earlier frame.
        this.frame = frame;
    }
}
