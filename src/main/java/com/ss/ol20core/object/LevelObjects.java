/*
 * Builds and holds the scene objects of one level. Point sets for GameState.OBJ.STARTING_LEVEL are
 * chosen and written to GameState.OBJ. They are then turned into anchors, bushes, rock tiles,
 * course control points and trees. After the build, objects holds the layout objects first and the
 * kept trees after them, while objectCount counts only the layout part. Drawing either sorts
 * objects in place and renders them, or draws them in their current order, and collectHits reports
 * indexes into that same array.
 */
package com.ss.ol20core.object;

import android.graphics.Bitmap;

import com.ss.ol20core.R;
import com.ss.ol20core.controlpoint.ControlPoint;
import com.ss.ol20core.controlpoint.PointGenerator;
import com.ss.ol20core.render.GameState;
import com.ss.ol20core.f.SelectionState;
import com.ss.scene.Projection;
import com.ss.scene.TextureManager;
import com.ss.scene.math.Vec3;
import com.ss.scene.math.Vectors;

import java.util.Arrays;

public class LevelObjects {
    // --- POOL STATE ---
    public static int slotSize = 4;
    public static int TYPE_SPAWN = 0;
    public static int TYPE_GOAL = 1;
    public static int TYPE_HAZARD = 2;
    public static int TYPE_BONUS = 3;
    /**
     * Static, so every instance shares one slots array and reset on any instance overwrites it;
     * its length is fixed at slotSize when the class loads, so changing slotSize later does not
     * resize it, whereas bitmaps takes slotSize when each instance is created.
     */
    public static int[] slots = new int[slotSize];

    // State flags
    public volatile boolean needsUpdate = false;
    /**
     * Both flags are volatile, so a write from one thread is seen by reads in other threads; reset
     * sets both to false.
     */
    public volatile boolean released = false;

    // --- TEXTURES ---
    public Bitmap[] bitmaps = new Bitmap[slotSize];

    // --- DATA STORAGE ---
    public TypedObject[] objects;
    /**
     * Only the first treeCount entries are filled, packed in spawn order; the length equals the
     * number of spawn points, so the remaining entries stay null.
     */
    public TypedObject[] trees;
    /**
     * Used only while initObjects merges the arrays and set back to null once objects points at
     * the merged result.
     */
    public TypedObject[] mergedObjects;

    // --- COUNTERS ---
    public int spawnIndex = 0;
    /**
     * Counts anchors, bushes, rocks and control points; the tree merge does not raise it, so after
     * the build it is smaller than objects.length by treeCount.
     */
    public int objectCount = 0;
    public int treeCount = 0;

    // --- CONSTRUCTOR ---
    public LevelObjects() {
        // initObjects must run before reset, because reset calls markDirty, which walks objects
        // and would throw a NullPointerException while objects is still null.
        initObjects();
        reset();
    }

    // --- LEVEL SETUP METHODS ---
    // Each one fills the rock points and/or bush points of the current level.

    private void setupPlatforms(Vec3[] pathPoints, Vec3[] p0) {
        // Only rockPoints is written, with bridgePoints ahead of arcPoints; bushPoints is left as
        // buildLevel finds it. The arguments work out to 2048/8 = 256 and 2048*0.75 = 1536. Used
        // for levels 2 and 11.
        Vec3[] bridgePoints = PointGenerator.buildArcPoints(3, -45.0f, 2048.0f / 8.0f, 2048.0f * 0.75f, 0.0f);
        Vec3[] arcPoints = PointGenerator.buildArcPoints(3, 120.0f, 2048.0f / 5.0f, 2048.0f * 0.75f, 0.0f);
        GameState.OBJ.rockPoints = concatPoints(bridgePoints, arcPoints);
    }

    /**
     * Used only for level 99 and builds the same rock and bush sets as setupHills and setupRocks;
     * the circle arguments work out to 2816, 2304 and 512.
     */
    private void setupTargets(Vec3[] pathPoints, Vec3[] p0, Vec3[] p1) {
        Vec3[] circlePoints = PointGenerator.buildCirclePoints(12, 11.0f * 2048.0f / 8.0f, 9.0f * 2048.0f / 8.0f,
                4.0f * 2048.0f / 16.0f);
        Vec3[] arcPoints = PointGenerator.buildArcPoints(5, 35.0f, 2048.0f / 2.0f, 0.5f * 2048.0f, 0.0f);
        GameState.OBJ.rockPoints = concatPoints(circlePoints, arcPoints);

        Vec3[] ringPoints = PointGenerator.buildCirclePoints(20, 2048.0f * 3.0f / 8.0f, 6.0f * 2048.0f / 8.0f,
                2048.0f * 2.0f / 10.0f);
        // Route points are built from STARTING_LEVEL, so the bush set changes with the level even
        // though the ring part is fixed.
        Vec3[] routePoints = PointGenerator.buildRoutePoints(GameState.OBJ.STARTING_LEVEL, 3.0f);
        GameState.OBJ.bushPoints = concatPoints(ringPoints, routePoints);
    }

