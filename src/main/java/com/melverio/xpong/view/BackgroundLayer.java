/*
 * Draws the backdrop and, for each hit passed to addEffect, two short-lived effects: a shaking,
 * fading copy of the target's frame and an explosion animation. Effects stay in shakelist and
 * framelist while active. Once their active flag is false, they move to matching gc lists, from
 * which addEffect reuses them before allocating new ones. runAllAnimas advances active effects.
 * postSynModel chains each shake through the segments of GameConstant.shakeconf and recycles
 * finished effects. drawing paints the background, then shakes, then explosions.
 */
package com.melverio.xpong.view;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.melverio.game.IGameContext;
import com.melverio.game.animation.AnimationStub;
import com.melverio.game.animation.LimitLinerAnimation;
import com.melverio.game.cache.ListBuffer;
import com.melverio.game.model.Layer;
import com.melverio.game.skin.FrameSkin;
import com.melverio.game.utils.ResourceUtils;
import com.melverio.game.view.Frame;
import com.melverio.game.view.Frames;
import com.melverio.game.view.ViewRender;
import com.melverio.xpong.GameConstant;
import com.melverio.xpong.ResourceManager;
import com.melverio.xpong.model.FrameDrawable;
import com.melverio.xpong.model.ShakeAndDisappear;

import java.util.Iterator;

public class BackgroundLayer extends Layer {

	
	private Frame background = null;
	
	private Frames exploding = null;
	
	//the shaking cells
	private ListBuffer<ShakeAndDisappear> shakelist = null;
	/**
	 * shakegc holds finished shake effects for reuse; framegc does the same for explosions.
	 */
	private ListBuffer<ShakeAndDisappear> shakegc = null;
	
	//the exploding cells
	private ListBuffer<FrameDrawable> framelist = null;
	private ListBuffer<FrameDrawable> framegc = null;

	// array of values to shake between
	private float[] shakeconf = null;

	// number of shake segments
	private float shakelen = 0;

	// array of speeds for each shake segment
	private float[] shakeSpeed = null;

	private int fadeSpeed = 0;
	
	private float animaSpeed = 0;
	
	/**
	 * Offsets that center an explosion frame on the hit point, taken from the first exploding
	 * frame; e.g. a 64x48 frame gives -32 and -24.
	 */
	private int frameOffsetx;
	private int frameOffsety;

	
	public BackgroundLayer(IGameContext igame, float width, float height) {
		super(igame);
		this.width = width;
		this.height = height;
		
		shakelist = new ListBuffer<ShakeAndDisappear>(10);
		shakegc = new ListBuffer<ShakeAndDisappear>(10);
		framelist = new ListBuffer<FrameDrawable>(10);
		framegc = new ListBuffer<FrameDrawable>(10);
		

		exploding = resmgr.findFrames(ResourceManager.ANIMA_EXPLODING);
		
		Frame f = exploding.getFrame(0);
		
		frameOffsetx = -f.getWidth() / 2;
		frameOffsety = -f.getHeight() / 2;
		
		shakeconf = GameConstant.shakeconf;
		// Number of segments between consecutive shakeconf values; e.g. five values give four
		// segments, indexed 0..3 by shakeIndex.
		shakelen = shakeconf.length - 1;
		shakeSpeed = GameConstant.shakeSpeed;

		fadeSpeed = GameConstant.backGroundFadeSpeed;
		
		animaSpeed = GameConstant.backGroundanimaSpeed;

		createBackground();
		
	}

	public void initLevel() {
		ListBuffer.release(shakelist, shakegc);
		
		ListBuffer.release(framelist, framegc);
	}
	
	public void addEffect(float left, float top, float degree, int skinid){
		//shake and disappear
		Frame f = resmgr.findFrame(ResourceManager.SHAKE_OFFSET + skinid);
		
		ShakeAndDisappear shaking = null;
		FrameSkin numberSkin = null;
		// A recycled effect keeps its skin and wiring from creation, so only a new one gets
		// initWiringContext and a fresh FrameSkin.
		if(shakegc.size() > 0){
			shaking = shakegc.removeLast();
			numberSkin = shaking.getShakeSkin();
		}
		else{
			shaking = new ShakeAndDisappear();
			gamecontext.initWiringContext(shaking, GameConstant.TEMPLATE_SHAKEFADE);
			numberSkin = new FrameSkin();
			shaking.setShakeSkin(numberSkin);
		}
		// The skin is re-initialised on every call because a recycled effect may have shown
		// another target's frame, chosen as SHAKE_OFFSET plus skinid.
		numberSkin.init(f);
		numberSkin.alineCenter();
		
		shaking.setLeft(left);
		shaking.setTop(top);
		shaking.setDegree(degree);
		shaking.setAlpha(GameConstant.opacity);
		shaking.active = true;
		// Reset so that postSynModel starts chaining from the first segment.
		shaking.shakeIndex = 0;
		

		// Slot 0 animates from GameConstant.opacity to 0 at fadeSpeed; slot 1 is the shake, which
		// postSynModel watches.
		LimitLinerAnimation.start(shaking, 0, GameConstant.opacity, 0, fadeSpeed);

		float start = shakeconf[0];
		float end = shakeconf[1];
		float speed = shakeSpeed[0];
		// Speed's sign must follow the segment direction; e.g. shakeconf values 4 then -4 with
		// speed 2 give -2.
		if (end < start) {
			speed = -speed;
		}
		LimitLinerAnimation.start(shaking, 1, start, end, speed);
		
		shakelist.add(shaking);
		
		//explosion
		FrameDrawable frameDrawable = null;
		if(framegc.size() > 0){
			frameDrawable = framegc.removeLast();
		}else{
			frameDrawable = new FrameDrawable();

			gamecontext.initWiringContext(frameDrawable, GameConstant.TEMPLATE_FRAMEDRAWABLE);

			// The centering offset is set only at creation; recycled explosions keep it.
			frameDrawable.setOffset(frameOffsetx, frameOffsety);
		}
		
		frameDrawable.setLeft(left);
		frameDrawable.setTop(top);
		
		frameDrawable.active = true;

		frameDrawable.setFrames(exploding);
		frameDrawable.setFrameIndex(0);
		// Slot 0 runs from -1 up to the last frame index; e.g. 8 frames give -1..7.
		LimitLinerAnimation.start(frameDrawable, 0, -1, exploding.getLength() - 1, animaSpeed);
		
		framelist.add(frameDrawable);
		
	}
	
	

	
	
