/*
 * Exercises the terrain rules. Each course's height-map name must pick a distinct surface, and a
 * base height is added to every point. The test also covers the row order of the altitude grid,
 * course setup placing that surface in the game's terrain, raw resource ids matching TextureIds,
 * and surface and mesh normals agreeing with slopes measured numerically. courseTerrain changes
 * the shared GameState.OBJ, so those tests depend on that singleton's state.
 */
package com.ss.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.ss.mesh.ParaboloidMesh;
import com.ss.ol20core.R;
import com.ss.ol20core.course.CourseCatalog;
import com.ss.ol20core.course.CourseInfo;
import com.ss.ol20core.render.GameState;
import com.ss.scene.math.VectorMath;
import com.ss.scene.surface.CircleSurface;
import com.ss.scene.surface.QuadraticWaveSurface;
import com.ss.scene.surface.RotatedSurface;
import com.ss.scene.surface.Surface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class SceneRulesTest {

    /** G1: each of the twelve course height-map names selects its own surface, with finite heights and normals; other names are refused. */
    @Test
    public void courseHeightMapNamesSelectSurfaces() {
        CourseCatalog catalog = new CourseCatalog();
        Set<String> names = new TreeSet<>();
        // Both categories are scanned, and the TreeSet drops repeated names, so the count of 12 is
        // of distinct names.
        for (int category = 0; category < 2; category++) {
            for (CourseInfo c : catalog.getCourses(category)) names.add(c.getHeightMapName());
        }
        assertEquals(12, names.size());
        Set<Float> shapes = new HashSet<>();
        for (String name : names) {
            HeightMap map = new HeightMap(name, 4096, 4096, 0);
            float sum = 0;
            // Samples a 9 by 9 grid at steps of 512, both edges at 0 and 4096 included.
            for (int x = 0; x <= 4096; x += 512) {
                for (int y = 0; y <= 4096; y += 512) {
                    float[] n = map.normalAt(x, y, map.heightAt(x, y));
                    // The weight runs from 1 at x = 0 to 2 at x = 4096, so the sum depends on
                    // where the heights lie and not only on their total; adding the normal's z
                    // part brings in the slopes too.
                    sum += map.heightAt(x, y) * (1 + x / 4096f) + n[2];
                }
            }
            assertTrue(name, Float.isFinite(sum));
            shapes.add(sum);
        }
        // Twelve different sums mean that no two names gave the same sampled surface.
        assertEquals(12, shapes.size());
        assertThrows(IllegalArgumentException.class, () -> new HeightMap("NOSUCHMAP", 4096, 4096, 0));
    }

    /** G5/G12: height = base + surface; altitude rows run from the top of the map (row 0 at y = height * scale), divided by the interval. */
    @Test
    public void heightsAndAltitudeRows() {
        HeightMap water = new HeightMap("FLAT", 6144, 6144, -2);
        // With p = -1024 the point is (-1024, 5120), and with p = 5120 it is (5120, -1024), so
        // even points off the map get the base height -2.
        for (float p : new float[]{-1024, 0, 1500, 5120}) assertEquals(-2f, water.heightAt(p, 4096 - p), 0f);
        HeightMap bare = new HeightMap("GWaterDrop2", 4096, 4096, 0);
        HeightMap raised = new HeightMap("GWaterDrop2", 4096, 4096, 5);
        // A base of 5 raises every height by exactly 5 over the same surface with base 0.
        assertEquals(bare.heightAt(700, 900) + 5, raised.heightAt(700, 900), 1e-4f);
        float[] altitudes = raised.getAltitudes(4, 3, 100, 30);
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                // Row 0 samples y = 3 * 100 = 300 and row 2 samples y = 100; for example index 6
                // (row 1, column 2) must equal heightAt(200, 200) / 30.
                assertEquals(raised.heightAt(col * 100, (3 - row) * 100) / 30, altitudes[row * 4 + col], 1e-5f);
            }
        }
    }

    /**
     * Finds a category-0 course by its code and sets it and its index on GameState.OBJ before
     * calling init, which builds the terrain that is returned. An unknown code fails the test.
     */
    private static HeightMap courseTerrain(String code) {
        for (CourseInfo c : new CourseCatalog().getCourses(0)) {
            if (c.getCode().equals(code)) {
                GameState.OBJ.courseInfo = c;
                GameState.OBJ.STARTING_LEVEL = c.getIndex();
                GameState.OBJ.init();
                return GameState.OBJ.terrain;
            }
        }
        throw new AssertionError("no course " + code);
    }

    /** G1: the game's terrain (and so the map contours) comes from the course's height map. */
    @Test
    public void courseTerrainFollowsItsHeightMap() {
        HeightMap rolling = new HeightMap("GWaterDrop2", 4096, 4096, 0);
        float rise = rolling.heightAt(1000, 3000) - rolling.heightAt(2500, 600);
        // The rise must differ from zero by more than 1, so a flat terrain could not pass the next
        // check by chance.
        assertNotEquals(0f, rise, 1f);
        HeightMap drop = courseTerrain("OL20003");
        // Comparing differences cancels any base height, so only the shape of the course terrain
        // has to match GWaterDrop2.
        assertEquals(rise, drop.heightAt(1000, 3000) - drop.heightAt(2500, 600), 1e-3f);
        HeightMap flat = courseTerrain("OL20001");
        assertEquals(0f, flat.heightAt(1000, 3000) - flat.heightAt(2500, 600), 0f);
    }

    /** G12: every TextureIds.Drawables number is the id of the res/raw file of that name. */
    @Test
    public void textureIdsAreRawResourceIds() throws Exception {
        Field[] ids = TextureIds.Drawables.class.getFields();
        // Equal counts together with getField, which throws for a name missing from R.raw, make
        // the two field sets match name for name.
        assertEquals(R.raw.class.getFields().length, ids.length);
        for (Field id : ids) {
            assertEquals(id.getName(), R.raw.class.getField(id.getName()).getInt(null), id.getInt(null));
        }
    }

    /** The normal at (x, y) points along (-dh/dx, -dh/dy, 1), with the slopes measured on the heights. */
    private static void assertNormalFollowsSlope(Surface s, float x, float y) {
        // Central differences with a step of 1 give each slope. For example, heights 10 at x + 1
        // and 6 at x - 1 give an x part of -(10 - 6) / 2 = -2 before normalizing.
        float[] expected = {-(s.height(x + 1, y) - s.height(x - 1, y)) / 2, -(s.height(x, y + 1) - s.height(x, y - 1)) / 2, 1};
        VectorMath.normalize(expected);
        float[] n = s.normal(x, y, s.height(x, y));
        // Each normalized component must match within 0.01, and the message names the point that
        // failed.
        for (int i = 0; i < 3; i++) assertEquals(x + "," + y, expected[i], n[i], 0.01f);
    }

    /** G12: the sky dome's and a turned terrain's normals follow the slopes of their heights. */
    @Test
    public void surfaceNormalsFollowTheirSlopes() {
        Surface dome = new CircleSurface(3072);
        assertNormalFollowsSlope(dome, 3000, 1500);
        assertNormalFollowsSlope(dome, -1000, -1000);
        // Wraps a wave surface in a quarter turn, so the test checks that the rotation still gives
        // normals matching the rotated heights.
        assertNormalFollowsSlope(new RotatedSurface(new QuadraticWaveSurface(90d, 60d, 5023744d, 4096d), Math.PI / 2), 1700, 900);
    }

    /** G12: a paraboloid mesh holds one normal a vertex, against the slope between that vertex's neighbours. */
    @Test
    public void paraboloidNormalsFollowTheirVertices() {
        ParaboloidMesh mesh = new ParaboloidMesh();
        mesh.build();
        // Sizes each array to its buffer's whole capacity; the get calls then copy from each
        // buffer's current position.
        float[] v = new float[mesh.vertexBuffer.capacity()], n = new float[mesh.normalBuffer.capacity()];
        mesh.vertexBuffer.get(v);
        mesh.normalBuffer.get(n);
        assertEquals(v.length, n.length);
        int row = 6; // 3 rows of 6 vertices; the middle row's inner vertices have four neighbours
        for (int i = row + 1; i < 2 * row - 1; i++) {
            // Vertex i starts at float a. x0 and x1 are the same column in the previous and next
            // rows, so for i = 7 these give a = 21, x0 = 3 and x1 = 39.
            int a = 3 * i, x0 = a - 3 * row, x1 = a + 3 * row;
            // Along the column, n.x / n.z must equal minus the z change over the x change between
            // the two neighbouring rows.
            assertEquals(-(v[x1 + 2] - v[x0 + 2]) / (v[x1] - v[x0]), n[a] / n[a + 2], 1e-3f);
            // a - 3 and a + 3 start the vertices on either side in the same row, so their z
            // (offset 2) and y (offset 1) give the slope that n.y / n.z must match.
            assertEquals(-(v[a + 5] - v[a - 1]) / (v[a + 4] - v[a - 2]), n[a + 1] / n[a + 2], 1e-3f);
        }
    }
}