    /**
     * Used for levels 3 and 12: route points from the same level with arguments 3 and -4 become
     * the rock and bush sets, and the rock route points come before the circle points.
     */
    private void setupWalls(Vec3[] pathPoints, Vec3[] p0) {
        Vec3[] zone1Points = PointGenerator.buildRoutePoints(GameState.OBJ.STARTING_LEVEL, 3.0f);

        GameState.OBJ.rockPoints = concatPoints(zone1Points, PointGenerator.buildCirclePoints(4, 2048.0f, 2048.0f, 2048.0f / 10.0f));

        Vec3[] zone2Points = PointGenerator.buildRoutePoints(GameState.OBJ.STARTING_LEVEL, -4.0f);

        GameState.OBJ.bushPoints = zone2Points;
    }

    /**
     * Used for levels 4 and 13. Rocks are the arc then the circle, bushes the circle then the arc;
     * each concat keeps its first argument in front.
     */
    private void setupBoxes(Vec3[] pathPoints, Vec3[] p0, Vec3[] p1) {
        Vec3[] zone1Points = PointGenerator.buildArcPoints(5, 45.0f, 2048.0f / 4.0f, 0.2f * 2048.0f, 0.0f);

        GameState.OBJ.rockPoints = concatPoints(zone1Points, PointGenerator.buildCirclePoints(10, 2048.0f * 13.0f / 8.0f, 6.0f * 2048.0f / 8.0f, 2048.0f / 12.0f));

        Vec3[] zone2Points = PointGenerator.buildCirclePoints(6, 2048.0f * 5.0f / 8.0f, 2048.0f * 13.0f / 8.0f, 2048.0f / 10.0f);
        Vec3[] zone3Points = PointGenerator.buildArcPoints(6, 225.0f, 2048.0f / 5.0f, 0.3f * 2048.0f, 0.0f);

        GameState.OBJ.bushPoints = concatPoints(zone2Points, zone3Points);
    }

    /**
     * Used for levels 5 and 15; both sets are replaced outright, with no concatenation.
     */
    private void setupSpikes(Vec3[] pathPoints, Vec3[] p0, Vec3[] p1) {
        GameState.OBJ.rockPoints = PointGenerator.buildRoutePoints(GameState.OBJ.STARTING_LEVEL, 3.0f);
        GameState.OBJ.bushPoints = PointGenerator.buildCirclePoints(8, 2048.0f, 2048.0f, 2048.0f / 2.0f);
    }

    /**
     * Used for levels 6 and 16; it puts a circle set on the rocks and a route set on the bushes.
     */
    private void setupStars(Vec3[] pathPoints, Vec3[] p0, Vec3[] p1) {
        GameState.OBJ.rockPoints = PointGenerator.buildCirclePoints(4, 2048.0f, 2048.0f, 2048.0f / 10.0f);
        GameState.OBJ.bushPoints = PointGenerator.buildRoutePoints(GameState.OBJ.STARTING_LEVEL, 3.0f);
    }

    /**
     * Used only for level 1. Only rockPoints is written, so bushPoints keeps whatever value it had
     * when buildLevel reached the dispatcher.
     */
    private void setupRamp() {
        Vec3[] p1 = PointGenerator.buildRoutePoints(GameState.OBJ.STARTING_LEVEL, 8.0f);
        GameState.OBJ.rockPoints = p1;
    }

    /**
     * Used for level 7; the bush set is the circle points followed by the spiral points.
     */
    private void setupBridges(Vec3[] pathPoints, Vec3[] p0, Vec3[] p1) {
        // Separate path for the rocks
        GameState.OBJ.rockPoints = PointGenerator.buildArcPoints(4, 35.0f, 2048.0f / 8.0f, 0.5f * 2048.0f, 0.0f);

        Vec3[] p0_0 = PointGenerator.buildCirclePoints(20, 2048.0f * 5.0f / 8.0f, 2048.0f * 5.0f / 8.0f, 2048.0f / 10.0f);
        // Separate path for the bushes
        Vec3[] xPath = PointGenerator.buildSpiralPoints(0.7f * 2048.0f, 1.7f * 2048.0f, 2048.0f / 6.0f, 20, 1.2, 1.6, 0.3f, 0.2f);

        GameState.OBJ.bushPoints = concatPoints(p0_0, xPath);
    }

