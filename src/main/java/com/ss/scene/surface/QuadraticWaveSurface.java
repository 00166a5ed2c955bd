/*
 * Height field from a sine of x squared plus a sine of y, both with an amplitude of half the two
 * max-height arguments' sum, so heights run from 0 to twice that sum. gradient returns the negated
 * partial derivatives with z fixed at 1, using 2x from the chain rule for x squared.
 */
package com.ss.scene.surface;

import com.ss.scene.math.VectorMath;

public class QuadraticWaveSurface implements Surface {
    private double amplitudeSum, amplitudeX, frequencyX;
    private double amplitudeY = amplitudeSum / 2d, frequencyY = 0.0015339807878856412;
    private float height = 0f;
    public QuadraticWaveSurface(
            double maxHeightLowFreq, double maxHeightHighFreq,
            double periodLowFreq, double periodHighFreq)
    {
        amplitudeSum = maxHeightLowFreq + maxHeightHighFreq;
        // Only the sum matters: (90, 60) and (60, 90) both give amplitude 75 on each axis and
        // heights from 0 to 300.
        amplitudeX = amplitudeSum / 2d;
        frequencyX = 2d * Math.PI / periodLowFreq;
        amplitudeY = amplitudeSum / 2d;
        frequencyY = 2d * Math.PI / periodHighFreq;
    }
    @Override
    public float height(float x, float y) {
        height = (float)((amplitudeX * Math.sin(frequencyX * x * x)) + (amplitudeY * Math.sin(frequencyY * y)) + amplitudeX + amplitudeY);
        return height;
    }
    @Override
    public float[] gradient(float x, float y, float t)
    {
        return new float[]{
                (float)(-amplitudeX * frequencyX * 2d * x * Math.cos(frequencyX * x * x)), // dh/dx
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
