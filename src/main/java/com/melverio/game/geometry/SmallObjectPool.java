package com.melverio.game.geometry;

import android.util.Log;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Pool of Vector2 objects, so that collision tests allocate nothing per frame. Vectors taken with
 * createVector go back with releaseVector. In debug mode every vector taken remembers where, so
 * findUnrelease can log the ones never given back.
 */
public class SmallObjectPool {

	private static final SmallObjectPool INSTANCE = new SmallObjectPool();

	private static final ArrayList<Vector2> free = new ArrayList<Vector2>();

	private static final Map<Vector2, Throwable> taken = new IdentityHashMap<Vector2, Throwable>();

	private static boolean debug = false;

	/**
	 * Vectors handed out and not released yet.
	 */
	private static int vectorCount = 0;

	public static synchronized void initialize(int size, boolean debug) {
		SmallObjectPool.debug = debug;
		while (free.size() < size) {
			free.add(Vector2.getInstance(INSTANCE));
		}
	}

	/**
	 * Empties the pool. Vectors still work afterwards, newly made.
	 */
	public static synchronized void release() {
		free.clear();
		taken.clear();
	}

	public static synchronized Vector2 createVector() {
		Vector2 v = free.isEmpty() ? Vector2.getInstance(INSTANCE) : free.remove(free.size() - 1);
		v.active = true;
		v.zero();
		vectorCount++;
		if (debug) {
			taken.put(v, new Throwable("vector taken here"));
		}
		return v;
	}

	public static Vector2 createVector(float x, float y) {
		return createVector().set(x, y);
	}

	/**
	 * A vector already back in the pool is not added twice.
	 */
	public static synchronized void releaseVector(Vector2 v) {
		if (v.active) {
			v.active = false;
			free.add(v);
			vectorCount--;
			taken.remove(v);
		}
	}

	public static synchronized void clearDebug() {
		taken.clear();
	}

	public static synchronized int getVectorCount() {
		return vectorCount;
	}

	public static synchronized void findUnrelease() {
		for (Throwable where : taken.values()) {
			Log.e("SmallObjectPool", "vector not released", where);
		}
	}
}
