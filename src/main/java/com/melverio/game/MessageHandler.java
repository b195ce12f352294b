package com.melverio.game;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Brings the game's messages to the UI thread and hands each to the activity.
 */
public class MessageHandler extends Handler {

	private AbstractGameActivity activity = null;

	public MessageHandler(AbstractGameActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.handleMessage(msg);
	}
}
