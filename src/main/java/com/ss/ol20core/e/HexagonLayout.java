/*
 * Computes six integer vertex positions around an origin derived from centerX, held in one shared
 * enum instance. Callers set centerX and then call init, which derives the origin and radii and
 * fills xs and ys; computeVertices can be rerun after changing the origin or radius directly.
 */
package com.ss.ol20core.e;

/**
 * Computes the vertex positions of a hexagon layout.
 * Each vertex is shifted by its own offset.
 */
public enum HexagonLayout {
    INSTANCE;

    public int originX;
    public int originY;
    public int radius;
    public int innerRadius;
    public int halfInnerRadius;
    public int[] xs;
    public int[] ys;
    public int centerX;

    public int offsetX;
    public int offsetY;
    public double angle;

    /**
     * Sets the offset and angle for vertex n; any n outside 0 to 5 leaves the previous values in
     * place.
     */
    private void setVertexParams(int n) {
        if (n == 0) {
            offsetX = -50;
            offsetY = -50;
            angle = Math.toRadians(120);
        } else if (n == 1) {
            offsetX = 0;
            offsetY = 20;
            angle = Math.toRadians(60);
        } else if (n == 2) {
            offsetX = -30;
            offsetY = 30;
            angle = Math.toRadians(-120);
        } else if (n == 3) {
            offsetX = 0;
            offsetY = 50;
            angle = Math.toRadians(-60);
        } else if (n == 4) {
            offsetX = -30;
            offsetY = 0;
            angle = Math.toRadians(0);
        } else if (n == 5) {
            offsetX = 40;
            offsetY = 0;
            angle = Math.toRadians(180);
        }
    }

    /**
     * Example: centerX 700 gives originX and originY 350, radius 200, innerRadius 140 and
     * halfInnerRadius 70, all by integer division.
     */
    public void init() {
        originX = centerX / 2;
        originY = centerX / 2;

        radius = centerX * 2 / 7;
        innerRadius = centerX / 5;
        halfInnerRadius = innerRadius / 2;
        computeVertices();
    }

    public void computeVertices() {
        xs = new int[6];
        ys = new int[6];

        for (int i = 0; i < 6; i++) {
            setVertexParams(i);
            // Vertex 1 with the example values: angle 60 degrees, x = 350 + (int)(200 × 0.5) + 0 =
            // 450, y = 350 − (int)(200 × 0.866) + 20 = 197; the sine term is subtracted, so a
            // positive angle lowers y.
            xs[i] = originX + (int) (radius * Math.cos(angle)) + offsetX;
            ys[i] = originY - (int) (radius * Math.sin(angle)) + offsetY;
            angle -= Math.toRadians(60);
        }
    }
}