    /**
     * Used for levels 8 and 14.
     */
    private void setupTrees(Vec3[] levels, Vec3[] p0, Vec3[] p1) {
        GameState.OBJ.rockPoints = PointGenerator.buildRoutePoints(GameState.OBJ.STARTING_LEVEL, 5.0f);
        GameState.OBJ.bushPoints = PointGenerator.buildSpiralPoints(1.5f * 2048.0f, 0.7f * 2048.0f, 2048.0f / 4.0f, 64, 2.5, 0.9, 0.25f, 0.1f);
    }

    /**
     * Used for levels 9 and 17; rocks and the first bush spiral share the first two arguments
     * (3072 and 1433.6) and differ from the third on.
     */
    private void setupClouds(Vec3[] pathPoints, Vec3[] p0, Vec3[] p1) {
        GameState.OBJ.rockPoints =
                PointGenerator.buildSpiralPoints(2048.0f * 1.5f, 2048.0f * 0.7f, 2048.0f / 4.0f, 32, 0.8, 1.8, 0.5f, 0.2f);

        Vec3[] starSpiral = PointGenerator.buildSpiralPoints(2048.0f * 1.5f, 2048.0f * 0.7f, 2048.0f / 3.0f, 32, 3.0, 0.9, 0.32f, 0.2f);
        Vec3[] p6 = PointGenerator.buildSpiralPoints(2048.0f * 0.7f, 2048.0f * 1.7f, 2048.0f / 6.0f, 20, 1.2, 1.6, 0.5f, 0.2f);
        GameState.OBJ.bushPoints = concatPoints(starSpiral, p6);
    }

    /**
     * Used only for level 18; its point sets match setupRocks exactly.
     */
    private void setupHills(Vec3[] levels, Vec3[] p0, Vec3[] p1) {
        Vec3[] circlePoints = PointGenerator.buildCirclePoints(12, 11.0f * 2048.0f / 8.0f, 9.0f * 2048.0f / 8.0f,
                4.0f * 2048.0f / 16.0f);
        Vec3[] arcPoints = PointGenerator.buildArcPoints(5, 35.0f, 2048.0f / 2.0f, 0.5f * 2048.0f, 0.0f);
        GameState.OBJ.rockPoints = concatPoints(circlePoints, arcPoints);

        Vec3[] ringPoints = PointGenerator.buildCirclePoints(20, 2048.0f * 3.0f / 8.0f, 6.0f * 2048.0f / 8.0f,
                2048.0f * 2.0f / 10.0f);
        Vec3[] p2 = PointGenerator.buildRoutePoints(GameState.OBJ.STARTING_LEVEL, 3.0f);
        GameState.OBJ.bushPoints = concatPoints(ringPoints, p2);
    }

    /**
     * Used for levels 19, 20 and 21.
     */
    private void setupRocks(Vec3[] levels, Vec3[] p0, Vec3[] p1) {
        Vec3[] circlePoints = PointGenerator.buildCirclePoints(12, 11.0f * 2048.0f / 8.0f, 9.0f * 2048.0f / 8.0f,
                4.0f * 2048.0f / 16.0f);
        Vec3[] arcPoints = PointGenerator.buildArcPoints(5, 35.0f, 2048.0f / 2.0f, 0.5f * 2048.0f, 0.0f);
        GameState.OBJ.rockPoints = concatPoints(circlePoints, arcPoints);

        Vec3[] ringPoints = PointGenerator.buildCirclePoints(20, 2048.0f * 3.0f / 8.0f, 6.0f * 2048.0f / 8.0f,
                2048.0f * 2.0f / 10.0f);
        Vec3[] p2 = PointGenerator.buildRoutePoints(GameState.OBJ.STARTING_LEVEL, 3.0f);
        GameState.OBJ.bushPoints = concatPoints(ringPoints, p2);
    }

