/*
 * Robolectric tests of the game screen Ol20Atv, marked G1 to G13 in their comments. They cover
 * opening a course, walking and punching controls, the result list, the map, the compass, the clue
 * sheet, and state kept across recreation. Most results are read from the GameState.OBJ singleton
 * rather than from views. Input comes from clicks, synthetic touches and direct camera placement,
 * and each helper that acts then idles the main looper so posted UI work has run before the
 * assertions. controller keeps the latest launch so a test can pause, resume or recreate it.
 */
package com.ss.ol20core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.ol20core.cluesheet.ClueSheetFragment;
import com.ss.ol20core.controlpoint.ControlPoint;
import com.ss.ol20core.controlpoint.TimeRecord;
import com.ss.ol20core.course.CourseActivity;
import com.ss.ol20core.course.CourseCatalog;
import com.ss.ol20core.course.CourseInfo;
import com.ss.ol20core.object.CompassView;
import com.ss.ol20core.object.MapView;
import com.ss.ol20core.render.GameState;
import com.ss.ol20core.render.GameSurfaceView;
import com.ss.scene.HeightMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp-port-hdpi")
public class GameScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<Ol20Atv> controller;

    @Before
    public void setUp() {
        ConfigurationInfo ci = new ConfigurationInfo();
        // Reports OpenGL ES 2.0, with the major version in the high 16 bits, as the device
        // configuration before any activity launches.
        ci.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(ci);
        // Clears the default preferences, such as the setMapMode that g5_map writes, so one test's
        // settings never reach the next.
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
    }

    private static CourseInfo course(int category, String code) {
        for (CourseInfo ci : new CourseCatalog().getCourses(category)) {
            if (ci.getCode().equals(code)) return ci;
        }
        // The AssertionError carries the missing code, so a catalog change fails with a clear
        // message.
        throw new AssertionError(code);
    }

    private Ol20Atv launch(Intent intent) {
        // setup runs create, start, resume and visible; the controller is kept so the test can
        // pause, resume or recreate this activity later.
        controller = Robolectric.buildActivity(Ol20Atv.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    private Ol20Atv launch(CourseInfo ci) {
        return launch(new Intent(app, Ol20Atv.class).putExtra("COURSEINFO", ci));
    }

    private static ControlPoint point(int i) {
        // Points of the running course come from level STARTING_LEVEL, which g1_openCourse shows
        // equals the course index; point 0 is Start and the last point is Finish.
        return GameState.OBJ.courseData.getPoint(GameState.OBJ.STARTING_LEVEL, i);
    }

    private static int pointCount() {
        return GameState.OBJ.courseData.pointCounts[GameState.OBJ.STARTING_LEVEL];
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Puts the runner 60 units west of the control, heading east at it, and presses forward. */
    private static void walkTo(Activity a, ControlPoint p) {
        // With azimuth 0 a step adds 30 to x (g2_forward steps by the cosine and sine of the
        // azimuth), so the runner ends 30 units west of the control.
        GameState.OBJ.camera.init(GameState.OBJ.terrain, p.position.vecX - 60, p.position.vecY, 0f, GameState.OBJ.camera.eyeAOE);
        click(a, R.id.forwardBtn);
    }

    private static void touch(View v, int action, float x, float y) {
        // Down time, event time and meta state are all 0; recycle returns the event to the pool
        // once it has been dispatched.
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
        ShadowLooper.idleMainLooper();
    }

    private static void draw(Activity a) {
        View decor = a.getWindow().getDecorView();
        // Idles before drawing so that layout and posted updates are finished.
        ShadowLooper.idleMainLooper();
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        decor.draw(new Canvas(screen));
    }

    private static float[] matrix(CompassView v) {
        float[] values = new float[9];
        v.getImageMatrix().getValues(values);
        return values;
    }

    /** The map's turn as it saves it (android.graphics.Camera, which draws the turn, is a no-op here). */
    private static float mapState(MapView map, String key) {
        Bundle b = new Bundle();
        map.saveState(b);
        // The values sit in a nested bundle under "MapView", as the map writes them.
        return b.getBundle("MapView").getFloat(key);
    }

    /** A quarter-circle drag on the right part of the map. */
    private static void drag(MapView map) {
        float full = GameState.OBJ.minDimension;
        // Measured from a centre at half of full, the touch moves from (0.4, 0.4) to (0.4, -0.4)
        // times full, a 90 degree turn about the centre.
        touch(map, MotionEvent.ACTION_DOWN, 0.9f * full, 0.9f * full);
        touch(map, MotionEvent.ACTION_MOVE, 0.9f * full, 0.1f * full);
    }

    /** Sets the heading as the sensors do and lets the GL thread smooth it over five frames. */
    private static void head(Ol20Atv a, float azimuth) {
        for (int i = 0; i < 5; i++) {
            a.setAzimuth(azimuth);
            GameState.OBJ.updateCamera();
        }
        draw(a);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View row(ListView list, int position) {
        // Asks the adapter for a fresh row, so rows that are off screen can be checked too.
        return list.getAdapter().getView(position, null, list);
    }

    private static View row(RecyclerView list, int position) {
        // The holder is created and bound by hand, independent of what the RecyclerView has laid
        // out; view type 0 is passed for every row, the header included.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static List<String> labels() {
        List<String> out = new ArrayList<>();
        // Each record becomes its label joined to its validity, such as "Starttrue" or
        // "Titlefalse".
        for (TimeRecord r : GameState.OBJ.runLog.getRecords()) out.add(r.getLabel() + r.isValid());
        return out;
    }

    /** G1: a course row opens the game with its terrain, controls, objects, camera at Start and all views. */
    @Test
    public void g1_openCourse() {
        CourseActivity list = Robolectric.buildActivity(CourseActivity.class,
                new Intent(app, CourseActivity.class).putExtra("PAGEID", 0)).setup().get();
        ShadowLooper.idleMainLooper();
        int row = 0;
        while (!new CourseCatalog().getCourses(0).get(row).getCode().equals("OL23003")) row++;
        RecyclerView rows = list.findViewById(R.id.courseListsRCView);
        int first = ((LinearLayoutManager) rows.getLayoutManager()).findFirstVisibleItemPosition();
        // The child index is the adapter position minus the first visible position, so the row
        // must be on screen.
        rows.getChildAt(row - first).performClick();
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        Ol20Atv a = launch(started.intent);

        CourseInfo ci = GameState.OBJ.courseInfo;
        assertEquals("OL23003", ci.getCode());
        // The terrain must match a fresh 4096 by 4096 map with base 5 at three points on the
        // diagonal x + y = 4096.
        HeightMap expected = new HeightMap(ci.getHeightMapName(), 4096, 4096, 5f);
        for (float xy : new float[]{300, 1500, 2900}) {
            assertEquals(expected.heightAt(xy, 4096 - xy), GameState.OBJ.terrain.heightAt(xy, 4096 - xy), 1e-3);
        }
        assertEquals(ci.getIndex(), GameState.OBJ.STARTING_LEVEL);
        int n = pointCount();
        // noOfCP + 1 points, with Start first and Finish last.
        assertEquals(ci.getNoOfCP() + 1, n);
        assertEquals("Start", point(0).name);
        assertEquals("Finish", point(n - 1).name);
        List<Object> objects = Arrays.asList((Object[]) GameState.OBJ.objectManager.objects);
        for (int i = 0; i < n; i++) assertTrue(objects.contains(point(i)));
        assertEquals(point(0).position.vecX, GameState.OBJ.camera.getGroundPos()[0], 1e-3);
        assertEquals(point(0).position.vecY, GameState.OBJ.camera.getGroundPos()[1], 1e-3);

        assertTrue(a.findViewById(R.id.map) instanceof MapView);
        assertTrue(a.findViewById(R.id.compassview) instanceof CompassView);
        ClueSheetFragment sheet = (ClueSheetFragment) a.getSupportFragmentManager().findFragmentByTag("ClueSheetFrag");
        assertSame(a.findViewById(R.id.frag_cluesheet_container), sheet.getView().getParent());
        ViewGroup main = a.findViewById(R.id.mainv);
        boolean glView = false;
        // The GL view is found by its type among mainv's children, whatever its position.
        for (int i = 0; i < main.getChildCount(); i++) glView |= main.getChildAt(i) instanceof GameSurfaceView;
        assertTrue(glView);
        assertEquals(View.VISIBLE, a.findViewById(R.id.secondaryMenuBtnGrp).getVisibility());

        Ol20Atv sun = launch(course(0, "OL20001"));
        // The sun course OL20001 hides the secondary menu group that OL23003 shows.
        assertEquals(View.GONE, sun.findViewById(R.id.secondaryMenuBtnGrp).getVisibility());
    }

    /** G2: forward logs Start once, steps 30 units on the heading and names a control it comes near. */
    @Test
    public void g2_forward() {
        Ol20Atv a = launch(course(0, "OL20001"));
        float x = GameState.OBJ.camera.getGroundPos()[0], y = GameState.OBJ.camera.getGroundPos()[1];
        float az = GameState.OBJ.camera.azimuth;
        click(a, R.id.forwardBtn);
        click(a, R.id.forwardBtn);
        // The first click logs an invalid Title record and then a valid Start record; the second
        // click adds nothing.
        assertEquals(Arrays.asList("Titlefalse", "Starttrue"), labels());
        // Two steps of 30 units each: with azimuth 0, x gains 60 and y stays the same.
        assertEquals(x + 60 * Math.cos(az), GameState.OBJ.camera.getGroundPos()[0], 0.01);
        assertEquals(y + 60 * Math.sin(az), GameState.OBJ.camera.getGroundPos()[1], 0.01);

        walkTo(a, point(1));
        TextView msg = a.findViewById(R.id.msgZone);
        assertEquals(View.VISIBLE, msg.getVisibility());
        assertEquals(point(1).name, msg.getText().toString());
    }

    /** G3: the expected control moves the course on, a wrong one does not, Finish shows the result list. */
    @Test
    public void g3_punch() {
        Ol20Atv a = launch(course(0, "OL20001"));
        click(a, R.id.forwardBtn);
        walkTo(a, point(1));
        click(a, R.id.punchCPBtn);
        // The toast text is the punched string, then " : ", then the control name; pointIndex 1
        // records point 1 as the last control taken.
        assertEquals(a.getString(R.string.CPPunched) + " : " + point(1).name, ShadowToast.getTextOfLatestToast());
        assertEquals(1, GameState.OBJ.pointIndex);
        assertEquals(point(1).name + "true", labels().get(2));

        // Point 2 is skipped, so point 3 is out of order: it is logged as invalid and pointIndex
        // stays at 1.
        walkTo(a, point(3));
        click(a, R.id.punchCPBtn);
        assertEquals(point(3).name + "false", labels().get(3));
        assertEquals(1, GameState.OBJ.pointIndex);

        walkTo(a, point(pointCount() - 1));
        click(a, R.id.punchCPBtn);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_frame).getVisibility());
        // Punching Finish with controls missing opens the result list with the did-not-finish
        // status.
        assertEquals(a.getString(R.string.rl_DNF), text(a.getWindow().getDecorView(), R.id.rl_status));
    }

    /** G4: after a full run the list shows code, success, a header and a row a punch with times; a tap hides it. */
    @Test
    public void g4_resultList() {
        Ol20Atv a = launch(course(0, "OL20001"));
        // Frames of the blinking control name would move the clock on between punches.
        ShadowChoreographer.setPaused(true);
        click(a, R.id.forwardBtn);
        int n = pointCount();
        for (int i = 1; i < n; i++) {
            walkTo(a, point(i));
            // The clock moves 12.34 s before each punch, so each row's cumulative time grows by
            // 12.34: 12.34, then 24.68.
            ShadowSystemClock.advanceBy(Duration.ofMillis(12340));
            click(a, R.id.punchCPBtn);
        }
        View frame = a.findViewById(R.id.rl_frame);
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertEquals("OL20001", text(frame, R.id.rl_course_code));
        assertEquals(a.getString(R.string.rl_success), text(frame, R.id.rl_status));
        ListView list = a.findViewById(R.id.resultList);
        // One row per point, plus the header row at position 0.
        assertEquals(n + 1, list.getAdapter().getCount());
        int[] cols = {R.id.rl_SeqNo, R.id.rl_CPDesc, R.id.rl_PunchTime, R.id.rl_splitTime, R.id.rl_isValid};
        String[][] expected = {
                {a.getString(R.string.cp_num), a.getString(R.string.cp_code), a.getString(R.string.cum_time),
                        a.getString(R.string.split_time), a.getString(R.string.valid_flag)},
                {"0", "Start", "0.00", "0.00", "ok"},
                {"1", point(1).name, "12.34", "12.34", "ok"},
                {"2", point(2).name, "24.68", "12.34", "ok"}};
        for (int r = 0; r < expected.length; r++) {
            for (int c = 0; c < cols.length; c++) assertEquals(expected[r][c], text(row(list, r), cols[c]));
        }
        View last = row(list, n);
        assertEquals("Finish", text(last, R.id.rl_CPDesc));
        // Finish comes after n - 1 steps of 12.34 s; "1: 38.72" fits eight steps, 98.72 s, written
        // as minutes and then seconds.
        assertEquals("1: 38.72", text(last, R.id.rl_PunchTime));
        frame.performClick();
        assertEquals(View.GONE, frame.getVisibility());
    }

    /** G5: the map shows contours and legs, the corner toggles its size, a drag turns it, mode 1 follows the heading. */
    @Test
    public void g5_map() {
        Ol20Atv a = launch(course(0, "OL20002"));
        MapView map = a.findViewById(R.id.map);
        draw(a);
        Bitmap shown = ((BitmapDrawable) map.getDrawable()).getBitmap();
        int contour = 0, legs = 0;
        for (int y = 0; y < shown.getHeight(); y++) {
            for (int x = 0; x < shown.getWidth(); x++) {
                int c = shown.getPixel(x, y);
                // Only exact colours count: the contour grey and the leg orange. One pixel of each
                // is enough to show that both were drawn.
                if (c == Color.rgb(110, 110, 110)) contour++;
                if (c == Color.rgb(235, 118, 0)) legs++;
            }
        }
        assertTrue(contour > 0);
        assertTrue(legs > 0);

        float full = GameState.OBJ.minDimension;
        // A tap near the top-left corner toggles the minimized state, and the minimized width is
        // full / 5: 720 px gives 144.
        touch(map, MotionEvent.ACTION_DOWN, 10, 10);
        touch(map, MotionEvent.ACTION_UP, 10, 10);
        assertTrue(GameState.OBJ.isMinimized);
        assertEquals((int) (full / 5f), map.getLayoutParams().width);
        touch(map, MotionEvent.ACTION_DOWN, 5, 5);
        touch(map, MotionEvent.ACTION_UP, 5, 5);
        assertFalse(GameState.OBJ.isMinimized);
        assertEquals((int) full, map.getLayoutParams().width);

        drag(map);
        // The quarter-circle drag records a turn of 90, within half a degree.
        assertEquals(90f, mapState(map, "mMapAzimuthAdjDegree"), 0.5f);

        PreferenceManager.getDefaultSharedPreferences(a).edit().putString("setMapMode", "1").commit();
        // Pausing and resuming puts map mode 1 in force for the rest of the test.
        controller.pause().resume();
        drag(map);
        // In mode 1 the drag still records 90 as the map's own turn.
        assertEquals(90f, mapState(map, "mMapAzimuthAdjDegree"), 0.5f);
        head(a, 0f);
        // Heading 0 gives a runner turn of 90 and heading π/2 gives 0.
        assertEquals(90f, mapState(map, "mRunnerAzimuthAdjDegree"), 1e-3);
        head(a, (float) (Math.PI / 2));
        assertEquals(0f, mapState(map, "mRunnerAzimuthAdjDegree"), 1e-3);
    }

    /** G6: the compass turns with the smoothed heading. */
    @Test
    public void g6_compass() {
        Ol20Atv a = launch(course(0, "OL20001"));
        CompassView compass = a.findViewById(R.id.compassview);
        head(a, 0f);
        assertEquals(0f, GameState.OBJ.headingSmoother.getSmoothed(), 1e-6);
        // A rotation matrix holds the cosine in MSCALE_X and minus the sine in MSKEW_X. At heading
        // 0, scale 0 with a non-zero skew is a quarter turn; at π/2, zero skew and a positive
        // scale mean no turn.
        assertEquals(0f, matrix(compass)[Matrix.MSCALE_X], 1e-4);
        assertTrue(Math.abs(matrix(compass)[Matrix.MSKEW_X]) > 0.1f);
        head(a, (float) (Math.PI / 2));
        assertEquals(0f, matrix(compass)[Matrix.MSKEW_X], 1e-4);
        assertTrue(matrix(compass)[Matrix.MSCALE_X] > 0.1f);
    }

    /** G7: the button toggles the clue sheet: header, start, a row a control with distance, finish; a tap hides it. */
    @Test
    public void g7_clueSheet() {
        Ol20Atv a = launch(course(0, "OL20001"));
        View box = a.findViewById(R.id.frag_cluesheet_container);
        assertEquals(View.GONE, box.getVisibility());
        click(a, R.id.cluesheetBtn);
        assertEquals(View.VISIBLE, box.getVisibility());

        RecyclerView sheet = a.findViewById(R.id.cluesheetRCView);
        int n = pointCount();
        // Rows are the header, Start, one per control, and Finish: n + 1 in all.
        assertEquals(n + 1, sheet.getAdapter().getItemCount());
        View header = row(sheet, 0);
        assertEquals(a.getString(R.string.cs_cola), text(header, R.id.colACtrlNumber));
        assertEquals(a.getString(R.string.cs_colb), text(header, R.id.colBCtrlCode));
        assertEquals(a.getString(R.string.cs_colh), text(header, R.id.colHOtherInfo));
        assertEquals(View.VISIBLE, row(sheet, 1).findViewById(R.id.startFinImg).getVisibility());
        for (int i = 1; i < n - 1; i++) {
            View r = row(sheet, i + 1);
            float dx = point(i).position.vecX - point(i - 1).position.vecX;
            float dy = point(i).position.vecY - point(i - 1).position.vecY;
            assertEquals("" + i, text(r, R.id.colACtrlNumber));
            assertEquals(point(i).name, text(r, R.id.colBCtrlCode));
            assertEquals(View.VISIBLE, r.findViewById(R.id.colDImg).getVisibility());
            // Leg length in units divided by 30 and truncated, so a 95-unit leg shows "3 m".
            assertEquals((int) ((float) Math.sqrt(dx * dx + dy * dy) / 30f) + " m", text(r, R.id.colHOtherInfo));
        }
        View finish = row(sheet, n);
        assertEquals(View.VISIBLE, finish.findViewById(R.id.startFinImg).getVisibility());
        // Only the unit of the Finish distance is checked.
        assertTrue(text(finish, R.id.colHOtherInfo).endsWith(" m"));

        box.performClick();
        assertEquals(View.GONE, box.getVisibility());
        click(a, R.id.cluesheetBtn);
        // Two presses show the sheet and then hide it again.
        click(a, R.id.cluesheetBtn);
        assertEquals(View.GONE, box.getVisibility());
    }

    /** G13: turning the phone brings back camera, clock, punches, torch, map size and turn, menus and result list. */
    @Test
    public void g13_recreate() {
        Ol20Atv a = launch(course(0, "OL23001"));
        float full = GameState.OBJ.minDimension;
        MapView map = a.findViewById(R.id.map);
        drag(map);
        click(a, R.id.forwardBtn);
        walkTo(a, point(1));
        click(a, R.id.punchCPBtn);
        click(a, R.id.secondaryActionMenuBtn);
        // The torch is toggled between opening and closing the secondary menu; the test later
        // expects a negative intensity, which TextureListener documents as off.
        click(a, R.id.torchBtn);
        click(a, R.id.secondaryActionMenuBtn);
        walkTo(a, point(pointCount() - 1));
        click(a, R.id.punchCPBtn);
        click(a, R.id.cluesheetBtn);
        touch(map, MotionEvent.ACTION_DOWN, 10, 10);
        touch(map, MotionEvent.ACTION_UP, 10, 10);
        float[] ground = GameState.OBJ.camera.getGroundPos().clone();
        float azimuth = GameState.OBJ.camera.azimuth, torch = GameState.OBJ.torchIntensity;
        long start = GameState.OBJ.runStartTime;
        List<String> punches = labels();
        float turn = mapState(map, "mMapAzimuthAdjDegree");
        // A non-zero start shows the run has begun, so restoring it is a real check.
        assertNotEquals(0L, start);

        // recreate destroys and rebuilds the activity, as a configuration change does, passing its
        // saved state; the old activity and views are stale afterwards, so a and map are fetched
        // again.
        controller.recreate();
        a = controller.get();
        map = a.findViewById(R.id.map);
        assertEquals(ground[0], GameState.OBJ.camera.getGroundPos()[0], 1e-3);
        assertEquals(ground[1], GameState.OBJ.camera.getGroundPos()[1], 1e-3);
        assertEquals(azimuth, GameState.OBJ.camera.azimuth, 1e-6);
        assertEquals(start, GameState.OBJ.runStartTime);
        assertEquals(punches, labels());
        // The Finish punch, made with controls missing, did not move pointIndex past 1.
        assertEquals(1, GameState.OBJ.pointIndex);
        assertEquals(torch, GameState.OBJ.torchIntensity, 0f);
        assertTrue(torch < 0);
        assertTrue(GameState.OBJ.isMinimized);
        assertEquals((int) (full / 5f), map.getLayoutParams().width);
        // A non-zero turn makes sure the restored value is not just the default of 0.
        assertNotEquals(0f, turn, 0f);
        assertEquals(turn, mapState(map, "mMapAzimuthAdjDegree"), 0f);
        assertEquals(View.VISIBLE, a.findViewById(R.id.secondaryMenuBtnGrp).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.torchBtn).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.frag_cluesheet_container).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_frame).getVisibility());
    }
}
