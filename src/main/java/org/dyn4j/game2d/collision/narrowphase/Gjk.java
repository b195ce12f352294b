package org.dyn4j.game2d.collision.narrowphase;

import com.melverio.game.geometry.Circle;
import com.melverio.game.geometry.IShape;
import com.melverio.game.geometry.SmallObjectPool;
import com.melverio.game.geometry.Transform;
import com.melverio.game.geometry.Vector2;

import java.util.ArrayList;
import java.util.List;

/**
 * Boolean GJK overlap test. Pairs of circles are handed to the centre-distance test instead.
 */
public class Gjk extends AbstractNarrowphaseDetector {

	public static final int DEFAULT_GJK_MAX_ITERATIONS = 100;

	public static final double DEFAULT_GJK_DISTANCE_EPSILON = 1.0e-9;

	protected static final Vector2 ORIGIN = SmallObjectPool.createVector();

	protected int gjkMaxIterations;

	protected double gjkDistanceEpsilon;

	protected MinkowskiSum ms;

	protected List<Vector2> simplex;

	public Gjk() {
		this.gjkMaxIterations = DEFAULT_GJK_MAX_ITERATIONS;
		this.gjkDistanceEpsilon = DEFAULT_GJK_DISTANCE_EPSILON;
		this.ms = new MinkowskiSum();
		this.simplex = new ArrayList<Vector2>(5);
	}

	/**
	 * Removing from the end avoids shifting the list, and every vertex goes back to the pool. The
	 * list is reused by the next detect call, so it must be empty on return.
	 */
	private void clearSimplex() {
		int len = simplex.size();
		for (int i = len; i > 0; i--) {
			SmallObjectPool.releaseVector(simplex.remove(i - 1));
		}
	}

	public boolean detect(IShape a, Transform ta, IShape b, Transform tb) {

		this.ms.init(a, ta, b, tb);

		// check if both shapes are circles
		if (a.getType() == IShape.Type.Circle && b.getType() == IShape.Type.Circle) {
			return super.detect((Circle)a, ta, (Circle)b, tb);
		}

		// get centers of each shape
		Vector2 ca = ta.getTransformed(a.getCenter());
		Vector2 cb = tb.getTransformed(b.getCenter());
		// get the vector from the center of A to the center of B
		Vector2 d = ca.to(cb);
		SmallObjectPool.releaseVector(ca);
		SmallObjectPool.releaseVector(cb);

		// check if the centeres are the same
		if (d.isZero()) {
			// it doesnt matter which direction we set here, GJK will work
			d.set(1, 0);
		}

		// start by adding a vertex in the "d" direction
		simplex.add(this.ms.support(d));
		// negate "d" such that it points towards the origin from the first
		// vertex
		d.negate();

		for (int i = 0; ; i++) {
			// get the next vertex 'c' in the direction of 'd'
			simplex.add(this.ms.support(d));

			// if the new vertex did not pass the origin along 'd' then the
			// minkowski sum cannot contain the origin
			if (simplex.get(simplex.size() - 1).dot(d) <= 0.0 || i >= this.gjkMaxIterations) {
				// The newest support point did not get past the origin along d, so the origin lies
				// outside the Minkowski sum; a search that has not settled within the iteration
				// limit counts as no overlap too. Pooled vectors are released before returning.
				SmallObjectPool.releaseVector(d);
				clearSimplex();
				return false;
			}

			// check if we are done
			if (checkSimplex(simplex, d)) {
				break;
			}
		}

		SmallObjectPool.releaseVector(d);
		clearSimplex();

		// the simplex contains the origin so there is a collision
		return true;
	}

	/**
	 * The simplex holds two or three points with the newest last. This returns true only when the
	 * origin is inside the triangle. Otherwise it updates direction and drops a point as needed.
	 */
	protected boolean checkSimplex(List<Vector2> simplex, Vector2 direction) {
		// get the support point we added at the top
		Vector2 a = simplex.get(simplex.size() - 1);
		Vector2 ao = a.getNegative();
		// check the simplex type
		if (simplex.size() == 3) {
			// handle the triangle case
			Vector2 b = simplex.get(1);
			Vector2 c = simplex.get(0);

			// get the edge vectors
			Vector2 ab = a.to(b);
			Vector2 ac = a.to(c);
			// compute their perpendicular vectors pointing away from the
			// triangle
			Vector2 abPerp = Vector2.tripleProduct(ac, ab, ab);
			// Each perpendicular is normal to its edge and faces away from the triangle's third
			// vertex.
			Vector2 acPerp = Vector2.tripleProduct(ab, ac, ac);

			SmallObjectPool.releaseVector(ab);
			SmallObjectPool.releaseVector(ac);
			// is the origin outside the edge "ac"?
			if (acPerp.dot(ao) > 0.0) {
				// remove "b" from the simplex
				Vector2 v = simplex.remove(1);
				// With b gone the list is [c, a], and the newest point stays last.
				SmallObjectPool.releaseVector(v);
				// set "d" to "acPerp" as our new search direction
				direction.set(acPerp);
			} else {
				// is the origin outside the edge "ab"?
				if (abPerp.dot(ao) > 0.0) {
					// remove "c" from the simplex
					Vector2 v = simplex.remove(0);
					// With c gone the list is [b, a].
					SmallObjectPool.releaseVector(v);
					// set "d" to "abPerp" as our new search direction
					direction.set(abPerp);
				} else {
					// the origin must be in the triangles region
					// then we have an intersection!
					SmallObjectPool.releaseVector(ao);
					SmallObjectPool.releaseVector(abPerp);
					SmallObjectPool.releaseVector(acPerp);
					return true;
				}
			}
			SmallObjectPool.releaseVector(abPerp);
			SmallObjectPool.releaseVector(acPerp);
		} else {
			// handle the line case
			// get the previous support point
			Vector2 b = simplex.get(0);
			// get the edge vector
			Vector2 ab = a.to(b);
			// get its perpendicular vector pointing towards the origin
			Vector2 perpendicular = Vector2.tripleProduct(ab, ao, ab);
			direction.set(perpendicular);
			SmallObjectPool.releaseVector(perpendicular);
			// the origin lies on the line, so any perpendicular will do
			if (direction.isZero()) {
				// use the left facing normal as the direction
				Vector2 ableft = ab.left();
				// When the origin lies on the line the triple product is zero, so the left normal
				// is used. The next support test rejects a wrong side.
				direction.set(ableft);
			}
			SmallObjectPool.releaseVector(ab);
		}
		SmallObjectPool.releaseVector(ao);
		return false;
	}
}
