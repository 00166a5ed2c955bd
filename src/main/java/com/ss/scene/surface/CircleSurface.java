/*
 * Models a dome: inside the circle of the given radius around (2048, 2048) the height is
 * sqrt(radius² − dx² − dy²), and outside it is 0. gradient calls height and then reads the dx, dy
 * and height fields that call left behind.
 */
package com.ss.scene.surface;

import com.ss.scene.math.VectorMath;

public class CircleSurface implements Surface
{
    private float radius, centerX, centerY;
    private float height = 0f, dx, dy, radicand;
    public CircleSurface(float radius)
    {
        this.radius = radius;
        centerX = 2048f;
        centerY = 2048f;
    }
    @Override
    public float height(float x, float y) {
        dx = x - centerX;
        dy = y - centerY;
        radicand = radius * radius - dx * dx - dy * dy;
        if(radicand > 0f)
        {
            height = (float)Math.sqrt(radicand);
        }
        else
        {
            height = 0f;
        }
        return height;
    }
    @Override
    public float[] gradient(float x, float y, float t)
    {
        // Negated slopes with z fixed at 1, like the other surfaces; flat outside the circle.
        if (height(x, y) > 0f)
        {
            // The height > 0 test keeps the rim out and so avoids division by zero; for example,
            // radius 100 at (2108, 2048) gives dx 60, height 80 and gradient (0.75, 0, 1).
            return new float[]{dx / height, dy / height, 1f};
        }
        return new float[]{0f, 0f, 1f};
    }
    @Override
    public float[] normal(float x, float y, float t)
    {
        float[] grad = gradient(x, y, t);
        VectorMath.normalize(grad);
        return grad;
    }
}
