/*
 * Sum of two sines, one in x and one in y, plus the offset, all scaled by half of range; gradient
 * returns the negated partial derivatives with z fixed at 1.
 */
package com.ss.scene.surface;

import com.ss.scene.math.VectorMath;

public class OffsetSineSurface implements Surface
{
    private float height = 0f;
    private double offset, frequencyX, frequencyY, range, amplitude;
    public OffsetSineSurface(
            double periodX, double periodY,
            double range,
            double heightOffset)
    {
        offset = heightOffset;
        frequencyX = 2d * Math.PI / periodX;
        frequencyY = 2d * Math.PI / periodY;
        this.range = range;
        // For example, range 80 with offset 1, as CompositeSurface uses, gives amplitude 40 and
        // heights from −40 to 120, because the offset is scaled by the amplitude too.
        amplitude = this.range / 2d;
    }
    @Override
    public float height(float x, float y) {
        height = (float)(amplitude * (Math.sin(frequencyX * x)
                + Math.sin(frequencyY * y) + offset));
        return height;
    }
    @Override
    public float[] gradient(float x, float y, float t)
    {
        return new float[]{
                (float)(-amplitude * frequencyX * Math.cos(frequencyX * x)),
                (float)(-amplitude * frequencyY * Math.cos(frequencyY * y)),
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
