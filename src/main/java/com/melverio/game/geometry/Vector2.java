package com.melverio.game.geometry;

import android.util.FloatMath;

/**
 * Mutable 2D vector. Methods that change this vector return this, so calls can be chained. sum,
 * difference, to, product, cross(float) and the other get* methods return a new vector from
 * SmallObjectPool.createVector and leave this one unchanged.
 */
public class Vector2 {
	/** whether the Vector2 is in using, using for pool */
	public boolean active = false;

	/**
	 * Defines the coordinate that lies along the horizontal axis.
	 */
	public float x;

	/**
	 * Defines the coordinate that lies along the vertical axis.
	 */
	public float y;
	
	
	/**
	 * The pool argument is not kept. Instances come only from getInstance, and x and y start at 0.
	 */
	private Vector2(SmallObjectPool pool){}
	
	public static Vector2 getInstance(SmallObjectPool pool){
		return new Vector2(pool);
	}

	/**
	 * Gets the distance between this point and the specified point.
	 * 
	 * @param xx The x coordinate of the second point.
	 * @param yy The y coordinate of the second point.
	 * @return The distance to the second point.
	 */
	public double distance(float xx, float yy) {
		// The square root is taken in float and then widened, so the result has only float
		// precision.
		return FloatMath.sqrt(((this.x - xx) * (this.x - xx))
			+ ((this.y - yy) * (this.y - yy)));
	}

	/**
	 * Gets the distance between this point and the specified point.
	 * 
	 * @param point The second point.
	 * @return The distance to the second point.
	 */
	public double distance(Vector2 point) {
		return FloatMath.sqrt(((x - point.x) * (x - point.x))
			+ ((y - point.y) * (y - point.y)));
	}

	/**
	 * Gets the squared distance between this point and the specified point.
	 * 
	 * @param xx The x coordinate of the second point.
	 * @param yy The y coordinate of the second point.
	 * @return The squared distance to the second point.
	 */
	public double distanceSquared(double xx, double yy) {
		// The float fields are promoted to double, so this sum is computed in double. For example,
		// (3,4) against (0,0) gives 25.
		return (this.x - xx) * (this.x - xx) + (this.y - yy) * (this.y - yy);
	}

	/**
	 * Gets the squared distance between this point and the specified point.
	 * 
	 * @param point The second point.
	 * @return The squared distance to the second point.
	 */
	public double distanceSquared(Vector2 point) {
		// This is computed in float and only then widened to double.
		return (x - point.x) * (x - point.x) + (y - point.y) * (y - point.y);
	}

	/**
	 * Provides a triple product of three 2D coordinates as a new Vector2.
	 * The result is b * (a . c) - a * (b . c), the x and y components of
	 * A x (B x C) with all z components set to 0.
	 * 
	 * @param a The first coordinate for multiplication.
	 * @param b The second coordinate for multiplication.
	 * @param c The third coordinate for multiplication.
	 * @return result in a new Vector2 from the pool.
	 */
	public static Vector2 tripleProduct(Vector2 a, Vector2 b, Vector2 c) {
		// Example: a=(1,0), b=(0,1), c=(1,0) gives ac=1 and bc=0, so r = (0,1)*1 - (1,0)*0 =
		// (0,1).
		Vector2 r	 = SmallObjectPool.createVector();
		float ac = a.x * c.x + a.y * c.y; // perform a.dot(c)
		float bc = b.x * c.x + b.y * c.y; // perform b.dot(c)

		// perform b * a.dot(c) - a * b.dot(c)
		r.x = b.x * ac - a.x * bc;
		r.y = b.y * ac - a.y * bc;

		return r;
	}

	/**
	 * Determines whether this instance is equal to the specified Vector2.
	 * Only compares the x and y coordinates. If either value is NaN, false
	 * is returned (since NaN != NaN).
	 * 
	 * @param vector The second Vector2 to compare.
	 * @return true if the specified instance is equal to this instance;
	 *         otherwise, false.
	 */
	public boolean equals(Vector2 vector) {
		// This overloads Object.equals(Object) rather than overriding it, so a call through an
		// Object reference compares identity. Coordinates must match exactly, with no tolerance.
		if (vector == null) {
			return false;
		}

		if (this == vector) {
			return true;
		}

		if (x == vector.x &&
			y == vector.y) {
			
			return true;
		}

		return false;
	}
	