    /**
     * Used for levels 22, 23 and 28; the circle arguments come to 1280, 2048, about 877.7, and
     * 2560, 1792, about 1462.9.
     */
    private void setupCastle(Vec3[] levels, Vec3[] p0, Vec3[] p1) {
        Vec3[] castle2Enemies = PointGenerator.buildCirclePoints(26, 2048.0f * 5.0f / 8.0f, 2048.0f * 8.0f / 8.0f,
                3.0f * 2048.0f / 7.0f);
        GameState.OBJ.rockPoints = castle2Enemies;

        Vec3[] castle3Enemies = PointGenerator.buildCirclePoints(35, 10.0f * 2048.0f / 8.0f, 2048.0f * 7.0f / 8.0f,
                2048.0f * 5.0f / 7.0f);
        Vec3[] severEnemies = PointGenerator.buildArcPoints(6, -45.0f, 2048.0f / 4.0f, 0.5f * 2048.0f, 0.0f);
        GameState.OBJ.bushPoints = concatPoints(castle3Enemies, severEnemies);
    }

    /**
     * Used for levels 24, 29 and 30; mesh 5 becomes the rocks and mesh 8 the bushes.
     */
    private void setupCoins(Vec3[] p1, Vec3[] p2, Vec3[] p3) {

        Vec3[] zone2Points = PointGenerator.buildMeshPoints(5);

        GameState.OBJ.rockPoints = zone2Points;

        Vec3[] zone1Points = PointGenerator.buildMeshPoints(8);

        GameState.OBJ.bushPoints = zone1Points;
    }

    /**
     * Used for levels 25, 31 and 32, with a spiral given in literal coordinates rather than
     * multiples of 2048.
     */
    private void setupFort(Vec3[] pathPoints, Vec3[] p0, Vec3[] p1) {
        Vec3[] zone2Points = PointGenerator.buildMeshPoints(6);
        GameState.OBJ.rockPoints = zone2Points;

        Vec3[] p6 = PointGenerator.buildSpiralPoints(1024.0f, 900.0f, 328.0f, 30, 2.0, 1.5, 0.12f, 0.1f);
        GameState.OBJ.bushPoints = p6;
    }

    private void setupTower(Vec3[] p1, Vec3[] p2, Vec3[] p3) {
        Vec3[] castleNPCs = PointGenerator.buildMeshPoints(4);
        Vec3[] castleEnemies = PointGenerator.buildArcPoints(3, 120.0f, 2048.0f / 5.0f, 0.75f * 2048.0f, 0.0f);
        // Rocks are built in two steps: first mesh 4 then the arc, and the next concat appends
        // ride1, so the final order is castleNPCs, castleEnemies, ride1. Used for levels 26, 35
        // and 36.
        GameState.OBJ.rockPoints = concatPoints(castleNPCs, castleEnemies);

        Vec3[] ride1 = PointGenerator.buildSpiralPoints(3022.0f, 2250.0f, 196.0f, 20, 1.3f, 3.5, 0.4f, -0.3f);
        GameState.OBJ.rockPoints = concatPoints(GameState.OBJ.rockPoints, ride1);

        Vec3[] meshPoints5 = PointGenerator.buildMeshPoints(5);
        Vec3[] meshPoints6 = PointGenerator.buildMeshPoints(6);
        GameState.OBJ.bushPoints = concatPoints(meshPoints5, meshPoints6);
    }

    private void setupBoss(Vec3[] pathPoints, Vec3[] p0, Vec3[] p1) {
        Vec3[] bossNPCs = PointGenerator.buildMeshPoints(6);
        Vec3[] enemiesSpiral = PointGenerator.buildSpiralPoints(3024.0f, 1224.0f, 120.0f, 11, 0.9f, 1.2f, 0.7f, -0.3f);
        // Used for levels 27, 33 and 34.
        GameState.OBJ.rockPoints = concatPoints(bossNPCs, enemiesSpiral);

        Vec3[] spheeresSpiral = PointGenerator.buildMeshPoints(4);
        Vec3[] laserSpiral = PointGenerator.buildSpiralPoints(3522.0f, 2150.0f, 196.0f, 20, 1.8f, 1.1f, 0.5f, -0.5f);
        GameState.OBJ.bushPoints = concatPoints(spheeresSpiral, laserSpiral);

        Vec3[] p6 = PointGenerator.buildArcPoints(29, 160.0f, 2048.0f / 4.8f, 0.69f * 2048.0f, 400.0f);
        // Appends p6 after the mesh 4 and spiral bush points, so the bush order is mesh 4,
        // laserSpiral, p6.
        GameState.OBJ.bushPoints = concatPoints(GameState.OBJ.bushPoints, p6);
    }

