package com.melverio.game;

import android.graphics.Canvas;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.melverio.game.animation.Step;
import com.melverio.game.view.ViewRender;

/**
 * Runs a render thread that draws the game onto the surface, one frame at most every radio (50)
 * ms.
 */
public class ViewHandler extends GameStatus implements Runnable,
		SurfaceHolder.Callback {

	protected long lastFramestart = 0;
	protected long framecost = 0;

	protected SurfaceHolder holder = null;
	protected IGameContext game = null;
	public float scale = 0;

	protected boolean interrupt = false;
	protected boolean isRunning = false;

	protected ViewRender viewrender = null;
	private Thread viewthread = null;

	protected Handler handler = null;

	private AbstractGameActivity gameActivity = null;

	public SurfaceView surfaceview = null;

	private long radio = GameSettings.RADIO;

	protected Step step = null;
	
	public ViewHandler(AbstractGameActivity gameActivity, Handler handler,
			Step step) {
		viewrender = new ViewRender();
		this.gameActivity = gameActivity;
		this.handler = handler;
		this.step = step;
	}

	public synchronized void rebind(SurfaceView view, SurfaceHolder holder) {
		surfaceview = view;
		this.holder = holder;
		stop();
		viewrender.reset();
	}

	public void bind(IGameContext game, float scale) {
		this.game = game;
		this.scale = scale;
		game.setStep(step);
	}

	public void synGameStatus(){
		boolean newready = readyForRunning();
		// Restarts also while a stop is pending. The stride is forced to 1 after updating, so the
		// first frame after resuming advances by one unit.
		if(newready && (!isRunning || interrupt)){
			step.updateStride();
			step.setStride(1);
			start();
		}
	}
	
	public boolean isRunning(){
		return isRunning && !interrupt;
	}
	
	public synchronized void start() {
		// A new thread is always created here; stop() has waited for the old one to end.
		if(!isRunning || interrupt){
			viewthread = new Thread(this);
			viewthread.start();
			interrupt = false;
			isRunning = true;
		}
	}

	public void stop() {
		if(viewthread != null && isRunning){
			interrupt = true;
			try {
				// Cooperative stop first: run() checks the flag once per frame.
				viewthread.join(radio);// wait for a wink
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Only run() clears isRunning on exit. If it is still set, Thread.interrupt breaks a
			// pending sleep, and the frame under way is waited for, so no two threads draw at once.
			if (isRunning) {
				viewthread.interrupt();
				try {
					viewthread.join();
					// wait for interrupt to take effect
				} catch (InterruptedException e) {
					Log.e("com.melverio.game", "ViewHandler not stop successfully.");
				}
			}
		}
		viewthread = null;
	}

	public void restart(){
		stop();
		start();
	}

	public void run() {
		step.init();
		try {
			if (!readyForRunning()) {
				isRunning = false;
				return;
			}
			lastFramestart = System.currentTimeMillis();
			// Ends on lost readiness, a thread interrupt or the stop flag. Each of these then
			// clears isRunning.
			while (readyForRunning() && !Thread.interrupted() && !interrupt) {
				step.updateStride();
				Canvas canvas = null;
				// Read once a frame, as surfaceDestroyed may clear the field meanwhile.
				SurfaceHolder holder = this.holder;
				try {
					canvas = holder == null ? null : holder.lockCanvas(null);
					// A surface that is gone or not valid gives no canvas: the frame is skipped.
					if (canvas != null) {
						canvas.scale(scale, scale);
						viewrender.beginDrawing(canvas);
						synchronized (holder) {
							game.renderAll(this, step, viewrender);
						}
					}
				} finally {
					// endDrawing and the post always run, so the canvas is released even when
					// rendering throws.
					try {
						viewrender.endDrawing();
						if (canvas != null) {
							holder.unlockCanvasAndPost(canvas);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				sleepFixedTime();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		isRunning = false;
	}

	protected void sleepFixedTime() throws InterruptedException {
		// With radio 50, a 30 ms frame sleeps 20 ms and a 60 ms frame does not sleep. Time is
		// measured again after sleeping.
		framecost = System.currentTimeMillis() - lastFramestart;
		long sleepTime = 0;
		if (framecost < radio) {
			sleepTime = radio - framecost;
		}

		if (sleepTime > 0) {
			Thread.sleep(sleepTime);
		}
		lastFramestart = System.currentTimeMillis();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		status[STATUS_SURFACEVIEW] = VIEW_AVAIABLE;
		gameActivity.initialize();
		synGameStatus();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		status[STATUS_SURFACEVIEW] = VIEW_UNAVAIABLE;
		// Detaches from the old view so its holder is not reused after destruction.
		if (surfaceview != null) {
			surfaceview.getHolder().removeCallback(this);
			surfaceview = null;
			this.holder = null;
		}
		synGameStatus();
	}

}