	public boolean equals(double xx, double yy) {
		// The float fields are widened to double before comparing, so after set(0.1f, 0) a call to
		// equals(0.1, 0) is false, because (double) 0.1f != 0.1.
		if (this.x == xx && this.y == yy) {
			return true;
		}
		return false;
	}
	

	/**
	 * Gets a String representation of this instance. It uses the default
	 * formatting for the output. Returns: "(x, y)".
	 * 
	 * @return String instance that represents this Vector2.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("(").append(x).append(", ").append(y).append(")");
		return sb.toString();
	}

	/**
	 * Sets the values of this instance equal to those of the specified Vector2
	 * instance.
	 * 
	 * @param vector The Vector2 instance from which to copy the values.
	 * @return this
	 */
	public Vector2 set(Vector2 vector) {
		x = vector.x;
		y = vector.y;
		return this;
	}

	/**
	 * Sets the two values of this instance.
	 * 
	 * @param xx The coordinate's X value.
	 * @param yy The coordinate's Y value.
	 * @return this
	 */
	public Vector2 set(float xx, float yy) {
		this.x = xx;
		this.y = yy;
		return this;
	}

	/**
	 * Gets the magnitude of this instance.
	 * 
	 * The magnitude is the square root of x^2 + y^2.
	 * 
	 * @return The magnitude
	 */
	public float getMagnitude() {
		// x * x overflows float for components beyond about 1.8e19, which makes the result
		// Infinity.
		return FloatMath.sqrt((x * x) + (y * y));
	}

	/**
	 * Gets the squared- length of this instance. Helpful in optimization if you
	 * need to get the length and not use the square root function on the
	 * result. The magnitude is the square root of x^2 + y^2. But if by chance
	 * you want the X^2 + Y^2 that's possible here too.
	 * 
	 * @return The squared length of this instance
	 */
	public double getMagnitudeSquared() {
		// This is summed in float and then widened, so it does not gain double precision.
		return (x * x) + (y * y);
	}

	/**
	 * Sets the magnitude of this Vector2, keeping its direction. A zero
	 * vector stays zero unless the new magnitude is 0.
	 * 
	 * @param magnitude The new magnitude.
	 * @return this
	 */
	public Vector2 setMagnitude(double magnitude) {
		// Example: (3,4) set to 10 gives mag 5 and factor 2, so the result is (6,8). A negative
		// magnitude reverses the direction: (3,4) set to -5 becomes (-3,-4).
		if (magnitude == 0) {
			x = 0;
			y = 0;
		} else if (x != 0 || y != 0) {

			double mag = FloatMath.sqrt(x * x + y * y);

			magnitude /= mag;
			x *= magnitude;
			y *= magnitude;
		}
		return this;
	}

	/*
	 * DIRECTION
	 */

	/**
	 * Gets the direction of this Vector2. Direction is in radians.
	 * 
	 * @return The current direction.
	 */
	public double getDirection() {
		// The result is in [-pi, pi]. A zero vector gives 0.
		return Math.atan2(y, x);
	}

	/**
	 * Sets the direction of this Vector2 to the new one, keeping its magnitude.
	 * 
	 * Direction is in radians.
	 * 
	 * @param direction The new direction.
	 * @return this
	 */
	public Vector2 setDirection(float direction) {
		// A zero vector has magnitude 0 and stays (0,0) whatever the direction.
		float magnitude = FloatMath.sqrt(x * x + y * y);
		x = magnitude * FloatMath.cos(direction);
		y = magnitude * FloatMath.sin(direction);
		return this;
	}

	/**
	 * Adds two Vector2s together.
	 * 
	 * @param vector The second Vector2 to add.
	 * @return this
	 */
	public Vector2 add(Vector2 vector) {
		x += vector.x;
		y += vector.y;
		return this;
	}

