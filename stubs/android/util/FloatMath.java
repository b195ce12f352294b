package android.util;

/**
 * Stand-in for android.util.FloatMath, which the Android SDK dropped after API 22 and so is
 * missing from the SDK this project compiles against. Float versions of the java.lang.Math
 * functions the game calls.
 */
public class FloatMath {

	public static float sqrt(float value) {
		return (float) Math.sqrt(value);
	}

	public static float sin(float angle) {
		return (float) Math.sin(angle);
	}

	public static float cos(float angle) {
		return (float) Math.cos(angle);
	}
}
