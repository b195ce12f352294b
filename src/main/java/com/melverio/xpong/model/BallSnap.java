/*
 * A plain holder for a position and a velocity, with in-place arithmetic (difference, copy, sum,
 * scale) so callers can build deltas between snapshots and blend them.
 */
package com.melverio.xpong.model;

public class BallSnap {
	
	public float snapLeft = 0;
	public float snapTop = 0;
	
	public float snapSpeedX = 0;
	public float snapSpeedY = 0;
	
	public void clear(){
		snapLeft = 0;
		snapTop = 0;
		
		snapSpeedX = 0;
		snapSpeedY = 0;
	}
	
	/**
	 * Stores b minus snap field by field; this object may itself be b or snap, since each field
	 * reads only its own counterparts.
	 */
	public void subtract(BallSnap b, BallSnap snap){
		snapLeft = b.snapLeft - snap.snapLeft;
		snapTop = b.snapTop - snap.snapTop;
		
		snapSpeedX = b.snapSpeedX - snap.snapSpeedX;
		snapSpeedY = b.snapSpeedY - snap.snapSpeedY;
	}
	
	public void set(BallSnap sub){
		snapLeft = sub.snapLeft;
		snapTop = sub.snapTop;
		
		snapSpeedX = sub.snapSpeedX;
		snapSpeedY = sub.snapSpeedY;
	}
	
	public void add(BallSnap sub){
		snapLeft += sub.snapLeft;
		snapTop += sub.snapTop;
		
		snapSpeedX += sub.snapSpeedX;
		snapSpeedY += sub.snapSpeedY;
	}
	
	public void scale(float scale){
		snapLeft *= scale;
		snapTop *= scale;
		
		snapSpeedX *= scale;
		snapSpeedY *= scale;
	}

}
