package org.dyn4j.game2d.collision.narrowphase;

import com.melverio.game.geometry.IShape;
import com.melverio.game.geometry.SmallObjectPool;
import com.melverio.game.geometry.Transform;
import com.melverio.game.geometry.Vector2;

/**
 * The Minkowski difference of two placed convex shapes, as GJK walks it.
 */
public class MinkowskiSum {

	protected IShape a;
	protected Transform ta;
	protected IShape b;
	protected Transform tb;

	public void init(IShape a, Transform ta, IShape b, Transform tb) {
		this.a = a;
		this.ta = ta;
		this.b = b;
		this.tb = tb;
	}

	/**
	 * The farthest point of a along d less the farthest point of b along -d, in world space, as a
	 * pooled vector.
	 */
	public Vector2 support(Vector2 d) {
		Vector2 p = a.getFarthestPoint(d, ta);
		Vector2 nd = d.getNegative();
		Vector2 q = b.getFarthestPoint(nd, tb);
		p.subtract(q);
		SmallObjectPool.releaseVector(nd);
		SmallObjectPool.releaseVector(q);
		return p;
	}
}
