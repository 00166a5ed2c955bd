/*
 * Fixed surface of height 40 × (sin(a·x) + sin(b·y) + 1), ranging from −40 to 120.
 */
package com.ss.scene.surface;

import com.ss.scene.math.VectorMath;

public class DualSineSurface implements Surface
{
    private float lastHeight = 0;
    public DualSineSurface()
    {
    }
    @Override
    public float height(float x, float y) {
        lastHeight = (float)(40.0 * (Math.sin(0.006135923151542565 * x) + Math.sin(0.0030679615757712823 * y) + 1.0));
        return lastHeight;
    }
    @Override
    public float[] gradient(float x, float y, float t)
    {
        // Each coefficient is 40 times its sine's frequency, which gives the negated partial
        // derivatives with z fixed at 1.
        return new float[]{
             (float)(-0.2454369260617026 * Math.cos(0.006135923151542565 * x)),
                (float)(-0.1227184630308513 * Math.cos(0.0030679615757712823 * y)),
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
