/*
 * Base for loading and holding a game's bitmaps. Single images are wrapped as Frame objects in one
 * array and Frames sequences are kept in another, both addressed by index. init must run first to
 * size both arrays. loadImages and registFrames then fill the slots, findFrame and findFrames read
 * them, and release frees each loaded entry and drops both arrays. Subclasses decide what to load
 * in loadResources.
 */
package com.melverio.game;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;

import com.melverio.game.utils.ResourceUtils;
import com.melverio.game.view.Frame;
import com.melverio.game.view.Frames;
import com.melverio.game.view.MappingFrames;

public abstract class AbstractResourceManager {

	protected Frame[] imageArr = null;
	protected Frames[] framesArr = null;

	protected Resources res = null;

	public AbstractResourceManager(Resources res) {
		super();
		this.res = res;
	}

	protected void registFrames(int index, Frames f) {
		framesArr[index] = f;
	}

	public void init(int length, int framelength) {
		// Replaces both arrays with empty ones of the given sizes.
		imageArr = new Frame[length];
		framesArr = new Frames[framelength];

	}

	public void release() {
		Frame f = null;
		int len = imageArr.length;
		for (int i = 0; i < len; i++) {
			f = imageArr[i];
			// slots skipped or failed in loadImages stay null
			if (f != null)
				f.release();
			imageArr[i] = null;
		}
		imageArr = null;
		Frames fs = null;

		len = framesArr.length;
		for (int i = 0; i < len; i++) {
			fs = framesArr[i];
			if (fs != null)
				fs.release();
		}
		framesArr = null;
	}

	protected void loadImages(int[] idarr) {
		int len = idarr.length;
		for (int i = 0; i < len; i++) {
			// Integer.MIN_VALUE marks a slot to skip. Otherwise position i in idarr fills
			// imageArr[i]. A failed load is printed, leaves that slot null, and loading goes on
			// with the next id.
			if (idarr[i] != Integer.MIN_VALUE)
				try {
					BitmapDrawable bd = (BitmapDrawable) res
							.getDrawable(idarr[i]);
					Bitmap bt = bd.getBitmap();
					imageArr[i] = new Frame(bt);
				} catch (Exception e) {
					e.printStackTrace();
				}

		}

	}

	protected Frames loadFrames(int[] indexs, int[] order) {
		// Builds one Frame per resource id, in order. With an order array the frames are wrapped
		// in MappingFrames, otherwise in plain Frames. Unlike loadImages, a failure here
		// propagates to the caller.
		Frame[] frames = new Frame[indexs.length];

		for (int i = 0; i < frames.length; i++) {
			BitmapDrawable bd = (BitmapDrawable) res
					.getDrawable(indexs[i]);
			Bitmap bt = bd.getBitmap();
			frames[i] = new Frame(bt);
		}
		if (order != null) {
			return new MappingFrames(frames, order);
		}
		return new Frames(frames);
	}

	protected Frame loadFrame(int resid, Matrix matrix) {

		BitmapDrawable bd = (BitmapDrawable) res.getDrawable(resid);
		Bitmap bt = bd.getBitmap();
		// The bitmap goes through ResourceUtils.transfer with the given matrix. loadFrame(resid)
		// passes a null matrix.
		bt = ResourceUtils.transfer(bt, matrix);
		return new Frame(bt);
	}

	protected Bitmap loadBitmap(int resid, Matrix matrix) {

		BitmapDrawable bd = (BitmapDrawable) res.getDrawable(resid);
		Bitmap bt = bd.getBitmap();
		return ResourceUtils.transfer(bt, matrix);
	}

	protected Bitmap loadBitmap(int resid) {

		BitmapDrawable bd = (BitmapDrawable) res.getDrawable(resid);
		return bd.getBitmap();
	}
	
	protected Frame loadFrame(int resid) {
		return loadFrame(resid, null);
	}

	protected Frames loadFrames(int[] indexs) {
		return loadFrames(indexs, null);
	}

	public Frame findFrame(int index) {
		// index must lie within the length given to init.
		return imageArr[index];
	}

	public Frames findFrames(int index) {
		return framesArr[index];
	}

	public abstract void loadResources();
}
