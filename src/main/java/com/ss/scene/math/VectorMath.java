package com.ss.scene.math;

/**
 * Basic vector math utilities.
 */
public class VectorMath {

	/**
	 * Scale a vector to unit length.
	 */
	public static void normalize(float[] v) {
		float d = length(v);
		// A zero-length vector causes a division by zero here and fills v with NaN.
		scale(v, 1.f / d);
	}

	public static void scale(float[] v, float f) {
		// Scales every element, while length uses only the first three.
		for (int i = 0; i < v.length; i++) {
			v[i] = v[i] * f;
		}
	}

	/**
	 * Computes the cross product v1 x v2 into rest.
	 */
	public static void cross(float[] v1, float[] v2, float[] rest) {
	    // rest must not be v1 or v2, because components are written one by one while later lines
	    // still read the inputs.
	    rest[0] = v1[1] * v2[2] - v2[1] * v1[2];
		rest[1] = v1[2] * v2[0] - v2[2] * v1[0];
		rest[2] = v1[0] * v2[1] - v2[0] * v1[1];
	}

	/**
	 * Finds a scalar length.
	 */
	public static float length(float[] v) {
		return (float) Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]);
	}

	/**
	 * Subtract p2 from p1 over the shorter of both lengths. If rv is null the result is written into p1.
	 */
	public static void subtract(float[] p1, float[] p2, float[] rv) {
		float[] r = rv == null ? p1 : rv;
		for (int i = 0; i < Math.min(p1.length, p2.length); i++) {
			r[i] = p1[i] - p2[i];
		}
	}

}
