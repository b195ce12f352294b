package com.melverio.game.cache;

import java.util.ArrayList;

/**
 * List of live or pooled objects. The layers keep one for the live cells and one as the pool.
 */
public class ListBuffer<T> extends ArrayList<T> {

	private static final long serialVersionUID = -2391452370873624591L;

	public ListBuffer(int capacity) {
		super(capacity);
	}

	public T removeLast() {
		return remove(size() - 1);
	}

	/**
	 * Moves every item of live into pool, leaving live empty.
	 */
	public static <T> void release(ListBuffer<T> live, ListBuffer<T> pool) {
		pool.addAll(live);
		live.clear();
	}
}