    // concatPoints: Merges two Vec3[] arrays into one long array
    private Vec3[] concatPoints(Vec3[] a, Vec3[] b) {
        // Copies references only, so the result shares its Vec3 objects with both inputs, and a's
        // entries come first. Example: lengths 3 and 5 give 8 entries with b[0] at index 3. A null
        // argument throws a NullPointerException at .length.
        int lenA = a.length;
        int lenB = b.length;
        Vec3[] combined = new Vec3[lenA + lenB];
        int ci = 0;
        for (int i = 0; i < lenA; i++) {
            combined[ci++] = a[i];
        }
        for (int i = 0; i < lenB; i++) {
            combined[ci++] = b[i];
        }
        return combined;
    }

    // buildLevel: Fills the anchor, rock and bush points of the current level.
    private void buildLevel() {
        GameState.OBJ.clearCaches();
        // The cross markers are built for every level and always end up at the front of the bush
        // set; the setups that take three arguments receive them as the third.
        Vec3[] p3 = PointGenerator.buildCrossMarkers(4096.0f, 4096.0f);
        // Anchors are set the same way for every level, before any level-specific setup.
        setupAnchors();

        // --- DISPATCHER: levels 0, 10 and 37 have no extra setup ---
        if ((GameState.OBJ.STARTING_LEVEL == 0)) {
        }
        else if ((GameState.OBJ.STARTING_LEVEL == 1)) {
            // Each level number matches at most one branch, so the non-numeric order (29 before
            // 25, 26 and 27 near the end) does not change the result; a level matching no branch
            // runs no setup.
            setupRamp();

        }
        else if ((GameState.OBJ.STARTING_LEVEL == 2)) {
            setupPlatforms(null, null);
        }
        else if ((GameState.OBJ.STARTING_LEVEL == 3)) {
            setupWalls(null, null);
        }
        else if ((GameState.OBJ.STARTING_LEVEL == 4)) {
            setupBoxes(null, null, p3);
        }
        else if ((GameState.OBJ.STARTING_LEVEL == 5)) {
            setupSpikes(null, null, p3);
        }
        else if ((GameState.OBJ.STARTING_LEVEL == 6)) {
            setupStars(null, null, p3);
        }
        else if ((GameState.OBJ.STARTING_LEVEL == 7)) {
            setupBridges(null, null, p3);
        }
        else if ((GameState.OBJ.STARTING_LEVEL == 8)) {
            setupTrees(null, null, p3);
        }
        else if ((GameState.OBJ.STARTING_LEVEL == 9)) {
            setupClouds(null, null, p3);
        }
        else if ((GameState.OBJ.STARTING_LEVEL == 10)) {
        }
        else if ((GameState.OBJ.STARTING_LEVEL == 11)) {
            setupPlatforms(null, null);
        }
        else if ((GameState.OBJ.STARTING_LEVEL == 12)) {
            setupWalls(null, null);
        }
        else if ((GameState.OBJ.STARTING_LEVEL == 13)) {
            setupBoxes(null, null, p3);
        }
        else if ((GameState.OBJ.STARTING_LEVEL == 14)) {
            setupTrees(null, null, p3);
        }
        else if ((GameState.OBJ.STARTING_LEVEL == 15)) {
            setupSpikes(null, null, p3);
        }
        else if ((GameState.OBJ.STARTING_LEVEL == 16)) {
            setupStars(null, null, p3);
        }
        else if ((GameState.OBJ.STARTING_LEVEL == 17)) {
            setupClouds(null, null, p3);
        }
        else if ((GameState.OBJ.STARTING_LEVEL == 18)) {
            setupHills(null, null, p3);
        }
        else if ((GameState.OBJ.STARTING_LEVEL == 19)) {
            setupRocks(null, null, p3);
        }
        else if ((GameState.OBJ.STARTING_LEVEL == 20)) {
            // Levels 19, 20 and 21 share the setupRocks layout.
            setupRocks(null, null, p3);
        }
        else if ((GameState.OBJ.STARTING_LEVEL == 21)) {
            setupRocks(null, null, p3);
        }
        else if ((GameState.OBJ.STARTING_LEVEL == 22)) {
            setupCastle(null, null, p3);
        }
        else if ((GameState.OBJ.STARTING_LEVEL == 23)) {
            setupCastle(null, null, p3);
        }
        else if ((GameState.OBJ.STARTING_LEVEL == 24)) {
            setupCoins(null, null, p3);
        }
        else if ((GameState.OBJ.STARTING_LEVEL == 29)) {
            setupCoins(null, null, p3);
        }
        else if ((GameState.OBJ.STARTING_LEVEL == 25)) {
            setupFort(null, null, p3);
        }
        else if ((GameState.OBJ.STARTING_LEVEL == 28)) {
            setupCastle(null, null, p3);
        }
        else if ((GameState.OBJ.STARTING_LEVEL == 30)) {
            setupCoins(null, null, p3);
        }
        else if ((GameState.OBJ.STARTING_LEVEL == 31)) {
            setupFort(null, null, p3);
        }
        else if ((GameState.OBJ.STARTING_LEVEL == 32)) {
            setupFort(null, null, p3);
        }
        else if ((GameState.OBJ.STARTING_LEVEL == 33)) {
            setupBoss(null, null, p3);
        }
        else if ((GameState.OBJ.STARTING_LEVEL == 34)) {
            setupBoss(null, null, p3);
        }
        else if ((GameState.OBJ.STARTING_LEVEL == 26)) {
            setupTower(null, null, p3);
        }
        else if ((GameState.OBJ.STARTING_LEVEL == 35)) {
            setupTower(null, null, p3);
        }
        else if ((GameState.OBJ.STARTING_LEVEL == 36)) {
            setupTower(null, null, p3);
        }
        else if ((GameState.OBJ.STARTING_LEVEL == 37)) {
        }
        else if ((GameState.OBJ.STARTING_LEVEL == 27)) {
            setupBoss(null, null, p3);
        }
        else if (GameState.OBJ.STARTING_LEVEL == 99) {
            // Level 99 is the only setup branch outside 0 to 37.
            setupTargets(null, null, p3);
        }

        // Fallback: If the bush points are still empty, use the cross markers
        if (GameState.OBJ.bushPoints == null) {
            // When bushPoints is null at this point, the markers alone become the bush set.
            GameState.OBJ.bushPoints = p3;
        } else {
            // Always ensure the cross markers are added in front
            Vec3[] existingX = GameState.OBJ.bushPoints;
            // Example: for level 5 the bush set becomes the markers followed by setupSpikes'
            // circle points, so the marker bushes are created first in initObjects.
            GameState.OBJ.bushPoints = concatPoints(p3, existingX);
        }
    }