	/**
	 * The double sums are narrowed back to float by the compound assignment.
	 */
	public Vector2 add(double xx, double yy) {
		this.x += xx;
		this.y += yy;
		return this;
	}

	/**
	 * Gets a Vector2 that is the sum of two Vector2s.
	 * 
	 * @param vector The second Vector2 to add.
	 * @return The sum of the two Vector2s.
	 */
	public Vector2 sum(Vector2 vector) {
		return SmallObjectPool.createVector(x + vector.x, y + vector.y);
	}

	/**
	 * Gets a Vector2 that is the sum of this Vector2 and the given coordinates.
	 * 
	 * @param xx The x coordinate to add.
	 * @param yy The y coordinate to add.
	 * @return The sum of the two Vector2s.
	 */
	public Vector2 sum(float xx, float yy) {
		return SmallObjectPool.createVector(x + xx, y + yy);
	}

	/*
	 * SUBTRACTION
	 */
	/**
	 * Subtracts one Vector2 from another.
	 * 
	 * @param vector The Vector2 to subtract.
	 * @return this
	 */
	public Vector2 subtract(Vector2 vector) {
		x -= vector.x;
		y -= vector.y;
		return this;
	}

	public Vector2 subtract(double xx, double yy) {
		this.x -= xx;
		this.y -= yy;
		return this;
	}

	/**
	 * Gets a Vector2 that is the difference of two Vector2s.
	 * 
	 * @param vector The Vector2 to subtract.
	 * @return The difference between the two Vector2s.
	 */
	public Vector2 difference(Vector2 vector) {
		return SmallObjectPool.createVector(x - vector.x, y - vector.y);
	}

	/**
	 * Gets a Vector2 that is the difference of this Vector2 and the given
	 * coordinates.
	 * 
	 * @param xx The x coordinate to subtract.
	 * @param yy The y coordinate to subtract.
	 * @return The difference between the two Vector2s.
	 */
	public Vector2 difference(float xx, float yy) {
		return SmallObjectPool.createVector(x - xx, y - yy);
	}

	/**
	 * Gets a Vector2 that points from this Vector2 to another Vector2.
	 * 
	 * @param vector The target Vector2.
	 * @return The difference between the two Vector2s.
	 */
	public Vector2 to(Vector2 vector) {
		// Points from this vector to the argument: this (1,1) to (4,5) gives (3,4).
		return SmallObjectPool.createVector(vector.x - x, vector.y - y);
	}

	/**
	 * Gets a Vector2 that points from this Vector2 to the given coordinates.
	 * 
	 * @param xx The target x coordinate.
	 * @param yy The target y coordinate.
	 * @return The difference between the two Vector2s.
	 */
	public Vector2 to(float xx, float yy) {
		return SmallObjectPool.createVector(xx - x, yy - y);
	}

	/*
	 * MULTIPLICATION
	 */
	
	public Vector2 multiply(double scalar) {
		// The double product is narrowed back to float on assignment.
		x *= scalar;
		y *= scalar;
		return this;
	}

	/**
	 * Gets a Vector2 that is the product of a Vector2 and a scalar number.
	 * 
	 * @param scalar The scalar number.
	 * @return A scaled Vector2.
	 */
	public Vector2 product(float scalar) {
		return SmallObjectPool.createVector(x * scalar, y * scalar);
	}

	/*
	 * DOT PRODUCT
	 */
	/**
	 * Gets the dot product of two Vector2s.
	 * 
	 * @param vector The second Vector2 in the dot product.
	 * @return The dot product.
	 */
	public float dot(Vector2 vector) {
		return x * vector.x + y * vector.y;
	}

	/**
	 * Gets the dot product of this Vector2 and another Vector2.
	 * 
	 * @param xx The x coordinate of the second Vector2.
	 * @param yy The y coordinate of the second Vector2.
	 * @return The dot product.
	 */
	public float dot(float xx, float yy) {
		return x * xx + y * yy;
	}

