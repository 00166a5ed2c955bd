/*
 * Fixed surface of height 150 sin(a·x²) + 150 sin(b·y) + 300, ranging from 0 to 600.
 */
package com.ss.scene.surface;

import com.ss.scene.math.VectorMath;

public class WaveSurface implements Surface {
    private float lastHeight = 0;
    public WaveSurface()
    {
    }
    @Override
    public float height(float x, float y) {
        lastHeight = (float)(Math.sin(3.126744369925889e-07 * x * x) * 150.0 + Math.sin(0.0015339807878856412 * y) * 150.0
                + 150.0 + 150.0);
        return lastHeight;
    }
    @Override
    public float[] gradient(float x, float y, float t)
    {
        // The x coefficient is 150 × 2 × a, from the chain rule for x², and the y coefficient is
        // 150 × b; both are negated, with z fixed at 1.
        return new float[]{
                (float)(-9.380233109777667e-05 * x * Math.cos(3.126744369925889e-07 * x * x)),
                (float)(-0.23009711818284617 * Math.cos(0.0015339807878856412 * y)),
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