    private void setupAnchors() {

        // The four anchors sit above, right of, below and left of (2048, 2048): 952 away on the +y
        // and +x sides and 1048 on the -y and -x sides. Their z of 0 is not used, because
        // initObjects takes the height from the terrain.
        Vec3[] p1 = new Vec3[4];
        p1[0] = new Vec3(2048.0f, 3000.0f, 0.0f);
        p1[1] = new Vec3(3000.0f, 2048.0f, 0.0f);
        p1[2] = new Vec3(2048.0f, 1000.0f, 0.0f);
        p1[3] = new Vec3(1000.0f, 2048.0f, 0.0f);
        GameState.OBJ.anchorPoints = p1;
    }

    // Spawn points of the wandering objects; levels without their own set use mesh 13
    private Vec3[] getSpawnPoints() {
        // Levels 0, 1 and 6 have empty branches, and levels above 9 match none, so all of them
        // fall through to mesh 13, the same set level 4 names explicitly.
        Vec3[] p = null;
        if ((GameState.OBJ.STARTING_LEVEL == 0)) {
        } else if ((GameState.OBJ.STARTING_LEVEL == 1)) {
        } else if ((GameState.OBJ.STARTING_LEVEL == 2)) {
            p = PointGenerator.buildMeshPoints(17);
        } else if ((GameState.OBJ.STARTING_LEVEL == 3)) {
            // The grid bounds run from 200 to 3896 on both axes, an inset of 200 from 0 and from
            // 4096.
            p = PointGenerator.buildGridPoints(200.0f, 200.0f, (4096.0f - 200.0f), (4096.0f - 200.0f));
        } else if ((GameState.OBJ.STARTING_LEVEL == 4)) {
            p = PointGenerator.buildMeshPoints(13);
        } else if ((GameState.OBJ.STARTING_LEVEL == 5)) {
            p = PointGenerator.buildMeshPoints(17);
        } else if ((GameState.OBJ.STARTING_LEVEL == 6)) {
        } else if ((GameState.OBJ.STARTING_LEVEL == 7)) {
            p = PointGenerator.buildMeshPoints(17);
        } else if ((GameState.OBJ.STARTING_LEVEL == 8)) {
            p = PointGenerator.buildGridPoints(200.0f, 200.0f, (4096.0f - 200.0f), (4096.0f - 200.0f));
        } else if ((GameState.OBJ.STARTING_LEVEL == 9)) {
            p = PointGenerator.buildGridPoints(200.0f, 200.0f, (4096.0f - 200.0f), (4096.0f - 200.0f));
        }

        if (p == null) {
            p = PointGenerator.buildMeshPoints(13);
        }
        return p;
    }

