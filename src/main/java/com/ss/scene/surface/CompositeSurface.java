/*
 * Sums two surfaces, whose pair and parameters the constructor picks by version number. height
 * clamps the primary's negative values to zero before adding the secondary, so the primary can
 * only raise the result. gradient follows the same rule: where the primary is below zero it
 * contributes a flat (0, 0, 1), otherwise its own gradient. The secondary's gradient is then added
 * component by component, and the sum is normalized. normal normalizes that already normalized
 * vector once more.
 */
package com.ss.scene.surface;

import com.ss.scene.math.VectorMath;

public class CompositeSurface implements Surface {
    private float height = 0f;
    private Surface primary, secondary;

    /**
     * Versions 1 to 10 are recognised; any other leaves primary and secondary null, and the first
     * height or gradient call throws NullPointerException.
     */
    public CompositeSurface(int version)
    {
        if (version == 1)
        {
            primary = new OffsetSineSurface(1024d, 2048d, 80d, 1d);
            secondary = new QuadraticWaveSurface(150d, 150d, 20094976d, 4096d);
        }
        else if (version == 2)
        {
            primary = new OffsetSineSurface(2337d, 1357d, 60d, 1d);
            secondary = new QuadraticWaveSurface(150d, 150d, 20094976d, 8192d);
        }
        else  if (version == 3)
        {
            // Same primary as version 1; only the secondary's last period differs, 8192 against
            // 4096.
            primary = new OffsetSineSurface(1024d, 2048d, 80d, 1d);
            secondary = new QuadraticWaveSurface(150d, 150d, 20094976d, 8192d);
        }
        else  if (version == 4)
        {
            primary = new RotatedSurface(
                    new CubicWaveSurface(30d, 40d, 10288627712d, 1536d), Math.PI / 3d);
            secondary = new QuadraticWaveSurface(150d, 150d, 20094976d, 8192d);
        }
        else  if (version == 5)
        {
            primary = new RotatedSurface(
                    new QuadraticWaveSurface(90d, 60d, 5023744d, 4096d), 1.832595714594046);
            secondary = new CubicWaveSurface(60d, 70d, 20336115712d, 1536d);
        }
        else  if (version == 6)
        {
            primary = new RotatedSurface(
                    new QuadraticWaveSurface(80d, 120d, 6868400d, 3072d), Math.PI / 6d);
            secondary = new RotatedSurface(
                    new QuadraticWaveSurface(90d, 60d, 7849600d, 3072d), 1.832595714594046);
        }
        else  if (version == 7)
        {
            primary = new RotatedSurface(
                    new QuadraticWaveSurface(80d, 120d, 10047488d, 5000d), -Math.PI * 2d / 3d);
            secondary = new RotatedSurface(
                    new CubicWaveSurface(60d, 70d, 10288627712d, 1500d), Math.PI / 4d);
        }
        else  if (version == 8)
        {
            primary = new RotatedSurface(
                    new QuadraticWaveSurface(80d, 120d, 5023744d, 4096d), 0.41887902047863906);
            secondary = new RotatedSurface(
                    new QuadraticWaveSurface(90d, 60d, 5023744d, 4096d), 1.3089969389957472);
        }
        else  if (version == 9)
        {
            primary = new RotatedSurface(
                    new QuadraticWaveSurface(80d, 120d, 5023744d, 4096d), Math.PI / 6d);
            secondary = new RotatedSurface(
                    new QuadraticWaveSurface(90d, 60d, 5023744d, 4096d), 1.832595714594046);
        }
        else  if (version == 10)
        {
            // A rotation by 0 has cos 1 and sin 0, so this primary matches the plain quadratic
            // surface, and the flat secondary adds zero height.
            primary = new RotatedSurface(
                    new QuadraticWaveSurface(50d, 60d, 160759808d, 16777216d), 0d);
            secondary = new FlatSurface();
        }
    }
    @Override
    public float height(float x, float y) {
        float h1 = primary.height(x, y);
        // For example, primary -3 and secondary 5 give 5, while primary 4 and secondary 5 give 9.
        if (h1 < 0f)
            h1 = 0f;
        height = h1 + secondary.height(x, y);
        return height;
    }
    @Override
    public float[] gradient(float x, float y, float t)
    {
        float[] result;
        // Evaluates the primary's height again to apply the same clamp test as height; the
        // primary's gradient is skipped wherever its height would be clamped.
        if (primary.height(x, y) < 0f)
            result = new float[]{0f, 0f, 1f};
        else
            result = primary.gradient(x, y, t);
        float[] secGrad = secondary.gradient(x, y, t);
        // Each input gradient has z of 1, so the sum has z of 2 before normalization; for example,
        // slopes (0.3, 0) and (0.1, 0.2) give (0.4, 0.2, 2).
        result[0] += secGrad[0];
        result[1] += secGrad[1];
        result[2] += secGrad[2];
        VectorMath.normalize(result);
        return result;
    }
    @Override
    public float[] normal(float x, float y, float t)
    {
        float[] grad = gradient(x, y, t);
        VectorMath.normalize(grad);
        return grad;
    }
}
