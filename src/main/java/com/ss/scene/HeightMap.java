/*
 * Chooses a surface from a course's height-map name and answers height and normal queries from it.
 * Heights get a constant base added. getAltitudes samples those heights on a pixel grid, row by
 * row.
 */
package com.ss.scene;

import com.ss.scene.surface.CompositeSurface;
import com.ss.scene.surface.DualSineSurface;
import com.ss.scene.surface.FlatSurface;
import com.ss.scene.surface.Surface;
import com.ss.scene.surface.WaveSurface;

/**
 * The ground of a course: a named surface, raised by base. Width and height (the 4096-unit map)
 * are taken as given; heights come from the surface wherever they are asked for.
 */
public class HeightMap {

    private final Surface surface;
    private final float base;

    public HeightMap(String name, float width, float height, float base) {
        this.surface = surfaceFor(name);
        this.base = base;
    }

    /**
     * The course height-map names of CourseCatalog, one surface each.
     */
    private static Surface surfaceFor(String name) {
        // Any name outside this list throws IllegalArgumentException, so every course must name
        // one of these surfaces.
        switch (name) {
            case "FLAT": return new FlatSurface();
            case "GWaterDrop": return new WaveSurface();
            case "GWaterDrop2": return new DualSineSurface();
            case "GCombineSWD": return new CompositeSurface(1);
            case "GCombine2": return new CompositeSurface(2);
            case "GCombine3": return new CompositeSurface(3);
            case "R60MTPWD": return new CompositeSurface(4);
            case "UGLYEYES": return new CompositeSurface(5);
            case "UNEVEN6": return new CompositeSurface(6);
            case "UNEVEN7": return new CompositeSurface(7);
            case "UNEVEN8": return new CompositeSurface(8);
            case "UNEVEN9": return new CompositeSurface(9);
            default: throw new IllegalArgumentException("Unknown height map: " + name);
        }
    }

    public float heightAt(float x, float y) {
        return base + surface.height(x, y);
    }

    public float[] normalAt(float x, float y, float z) {
        // The base is left out here because lifting a surface by a constant does not change its
        // slope.
        return surface.normal(x, y, z);
    }

    /**
     * Heights under each pixel of a width by height grid, divided by interval, row by row from the
     * top of the map: pixel (col, row) lies at world (col * scale, (height - row) * scale).
     */
    public float[] getAltitudes(int width, int height, float scale, float interval) {
        float[] altitudes = new float[width * height];
        for (int row = 0; row < height; row++) {
            // Rows count down from the top. With height 4 and scale 2, row 0 samples y = 8 and row
            // 3 samples y = 2, so y = 0 is never sampled.
            float y = (height - row) * scale;
            for (int col = 0; col < width; col++) {
                // Stored row-major at row * width + col; dividing by interval gives each height in
                // units of interval.
                altitudes[row * width + col] = heightAt(col * scale, y) / interval;
            }
        }
        return altitudes;
    }
}
