package com.melverio.game;

/**
 * Runs the activity's loading off the UI thread, then reports GAME_FINISH_LOADING, unless it
 * was stopped meanwhile.
 */
public class InitAdapter implements Runnable {

	private AbstractGameActivity activity = null;

	private volatile boolean stopped = false;

	public InitAdapter(AbstractGameActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.loading();
		if (!stopped) {
			activity.sendMessage(AbstractGameActivity.GAME_FINISH_LOADING, 0, 0);
		}
	}

	public void stop() {
		stopped = true;
	}
}