	private void createBackground(){
		background = resmgr.findFrame(ResourceManager.IMAGE_BACKGROUND);
		
		float gapx = (width - background.getWidth()) / 2;
		
		// An image at least as wide as the layer is cropped to a centered window; e.g. with an
		// image 600 wide and a layer 480 wide, gapx is -60 and the rect becomes 60..540.
		if(gapx <= 0){

			int offset = (int)-gapx;
			background.getRect().left = offset;
			background.getRect().right = (int)(offset + width);
		}
		else{
			
			// A narrower image is stretched horizontally to the layer width, with height
			// unchanged, and the frame is re-initialised with the new bitmap.
			Matrix matrix = new Matrix();

			matrix.setScale(width / background.getWidth(), 1);
			
			Bitmap bt = ResourceUtils.transfer(background.getBitmap(), matrix);
			
			
			background.init(bt);
			
		}
		
	
		
	}
	
	
	@Override
	protected void drawing(ViewRender canvas) {
		canvas.saveOffset();
		canvas.drawBitmap(background);
		canvas.restoreOffset();		
		
		// Shakes are drawn before explosions, so explosions appear on top.
		Iterator<ShakeAndDisappear> itor = shakelist.iterator();
		
		while(itor.hasNext()){
			ShakeAndDisappear shaking = itor.next();
			renderCell(canvas, shaking);
		}

		Iterator<FrameDrawable> fitor = framelist.iterator();
		
		while(fitor.hasNext()){
			FrameDrawable framing = fitor.next();
			renderCell(canvas, framing);
		}
		
	}


	@Override
	public void reset() {
		
	}
	
	@Override
	protected void runAllAnimas() {
		
		Iterator<ShakeAndDisappear> itor = shakelist.iterator();
		
		while(itor.hasNext()){
			ShakeAndDisappear shake = itor.next();
			// Only active effects advance here; inactive ones wait for postSynModel to recycle
			// them.
			if(shake.active){			
				shake.runAnimas(this, gamecontext, step);
			}
		}
		
		Iterator<FrameDrawable> fitor = framelist.iterator();
		
		while(fitor.hasNext()){
			FrameDrawable framing = fitor.next();
			if(framing.active){
			
				framing.runAnimas(this, gamecontext, step);
			}
		}
		
	}


	@Override
	protected void postSynModel() {
		Iterator<ShakeAndDisappear> itor = shakelist.iterator();
		
		while(itor.hasNext()){
			ShakeAndDisappear shake = itor.next();
			shake.runAnimas(this, gamecontext, step);
			if(shake.active){
				AnimationStub stub = shake.getAnima(1);
				
				// When a shake segment ends, the next runs from shakeconf[index] to
				// shakeconf[index+1]; e.g. with shakelen 4, segments 0..3 run, and after segment 3
				// none is started.
				if (!stub.isRunning()) {
					int index = shake.shakeIndex;
					index++;

					if (index < shakelen) {
						shake.shakeIndex = index;
						float start = shakeconf[index];
						float end = shakeconf[index + 1];

						float speed = shakeSpeed[index];
						if (end < start) {
							speed = -speed;
						}

						LimitLinerAnimation.start(shake, 1, start, end, speed);
					}
				}
			}
			else {
				//inactive: recycle
				itor.remove();
				shakegc.add(shake);
			}
		}
		
		Iterator<FrameDrawable> fitor = framelist.iterator();
		
		while(fitor.hasNext()){
			FrameDrawable framing = fitor.next();
			// Finished explosions are removed through the iterator and parked in framegc for
			// addEffect to reuse.
			if(!framing.active){
				fitor.remove();
				framegc.add(framing);
			}
		}
		
		
	}


	
	
}