    // Builds the level and creates all objects: anchors, bushes, rocks, control points and spawned trees.
    private void initObjects() {
        // buildLevel must run first, because the counts below read the anchor, rock and bush
        // arrays it writes into GameState.OBJ.
        buildLevel();
        int numAnchors = GameState.OBJ.anchorPoints.length;
        int rockCount = GameState.OBJ.rockPoints.length;
        int bushCount = GameState.OBJ.bushPoints.length;
        int controlCount = GameState.OBJ.courseData.pointCounts[GameState.OBJ.STARTING_LEVEL];
        // The array is sized exactly, and each loop fills its own block in turn. Example: 4
        // anchors, 10 bushes, 8 rocks and 5 control points give 27 entries, with anchors at 0 to
        // 3, bushes at 4 to 13, rocks at 14 to 21 and control points at 22 to 26.
        int totalLayout = controlCount + numAnchors + rockCount + bushCount;
        objects = new TypedObject[totalLayout];
        objectCount = 0;
        for (int i = 0; i < numAnchors; i++) {
            Vec3 anchor = GameState.OBJ.anchorPoints[i];
            // Names come from string concatenation, so i = 0 gives "800" and the fourth anchor
            // gives "803"; anchors sit 5 below the terrain height.
            objects[objectCount] = new ControlPoint(anchor.vecX, anchor.vecY, (GameState.OBJ.terrain.heightAt(anchor.vecX, anchor.vecY)) - 5.0f, "" + (i + 800));
            objectCount++;
        }
        for (int i = 0; i < bushCount; i++) {
            Vec3 bush = GameState.OBJ.bushPoints[i];
            // Bushes sit 16 below the terrain height, rocks 5 below, and trees exactly on it.
            objects[objectCount] = new Bush(bush.vecX, bush.vecY, (GameState.OBJ.terrain.heightAt(bush.vecX, bush.vecY)) - 16.0f, 100f, 100f, 24f);
            objectCount++;
        }

        for (int i = 0; i < rockCount; i++) {
            Vec3 p = GameState.OBJ.rockPoints[i];
            objects[objectCount] = new RockTile(p.vecX, p.vecY, (GameState.OBJ.terrain.heightAt(p.vecX, p.vecY)) - 5.0f, 100f, 100f, 30f);
            objectCount++;
        }
        ControlPoint firstControl = null;
        for (int i = 0; i < controlCount; i++) {
            // firstControl is the course's point 0 and stays null when controlCount is 0.
            ControlPoint point = GameState.OBJ.courseData.getPoint(GameState.OBJ.STARTING_LEVEL, i);
            if (i == 0) {
                firstControl = point;
            }
            objects[objectCount] = point;
            objectCount++;
        }
        Vec3[] spawnPoints = getSpawnPoints();
        treeCount = 0;
        // SPAWN TREES
        trees = new TypedObject[spawnPoints.length];
        for (int i = 0; i < spawnPoints.length; i++) {
            float x = spawnPoints[i].vecX;
            float y = spawnPoints[i].vecY;
            // The cast binds tighter than %, so the sum is truncated first: x 200 and y 200 give
            // 401, and 401 % 3 = 2.
            int treeType = (int) (x + y + 1.0f) % 3;
            // The tree is tested only against layout objects, since objects holds no trees yet, so
            // kept trees can overlap each other; the reach is the tree radius plus 120.
            Tree tree = new Tree(x, y, GameState.OBJ.terrain.heightAt(x, y), treeType);
            // Skip trees that overlap other objects or stand too close to the first control point
            if (!isNearAnyObject(tree.position.toArrayXY(), tree.radius, 120.0f)) {
                // This is a square exclusion zone, not a circle: a tree is dropped only when both
                // axis distances to the first checkpoint are under 250. For example, dx 240 and dy
                // 240 is dropped, but dx 260 and dy 10 is kept. The check dereferences firstControl,
                // so the level needs at least one checkpoint.
                if (!((Math.abs(firstControl.position.vecX - x) < 250.0f) && (Math.abs(firstControl.position.vecY - y) < 250.0f))) {
                    // Kept trees are packed to the front of trees, so treeCount is both the count
                    // and the next free index.
                    trees[treeCount] = tree;
                    treeCount++;
                }
            }
        }

        // FINAL MERGE
        // Create one big array of exact size
        mergedObjects = new TypedObject[treeCount + objectCount];
        // Layout objects keep their indexes and trees follow them; the trees array still refers to
        // the same Tree objects after the merge.
        int indexPointer = 0;
        for (int i = 0; i < objectCount; i++) {
            mergedObjects[indexPointer] = objects[i];
            indexPointer++;
        }
        for (int i = 0; i < treeCount; i++) {
            mergedObjects[indexPointer] = trees[i];
            indexPointer++;
        }
        // Swap them so 'objects' now refers to the big merged array
        objects = mergedObjects;
        // From here objects has objectCount + treeCount entries, while objectCount keeps its
        // layout-only value.
        mergedObjects = null;
    }