	/*
	 * CROSS PRODUCT
	 */
	/**
	 * Gets the cross product of two Vector2s.
	 * 
	 * @param vector The second Vector2 in the cross product.
	 * @return The cross product (this.x * v.y - this.y * v.x).
	 */
	public double cross(Vector2 vector) {
		// Example: (1,0) cross (0,1) = 1, and (0,1) cross (1,0) = -1.
		return x * vector.y - y * vector.x;
	}

	/**
	 * Gets the cross product of two Vector2s.
	 * 
	 * @param xx The x coordinate of the second Vector2 in the cross product.
	 * @param yy The y coordinate of the second Vector2 in the cross product.
	 * @return The cross product (this.x * yy - this.y * xx).
	 */
	public double cross(double xx, double yy) {
		return x * yy - y * xx;
	}

	/**
	 * Gets a Vector2 that is the cross product of this Vector2 and a scalar.
	 * 
	 * @param z The scalar (z component) in the cross product.
	 * @return The cross product (-y * z, x * z).
	 */
	public Vector2 cross(float z) {
		// Example: (1,0) with z=2 gives (0,2).
		return SmallObjectPool.createVector(-1 * y * z, x * z);
	}

	/**
	 * Determines whether this Vector2 and the passed in Vector2 are orthogonal.
	 * 
	 * Determines whether the dot product is zero, which means they are
	 * orthogonal.
	 * 
	 * @param vector The Vector2 with which to compare.
	 * @return Whether the two Vector2s are orthogonal.
	 */
	public boolean isOrthogonal(Vector2 vector) {
		// This is an exact float comparison, so rounding can make nearly orthogonal vectors return
		// false.
		return x * vector.x + y
			* vector.y == 0;
	}

	/**
	 * Determines whether this Vector2 and the passed in Vector2 are orthogonal.
	 * 
	 * Determines whether the dot product is zero, which means they are
	 * orthogonal.
	 * 
	 * @param xx The x coordinate of the Vector2 to compare.
	 * @param yy The y coordinate of the Vector2 to compare.
	 * @return Whether the two Vector2s are orthogonal.
	 */
	public boolean isOrthogonal(double xx, double yy) {
		return x * xx + y * yy == 0;
	}

	/**
	 * Returns whether x and y are both equal to zero.
	 * 
	 * @return Whether x == 0 and y == 0
	 */
	public boolean isZero() {
		return x == 0 && y == 0;
	}

	/**
	 * Reverses the current Vector2's direction (sign of x, y are reversed).
	 * 
	 * @return this
	 */
	public Vector2 negate() {
		x *= -1;
		y *= -1;
		return this;
	}

	/**
	 * Gets a Vector2 that is the opposite of the current Vector2
	 * (180-degree/opposite direction).
	 * 
	 * @return The opposite of the current Vector2.
	 */
	public Vector2 getNegative() {
		return SmallObjectPool.createVector(-x, -y);
	}

	/**
	 * Sets this Vector2 to origin (0,0);
	 * 
	 * @return this
	 */
	public Vector2 zero() {
		x = 0;
		y = 0;
		return this;
	}

	/**
	 * rotate this vector by a given angle around (0,0).
	 * 
	 * @param theta the angle in Radians.
	 * @return this
	 */
	public Vector2 rotate(float theta) {
		float cos = FloatMath.cos(theta);
		float sin = FloatMath.sin(theta);
		// The old x and y are copied because both new components need the values from before the
		// rotation. Example: (1,0) rotated by pi/2 gives about (0,1).
		float nx  = x;
		float ny = y;
		x = nx * cos - ny * sin;
		y = nx * sin + ny * cos;
		return this;
	}

	/**
	 * rotate this vector by a given angle around a given point.
	 * 
	 * @param theta The angle in Radians.
	 * @param fx Center-x
	 * @param fy Center-y
	 * @return this
	 */
	public Vector2 rotate(float theta, float fx, float fy) {
		// Moves the centre to the origin, rotates, then moves back. Example: (2,1) about (1,1) by
		// pi/2 gives about (1,2).
		x -= fx;
		y -= fy;
		rotate(theta);
		x += fx;
		y += fy;

		return this;
	}

