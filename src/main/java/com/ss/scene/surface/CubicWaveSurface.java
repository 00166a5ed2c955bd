/*
 * Height field from a sine of x cubed plus a sine of y, each shifted up by its own amplitude so
 * heights stay between 0 and twice the amplitude sum; for example, (30, 40) gives 0 to 140, and 70
 * at the origin. gradient returns the negated partial derivatives with z fixed at 1, using 3x²
 * from the chain rule.
 */
package com.ss.scene.surface;

import com.ss.scene.math.VectorMath;

public class CubicWaveSurface implements Surface {
    private double amplitudeSum, amplitudeX, frequencyX;
    /**
     * Field initializers run before the constructor body, while amplitudeSum and amplitudeX are
     * still 0; the constructor then overwrites both values.
     */
    private double amplitudeY = amplitudeSum - amplitudeX, frequencyY = 0.0015339807878856412;
    private float height = 0f;
    public CubicWaveSurface(
            double maxHeightLowFreq, double maxHeightHighFreq,
            double periodLowFreq, double periodHighFreq)
    {
        amplitudeSum = maxHeightLowFreq + maxHeightHighFreq;
        amplitudeX = maxHeightLowFreq;
        frequencyX = 2d * Math.PI / periodLowFreq;
        amplitudeY = maxHeightHighFreq;
        frequencyY = 2d * Math.PI / periodHighFreq;
    }
    @Override
    public float height(float x, float y) {
        height = (float)((amplitudeX * Math.sin(frequencyX * x * x * x)) + (amplitudeY * Math.sin(frequencyY * y)) + amplitudeX + amplitudeY);
        return height;
    }
    @Override
    public float[] gradient(float x, float y, float t)
    {
        return new float[]{
                (float)(-amplitudeX * frequencyX * 3d * x * x *  Math.cos(frequencyX * x * x  * x)), // dh/dx
                (float)(-amplitudeY * frequencyY * Math.cos(frequencyY * y)), // dh/dy
                1f
        };
    }
    @Override
    public float[] normal(float x, float y, float t)
    {
        float[] grad = gradient(x, y, t);
        VectorMath.normalize(grad);
        return grad;
    }
}
