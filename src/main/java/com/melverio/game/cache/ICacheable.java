package com.melverio.game.cache;

/**
 * An object that can be pooled. recycle clears its state before it is handed out again.
 */
public interface ICacheable {

	public void recycle();
}