	/**
	 * rotate this vector by a given angle around a given point.
	 * 
	 * @param theta The angle in Radians.
	 * @param fCenter Center of rotation
	 * @return this
	 */
	public Vector2 rotate(float theta, Vector2 fCenter) {
		return rotate(theta, fCenter.x, fCenter.y);
	}

	/**
	 * Projects the current Vector2 onto the one passed in.
	 * 
	 * @param vector Vector2 to project onto.
	 * @return Vector2 that is the projection.
	 */
	public Vector2 project(Vector2 vector) {
		// get dot product of this and otherVector2
		float dotProd = dot(vector);

		// get the squared magnitude of the otherVector2
		float denominator = vector.dot(vector);

		// A zero-length target gives a zero vector instead of dividing by zero.
		Vector2 vector1;
		if (denominator == 0) {
			vector1 = SmallObjectPool.createVector();
		} else {
			// denominator is reused as the scale factor. Example: (2,3) onto (1,0) gives dot 2 and
			// factor 2, so the result is (2,0).
			denominator = dotProd / denominator;
			vector1 = SmallObjectPool.createVector(vector.x * denominator, vector.y
				* denominator);
		}
		return vector1;
	}

	/**
	 * Gets a new Vector2 that is the right hand orthogonal vector to the
	 * current instance.
	 * 
	 * @return The right hand orthogonal vector.
	 */
	public Vector2 getRightHandOrthogonalVector() {
		// Example: (1,0) gives (0,1).
		return SmallObjectPool.createVector(-y, x);
	}

	/**
	 * Turns the current instance into its right hand orthogonal vector.
	 * 
	 * @return this
	 */
	public Vector2 right() {
		// The old x is kept in temp because x is overwritten before y is set.
		float temp = x;
		x = -y;
		y = temp;
		return this;
	}

	/**
	 * Gets a new Vector2 that is the left hand orthogonal vector to the
	 * current instance.
	 * 
	 * @return The left hand orthogonal vector.
	 */
	public Vector2 getLeftHandOrthogonalVector() {
		// Example: (1,0) gives (0,-1).
		return SmallObjectPool.createVector( y, -x);
	}

	/**
	 * Turns the current instance into its left hand orthogonal vector.
	 * 
	 * @return this
	 */
	public Vector2 left() {
		float temp = x;
		x = y;
		y = -temp;
		return this;
	}

	/**
	 * Gets a new unit vector with the direction of the current instance, or a
	 * zero vector if this instance is zero.
	 */
	public Vector2 getNormalized() {
		float magnitude = getMagnitude();

		Vector2 vector;
		if (magnitude == 0) {
			vector = SmallObjectPool.createVector();
		} else {
			// The reciprocal is taken once and then used for both components.
			magnitude = 1 / magnitude;
			vector = SmallObjectPool.createVector(x * magnitude, y * magnitude);
		}
		return vector;
	}

	/**
	 * Converts the current instance into a unit vector.
	 * 
	 * @return The magnitude before normalizing.
	 */
	public double normalize() {
		double magnitude = getMagnitude();

		// A zero vector is left unchanged and 0 is returned.
		if (magnitude == 0) {
			magnitude = 0;
		} else {
			double m = 1 / magnitude;
			x *= m;
			y *= m;
		}
		return magnitude;
	}

	/**
	 * Gets the angle in radians from the direction of this vector to the
	 * direction of the passed in vector, computed as
	 * Math.atan2(vector.y, vector.x) - Math.atan2(y, x).
	 * 
	 * @param vector The vector to measure from this vector.
	 * @return The angle between this vector and the passed in one.
	 */
	public double getAngleBetween(Vector2 vector) {
		// The difference is not wrapped, so the result lies in [-2pi, 2pi] rather than [-pi, pi].
		return Math.atan2(vector.y, vector.x) - Math.atan2(y, x);
	}

}
