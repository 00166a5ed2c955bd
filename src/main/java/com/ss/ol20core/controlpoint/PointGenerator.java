/*
 * Builds arrays of Vec3 positions for marker layouts, mostly in a square space 4096 units wide
 * centred on 2048, from fixed grids, spirals, rings, rays and offsets from course points. Every
 * builder is static and independent: it computes coordinates, sets z to 0, and then either
 * collects the kept points in an ArrayList and copies them into an exactly sized array, or writes
 * straight into a preallocated array. isNearEdge is the shared filter that the grid, spiral and
 * mesh builders use to drop points in the 120-unit border band. buildMeshPoints and
 * buildRoutePoints also read values from GameState.
 */
package com.ss.ol20core.controlpoint;

import com.ss.ol20core.render.GameState;
import com.ss.scene.math.Vec3;
import java.util.ArrayList;

public class PointGenerator {
    public static Vec3[] buildCrossMarkers(float viewHeight, float viewWidth) {
        // One strip per whole 60 units of height, truncated, so a height of 200 gives 3 strips
        // with centres at y 30, 90 and 150, and a height below 60 gives an empty array. The row
        // markers also use this count, so they follow the height even though they are spread along
        // x.
        int stripCount = (int)(viewHeight / 60.0f);
        ArrayList<Vec3> pointList = new ArrayList<>();
        for (int i = 0; i < stripCount; ++i) {
            Vec3 col1 = new Vec3();
            Vec3 col2 = new Vec3();
            Vec3 row1 = new Vec3();
            Vec3 row2 = new Vec3();
            // Each strip adds four points in this order: left and right column markers 30 units in
            // from the sides, then top and bottom row markers 30 units in from the top and bottom.
            // The result holds 4 × stripCount points.
            col1.vecX = 60.0f / 2.0f;
            col1.vecY = (i + 0.5f) * 60.0f;
            col1.vecZ = 0.0f;
            col2.vecX = viewWidth - col1.vecX;
            col2.vecY = col1.vecY;
            col2.vecZ = 0.0f;
            row1.vecX = (i + 0.5f) * 60.0f;
            row1.vecY = 60.0f / 2.0f;
            row1.vecZ = 0.0f;
            row2.vecX = row1.vecX;
            row2.vecY = viewHeight - row1.vecY;
            row2.vecZ = 0.0f;
            pointList.add(col1);
            pointList.add(col2);
            pointList.add(row1);
            pointList.add(row2);
        }
        Vec3[] result = new Vec3[pointList.size()];
        pointList.toArray(result);
        return result;
    }

    public static Vec3[] buildGridPoints(float offsetX, float offsetY, float totalSize, float radius) {
        int cols = 19;
        int rows = 23;
        // The 19 columns and 23 rows both span totalSize, so cells are not square. With totalSize
        // 1900, cellWidth is 100 and cellHeight is about 82.6.
        float cellWidth = totalSize / (float)cols;
        float cellHeight = totalSize / (float)rows;
        ArrayList<Vec3> pointList = new ArrayList<>();
        for (int c = 0; c < cols; ++c) {
            for (int r = 0; r < rows; ++r) {
                Vec3 point = new Vec3();
                point.vecX = (float)c * cellWidth + offsetX;
                point.vecY = (float)r * cellHeight + offsetY;
                point.vecZ = 0.0f;
                // Shifts x by (x + y) mod 137 to break up the regular lattice. For example, c = 1,
                // r = 0, offset 0 and cellWidth 100 give x = 100, and 100 % 137 = 100 moves it to
                // 200.
                point.vecX += (point.vecX + point.vecY) % 137.0f;
                // Drops points inside a parabolic band around x = 0.002·y², after the shift. At y
                // = 500 the curve is at x = 500, so any x between 140 and 860 is skipped. Points
                // in the border band are dropped too.
                if (Math.abs(point.vecX - 0.002 * (point.vecY * point.vecY)) < 360.0 || PointGenerator.isNearEdge(point.vecX, point.vecY)) continue;
                pointList.add(point);
            }
        }
        Vec3[] result = new Vec3[pointList.size()];
        pointList.toArray(result);
        return result;
    }

