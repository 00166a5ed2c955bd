package com.ss.scene.constants;

import com.ss.scene.math.Vec3;

/**
 * Some common constants just to reduce some magic numbers.
 */
public class Constants {

	public static final float goldenRatio = (float) ((1 + Math.sqrt(5)) / 2);
	public static final Vec3 worldUp = new Vec3(0, 0, 1);

	public static final float minPitch = (float)Math.toRadians(-6);
	/**
	 * Note the sign flip: this is +3 degrees in radians, while minPitch is -6 degrees.
	 */
	public static final float halfMinPitch = -minPitch/2;

}
