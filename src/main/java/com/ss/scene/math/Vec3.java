/*
 * A mutable three-float vector with public components that converts to and from plain arrays. Each
 * array conversion returns a new array.
 */
package com.ss.scene.math;

/**
 * Simple class to hold a 3D vector.
 */
public class Vec3 {
	public float vecX;
	public float vecY;
	public float vecZ;

	public Vec3() {
	}

	public Vec3(float x, float y, float z) {
		vecX = x;
		vecY = y;
		vecZ = z;
	}

	public void set(float x, float y, float z) {
		vecX = x;
		vecY = y;
		vecZ = z;
	}

	public void setFrom(float[] v) {
		vecX = v[0];
		vecY = v[1];
		vecZ = v[2];
	}

	public float[] toArray() {
		return new float[] { vecX, vecY, vecZ };
	}

	/**
	 * Projects the vector onto the xy-plane by setting z to 0.
	 */
	public float[] toArrayXY() {
		return new float[] { vecX, vecY, 0 };
	}
}