    public static Vec3[] buildSpiralPoints(float centerX, float centerY, float maxRadius, int armCount, double scaleX, double scaleY, float minRadius, float radiusMultiplier) {
        ArrayList<Vec3> pointList = new ArrayList<>();
        // Arms start at angles that grow by angleStep until they reach 2π. Because the angle is
        // accumulated in doubles, rounding decides whether the last step stays below 2π.
        double angleStep = 6.283185307179586 / (double)armCount;
        int lastArm = 0;
        double angle = 0.0;
        while (angle < 6.283185307179586) {
            double radiusIncrement;
            int segments;
            // Arm lengths cycle through 11, 7 and 11 segments, and lastArm tracks the position in
            // that cycle. Each arm emits segments − 1 candidate points, because seg starts at 1.
            if (lastArm == 0) {
                segments = 11;
            } else if (lastArm == 1) {
                segments = 7;
            } else {
                segments = 11;
            }
            // With maxRadius 1100, an 11-segment arm gets radiusIncrement 100 and a 7-segment arm
            // gets about 157.
            radiusIncrement = maxRadius / (float)segments;
            // arms cycle through three lengths
            ++lastArm;
            if (lastArm > 2) {
                lastArm = 0;
            }
            double r = 45.0;
            for (int seg = 1; seg < segments; ++seg) {
                Vec3 point = new Vec3();
                // Each point sits one angleStep further round than the last, so an arm curls as
                // its radius grows. scaleX and scaleY stretch the curve into an ellipse.
                point.vecX = (float)(r * scaleX * Math.cos(angleStep * (double)seg + angle)) + centerX;
                point.vecY = (float)(r * scaleY * Math.sin(angleStep * (double)seg + angle)) + centerY;
                // A point is skipped when its x lies strictly between centerX −
                // maxRadius·radiusMultiplier and centerX − maxRadius·minRadius, or when it is in
                // the border band.
                if ((!(point.vecX < centerX - maxRadius * radiusMultiplier) || !(point.vecX > centerX - maxRadius * minRadius)) && !PointGenerator.isNearEdge(point.vecX, point.vecY)) {
                    pointList.add(point);
                }
                // The radius step shrinks by a factor of 0.95 per segment. With increment 100, r
                // goes from 45 to 140 after seg 1, then to about 230 after seg 2.
                r += Math.pow(0.949999988079071, seg) * radiusIncrement;
            }
            angle += angleStep;
        }
        Vec3[] result = new Vec3[pointList.size()];
        pointList.toArray(result);
        return result;
    }

    public static Vec3[] buildMeshPoints(int segments) {
        // The radial range runs from 2048 × 7/8 = 1792 down to GameState.MIN_Y and is split into
        // segments + 1 steps. Each row then sits one step further out from a base radius of 256.
        float radiusStep = (float)(7.0f * 2048.0f / 8.0f - GameState.MIN_Y) / (float)(segments + 1);
        float angleStep = 10.995575f / (float)segments;
        ArrayList<Vec3> pointList = new ArrayList<Vec3>();
        for (int row = 0; row < segments; ++row) {
            for (int col = 0; col < segments; ++col) {
                // Each row starts 3.3 angle steps further round than the row before, so rows are
                // rotated against one another instead of lining up.
                float angle = (float)row * angleStep * 3.3f + (float)col * angleStep;
                Vec3 point = new Vec3();
                // Alternating offsets by row parity and column parity stagger the rings. An even
                // column subtracts 5 per column index and an odd column adds 17, so radius is not
                // monotonic within a row.
                float radius = (float)(row + 1) * radiusStep + 1.0f * 2048.0f / 8.0f + (row % 2 == 0 ? -5.0f : 57.0f) + (float)col * (col % 2 == 0 ? -5.0f : 17.0f);
                point.vecX = (float)Math.cos(angle) * radius + 2048.0f;
                point.vecY = 2048.0f + radius * (float)Math.sin(angle) + (float)(col % 2 == 0 ? -29 : 5);
                point.vecZ = 0.0f;
                // At most segments² points come back: those within the border band around the 4096
                // square, centred on 2048, are discarded.
                if (PointGenerator.isNearEdge(point.vecX, point.vecY)) continue;
                pointList.add(point);
            }
        }
        Vec3[] result = new Vec3[pointList.size()];
        pointList.toArray(result);
        return result;
    }

