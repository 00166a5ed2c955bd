package com.ss.scene.math;

/***
 * 3D Vectors - representations of vector functionality and related conversions.
 */
public class Vectors {

    public final static float[] downVector = new float[]{0, -1, 0};

    public static float headingDegrees(float[] v) {
        // Adds 90 to the atan2 angle, so results lie in (-90, 270]: (1,0,0) gives 90 and (0,1,0)
        // gives 180.
        return (float) Math.toDegrees(Math.atan2(v[1], v[0])) + 90;
    }

    /**
     * Returns the distance between the points.
     */
    public static float distance(float[] p1, float[] p2) {
        float[] vec = new float[3];
        subtractInto(p1, p2, vec);
        return VectorMath.length(vec);
    }

    public static void subtractInto(float[] p1, float[] p2, float[] rv) {
        // The argument order is swapped, so the result is p2 - p1, the vector from p1 to p2.
        VectorMath.subtract(p2, p1, rv);
    }

    /**
     * Finds heading from p1 to p2.
     */
    public static float headingBetween(float[] p1, float[] p2) {
        float[] vec = new float[3];
        subtractInto(p1, p2, vec);
        return headingDegrees(vec);
    }
}
