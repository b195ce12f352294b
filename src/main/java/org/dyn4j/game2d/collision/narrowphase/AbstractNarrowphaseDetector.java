package org.dyn4j.game2d.collision.narrowphase;

import com.melverio.game.geometry.Circle;
import com.melverio.game.geometry.SmallObjectPool;
import com.melverio.game.geometry.Transform;
import com.melverio.game.geometry.Vector2;

public abstract class AbstractNarrowphaseDetector {

	/**
	 * Circles collide only when the distance between their centres is strictly below the sum of
	 * their radii. Exactly touching circles report no collision.
	 */
	public boolean detect(Circle a, Transform ta, Circle b, Transform tb) {
		// get the centers of the circles
		Vector2 ca = ta.getTransformed(a.getCenter());
		Vector2 cb = tb.getTransformed(b.getCenter());
		// get the vector from a to b
		Vector2 a2b = ca.to(cb);
		// The pooled centres go back to the pool once a2b holds their difference.
		SmallObjectPool.releaseVector(ca);
		SmallObjectPool.releaseVector(cb);
		// get the sum of the radius
		double radius = a.getRadius() + b.getRadius();
		// check if the circle centers' are within the radii
		double mag = a2b.getMagnitude();
		// return if they are within the radii
		return (mag < radius);
	}

}
