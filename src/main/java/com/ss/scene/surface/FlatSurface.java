/*
 * Level plane at height 0 whose gradient and normal are always the upward unit vector (0, 0, 1).
 */
package com.ss.scene.surface;

public class FlatSurface implements Surface
{
    private float lastHeight = 0;
    public FlatSurface()
    {
    }
    @Override
    public float height(float x, float y) {
        return 0f;
    }
    @Override
    public float[] gradient(float x, float y, float t)
    {
        return new float[]{0f, 0f, 1f};
    }
    @Override
    public float[] normal(float x, float y, float t)
    {
        // Already unit length, so it needs no normalization.
        float[] grad = gradient(x, y, t);

        return grad;
    }
}