    public SelectionState collectHits(float[] cast) {
        SelectionState state = new SelectionState();
        for (int i = 0; i < objects.length; i++) {
            SceneObject obj = objects[i];
            // An object counts as hit when isWithinRange accepts its distance to the cast position
            // with a range of 6.
            if (obj.isWithinRange(Vectors.distance(obj.getPosition(), cast), 6.0f)) {
                // Hits on "CP" objects other than the one named "Start" set the pending index, and
                // any other hit sets the selected index and disables the state. The calls follow
                // array order, which drawSorted may have changed, so an index refers to the
                // current objects order.
                if (obj.type == "CP") {
                    if (!obj.name.equals("Start")) {
                        state.setPendingIndex(i);
                    }

                } else {
                    state.setSelectedIndex(i);
                    state.setEnabled(false);
                }
            }
        }
        return state;
    }

    public void reset() {
        for (int i = 0; i < slotSize; i++) {
            // -1 marks a slot as empty; because slots is static, this clears the slots for every
            // instance.
            slots[i] = -1;
        }
        // Marks every object, trees included, dirty before the flags are cleared.
        markDirty();
        needsUpdate = false;
        released = false;
    }

    public void fillFirstTree(TextureManager tm) {
        // Only the first element is passed on, and only when at least one tree was kept.
        if (trees != null && treeCount > 0) {
            // trees keeps spawn order, so this is the tree of the first kept spawn point, whatever
            // order drawSorted has given objects.
            tm.setListener(trees[0].getListenerParams());
        }
    }

    // Registers the trees' texture, the one object texture GameState does not add itself
    public void registerTextures(TextureManager tm) {
        tm.addResourceId(R.drawable.treethick256);
    }

    // --- drawObjects ---
    public void drawObjects(Projection projector) {
        // Delegates to drawSorted, so each call reorders objects in place before rendering.
        drawSorted(projector);
    }

    // --- drawAll ---
    public void drawAll(Projection projector, TextureManager textureManager) {
        // Draws in the current order of objects, which is the build order until drawSorted runs
        // and the sorted order after it; unlike render, draw also receives the texture manager.
        for (TypedObject obj : objects) {
            obj.draw(projector, textureManager);
        }
    }

    public boolean isNearAnyObject(float[] candidateCoords, float candidateRadius, float safeBuffer) {
        boolean result = false;
        // Scans only the first objectCount entries and stops at the first match. During
        // initObjects these are exactly the layout objects; after a sort they are whichever
        // entries sort first.
        for (int i = 0; i < objectCount; i++) {
            SceneObject obj = objects[i];
            // The range is the candidate radius plus the buffer, so a tree of radius r is tested
            // against r + 120.
            if (obj.isWithinRange(Vectors.distance(obj.position.toArray(), candidateCoords), candidateRadius + safeBuffer)) {
                result = true;
                break;
            }
        }
        return result;
    }

    public void markDirty() {
        // Walks the whole array, trees included, so objects must already be built.
        for (TypedObject typedObject : objects) {
            typedObject.dirty = true;

        }
    }

    /**
     * Arrays.sort on an object array needs TypedObject to be Comparable, or it throws
     * ClassCastException. The sort is stable and in place, so the new order persists and changes
     * the indexes that collectHits, isNearAnyObject and drawAll see.
     */
    public void drawSorted(Projection projector) {
        // Painter's algorithm: sort the list, then draw it in that order
        Arrays.sort(objects);

        for (TypedObject obj : objects) {
            // render takes only the projection, unlike draw in drawAll.
            obj.render(projector);
        }
    }
}
