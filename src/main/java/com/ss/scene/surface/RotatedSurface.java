package com.ss.scene.surface;

import com.ss.scene.math.VectorMath;

// This class rotates the inner surface around the Z-axis by a given angle
public class RotatedSurface implements Surface {
    Surface inner;
    /**
     * Sine and cosine are computed once; angle is not read after construction.
     */
    double angle, cosAngle, sinAngle;
    public RotatedSurface(Surface inner, double radians)
    {
        this.inner = inner;
        angle = radians;
        cosAngle = Math.cos(radians);
        sinAngle = Math.sin(radians);
    }
    /**
     * Counterclockwise rotation about the origin, not the surface centre; at angle pi/2, (1, 0)
     * maps to (0, 1).
     */
    private float rotateX(float x, float y)
    {
        return (float)(x * cosAngle - y * sinAngle);
    }
    private float rotateY(float x, float y)
    {
        return (float)(x * sinAngle + y * cosAngle);
    }
    @Override
    public float height(float x, float y) {
        // The inner surface is sampled at the rotated point.
        return inner.height(rotateX(x, y), rotateY(x, y));
    }
    @Override
    public float[] gradient(float x, float y, float t)
    {
        float rx = rotateX(x, y);
        float ry = rotateY(x, y);
        float[] innerGrad = inner.gradient(rx, ry,
                height(rx, ry));
        // The slope turns back by the transposed rotation; z passes through unchanged, since
        // rotation is about the Z axis.
        return new float[]{(float)(innerGrad[0] * cosAngle + innerGrad[1] * sinAngle),
                (float)(-innerGrad[0] * sinAngle + innerGrad[1] * cosAngle),
                innerGrad[2]};
    }
    @Override
    public float[] normal(float x, float y, float t)
    {
        float[] grad = gradient(x, y, t);
        VectorMath.normalize(grad);
        return grad;
    }
}