    public static Vec3[] buildRoutePoints(int count, float margin) {
        int pointCount;
        int outIdx;
        // The size comes from pointCounts[count], but the points are read from
        // GameState.OBJ.STARTING_LEVEL. The array assumes exactly one point named Start and one
        // named Finish. Fewer such names writes past the array's end, and more leaves null slots
        // at its end.
        pointCount = GameState.OBJ.courseData.pointCounts[count];
        // start and finish are left out
        Vec3[] result = new Vec3[pointCount - 2];
        int i = outIdx = 0;
        while (i < pointCount) {
            ControlPoint cp = GameState.OBJ.courseData.getPoint(GameState.OBJ.STARTING_LEVEL, i);
            if (!cp.name.equals("Start") && !cp.name.equals("Finish")) {
                Vec3 vec = new Vec3();
                vec.vecZ = 0.0f;
                float[] pos = cp.getPosition();
                float cx = pos[0];
                float cy = pos[1];
                // The quadrant is chosen against the centre 2048. A coordinate of exactly 2048
                // counts as the smaller side.
                boolean rightHalf = cx > 2048.0f;
                boolean lowerHalf = cy > 2048.0f;
                // Each quadrant moves the point toward the centre, by margin × 30 on each axis,
                // except that x moves by 1.5× for x > 2048, y ≤ 2048 and by 2× when both x and y
                // are ≤ 2048. With margin 2, (1000, 1000) becomes (1120, 1060).
                if (rightHalf && lowerHalf) {
                    vec.vecX = cx - margin * 30.0f;
                    vec.vecY = cy - margin * 30.0f;
                } else if (rightHalf && !lowerHalf) {
                    vec.vecX = cx - margin * 1.5f * 30.0f;
                    vec.vecY = cy + margin * 30.0f;
                } else if (!rightHalf && lowerHalf) {
                    vec.vecX = cx + margin * 30.0f;
                    vec.vecY = cy - margin * 30.0f;
                } else {
                    vec.vecX = cx + margin * 2.0f * 30.0f;
                    vec.vecY = cy + margin * 30.0f;
                }
                result[outIdx] = vec;
                ++outIdx;
            }
            ++i;
        }
        return result;
    }

    public static Vec3[] buildCirclePoints(int segments, float centerX, float centerY, float radius) {
        // The points are evenly spaced counter-clockwise in maths orientation, starting at angle 0
        // on the +x side of the centre, and they are not checked against the border. With segments
        // 4 and radius 100, the first two are at (centerX + 100, centerY) and (centerX, centerY +
        // 100). Zero segments gives an empty array.
        double angleStep = 6.283185307179586 / (double)segments;
        Vec3[] result = new Vec3[segments];
        int idx = 0;
        for (int i = 0; i < segments; ++i) {
            Vec3 vec = new Vec3();
            double angle = (double)i * angleStep;
            vec.vecX = (float)Math.cos(angle) * radius + centerX;
            vec.vecY = (float)Math.sin(angle) * radius + centerY;
            vec.vecZ = 0.0f;
            result[idx] = vec;
            ++idx;
        }
        return result;
    }

    public static Vec3[] buildArcPoints(int segments, float startAngle, float startRadius, float radiusSpan, float yOffset) {
        // Every point lies along one ray from (2048, 2048) at startAngle degrees, so the radius is
        // all that changes between pairs.
        double angleRad = 6.283185307179586 * (double)startAngle / 360.0;
        float radiusStep = radiusSpan / (float)segments;
        Vec3[] result = new Vec3[segments * 2];
        float currentRadius = startRadius;
        int idx = 0;
        for (int i = 0; i < segments; ++i) {
            // The radius grows before its first use, so the radii run from startRadius + step up
            // to startRadius + radiusSpan. With startRadius 100, span 200 and 2 segments, they are
            // 200 and 300.
            currentRadius += radiusStep;
            Vec3 outer = new Vec3();
            outer.vecX = 2048.0f + (float)Math.cos(angleRad) * currentRadius;
            outer.vecY = 2048.0f + (float)Math.sin(angleRad) * currentRadius + yOffset;
            outer.vecZ = 0.0f;
            result[idx] = outer;
            ++idx;
            Vec3 inner = new Vec3();
            // Each outer point is followed by a partner moved left along x, by 60 units on even i
            // and 150 on odd i. The array is therefore outer and inner pairs, segments × 2 long.
            inner.vecX = outer.vecX - (float)(i % 2 == 0 ? 2 : 5) * 30.0f;
            inner.vecY = outer.vecY;
            inner.vecZ = 0.0f;
            result[idx] = inner;
            ++idx;
        }
        return result;
    }

    // true when the point lies within 120 units of the map border
    public static boolean isNearEdge(float x, float y) {
        // Coordinates of exactly 120 or 3976 are not near the edge: the comparisons are strict.
        boolean tooLeft = x < 120.0f;
        boolean tooRight = x > 4096.0f - 120.0f;
        boolean tooHigh = y < 120.0f;
        boolean tooLow = y > 4096.0f - 120.0f;
        return tooLeft || tooRight || tooHigh || tooLow;
    }
}
