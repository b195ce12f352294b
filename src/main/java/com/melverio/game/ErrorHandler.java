package com.melverio.game;

import android.content.Context;
import android.util.Log;

/**
 * Logs an uncaught exception, then hands it on to the handler it replaced.
 */
public class ErrorHandler implements Thread.UncaughtExceptionHandler {

	private Thread.UncaughtExceptionHandler previous = null;

	private ErrorHandler(Thread.UncaughtExceptionHandler previous) {
		this.previous = previous;
	}

	/**
	 * Registered once per process, however often it is called.
	 */
	public static void register(Context context) {
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		if (!(current instanceof ErrorHandler)) {
			Thread.setDefaultUncaughtExceptionHandler(new ErrorHandler(current));
		}
	}

	public void uncaughtException(Thread thread, Throwable e) {
		Log.e("com.melverio.game", "uncaught exception in " + thread.getName(), e);
		if (previous != null) {
			previous.uncaughtException(thread, e);
		}
	}
}
