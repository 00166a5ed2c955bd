/*
 * Checks the control-point rules of courses under Robolectric. The first test checks that every
 * catalog course builds its point list from Start to Finish inside the shared GameState singleton.
 * The second checks that PunchRecords derives cumulative and split times and keeps them through a
 * Bundle parcel round trip. The third checks that GameState.onPunch moves the course on only at
 * the expected control. All tests share GameState.OBJ, so load must run before pointIndex,
 * nextPoint or courseData is read, and each test sets the fields it relies on.
 */
package com.ss.ol20core.controlpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;

import com.ss.ol20core.course.CourseCatalog;
import com.ss.ol20core.course.CourseInfo;
import com.ss.ol20core.object.LevelObjects;
import com.ss.ol20core.render.GameState;
import com.ss.scene.HeightMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CourseRulesTest {

    /** Builds the course's terrain and control points into GameState as GameState.init does. */
    private static ControlPointLists load(CourseInfo ci) {
        // GameState.OBJ is one shared object, so each call overwrites the course, terrain and
        // points left by an earlier test.
        GameState s = GameState.OBJ;
        s.courseInfo = ci;
        s.STARTING_LEVEL = ci.getIndex();
        // ControlPointLists is built from this terrain, so the height map must be set before the
        // point lists are created.
        s.terrain = new HeightMap(ci.getHeightMapName(), 4096, 4096, 5f);
        s.courseData = new ControlPointLists(ci.getIndex(), s.terrain);
        return s.courseData;
    }

    /**
     * Times are compared as formatted text, so a change in decimal format fails here even when the
     * milliseconds are right.
     */
    private static void assertRecord(TimeRecord r, String label, boolean ok, String cumulative, String split) {
        assertEquals(label, r.getLabel());
        assertEquals(ok, r.isValid());
        assertEquals(cumulative, r.getCumulativeTimeText());
        assertEquals(split, r.getSplitTimeText());
    }

    /** G1: every catalog course builds getNoOfCP()+1 points from Start to Finish, and its level objects hold them. */
    @Test
    public void everyCourseBuildsItsControlPointsAndObjects() {
        CourseCatalog catalog = new CourseCatalog();
        // Categories 0 and 1 are the two catalog lists walked here; the course tests treat 0 as
        // training and 1 as event.
        for (int category = 0; category < 2; category++) {
            for (CourseInfo ci : catalog.getCourses(category)) {
                ControlPointLists points;
                try {
                    points = load(ci);
                } catch (ArrayIndexOutOfBoundsException e) {
                    // A course whose data holds fewer points than getNoOfCP()+1 fails as an index
                    // error while building; it is rethrown naming the course code.
                    throw new AssertionError(ci.getCode() + " has not " + (ci.getNoOfCP() + 1) + " points", e);
                }
                // For example, a course with 10 controls must build 11 points, with Start at index
                // 0 and Finish at index 10.
                int n = points.pointCounts[ci.getIndex()];
                assertEquals(ci.getCode(), ci.getNoOfCP() + 1, n);
                assertEquals(ci.getCode(), "Start", points.getPoint(ci.getIndex(), 0).name);
                assertEquals(ci.getCode(), "Finish", points.getPoint(ci.getIndex(), n - 1).name);
                // A fresh LevelObjects is built after load, and contains compares by equals, so
                // each built point must be found among its objects.
                List<Object> objects = Arrays.asList((Object[]) new LevelObjects().objects);
                for (int i = 0; i < n; i++) {
                    assertTrue(ci.getCode() + " point " + i, objects.contains(points.getPoint(ci.getIndex(), i)));
                }
            }
        }
    }

    /** G3/G4: the first punch is the origin, splits run from the previous punch, the title row comes first, and a parcelled save keeps the clock. */
    @Test
    public void punchRecordsTimeFromFirstAndPreviousPunch() {
        PunchRecords log = new PunchRecords("c");
        // The first punch at 1000 ms becomes the origin, so its cumulative and split times are
        // both 0.00.
        log.addPunch(1000, "Start", true);
        // 3000 - 1000 = 2000 ms, shown as 2.00 for both times because the previous punch is the
        // origin.
        log.addPunch(3000, "10", true);
        // A punch flagged false is still recorded and still becomes the previous punch: cumulative
        // 3500 - 1000 = 2.50, split 3500 - 3000 = 0.50.
        log.addPunch(3500, "30", false);
        List<TimeRecord> rows = log.getRecords();
        assertEquals(4, rows.size());
        // Row 0 is a title row, so punch rows start at index 1 and the list holds one more entry
        // than there are punches.
        assertEquals("Title", rows.get(0).getLabel());
        assertRecord(rows.get(1), "Start", true, "0.00", "0.00");
        assertRecord(rows.get(2), "10", true, "2.00", "2.00");
        assertRecord(rows.get(3), "30", false, "2.50", "0.50");
        // The third punch has sequence number 2, so numbering counts punches from 0 and skips the
        // title row.
        assertEquals(2, rows.get(3).getSeqNo());
        // A second read returns the same size, so getRecords adds or duplicates no rows.
        assertEquals(4, log.getRecords().size());

        Bundle saved = new Bundle();
        log.saveState(saved);
        Parcel parcel = Parcel.obtain();
        // Writing the Bundle into a Parcel and reading it back forces its values through real
        // serialization instead of keeping the same objects in memory.
        saved.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle restored = parcel.readBundle(getClass().getClassLoader());
        parcel.recycle();
        PunchRecords back = new PunchRecords("c");
        back.restoreState(restored);
        // The restored log keeps both the origin and the previous punch: 4500 - 1000 = 3.50
        // cumulative and 4500 - 3500 = 1.00 split.
        back.addPunch(4500, "20", true);
        rows = back.getRecords();
        assertEquals(5, rows.size());
        assertRecord(rows.get(3), "30", false, "2.50", "0.50");
        assertRecord(rows.get(4), "20", true, "3.50", "1.00");
    }

    /** G3: only the expected control moves the course on; Finish out of order ends the run; the course stops at Finish. */
    @Test
    public void punchMovesOnOnlyAtTheExpectedControl() {
        CourseInfo ci = new CourseCatalog().getCourses(0).get(0);
        ControlPointLists points = load(ci);
        GameState s = GameState.OBJ;
        // A fresh log and a main-looper handler replace what an earlier test left in the
        // singleton; the finish check reads MSG_FINISH from this handler.
        s.runLog = new PunchRecords("c");
        s.handler = new Handler(Looper.getMainLooper());
        // The run starts at Start, so point 1 is the expected control.
        s.setCurrentPoint(0);
        int n = points.pointCounts[ci.getIndex()];

        s.nearbyPoint = points.getPoint(ci.getIndex(), 1);
        // Punching at the expected control moves pointIndex to 1 and nextPoint to point 2.
        s.onPunch(1000, RuntimeEnvironment.getApplication());
        assertEquals(1, s.pointIndex);
        assertSame(points.getPoint(ci.getIndex(), 2), s.nextPoint);
        // A second punch at point 1, which is no longer expected, is logged invalid and leaves
        // pointIndex at 1.
        s.onPunch(2000, RuntimeEnvironment.getApplication());
        s.nearbyPoint = points.getPoint(ci.getIndex(), 3);
        // Point 3 skips point 2; it is logged invalid and neither moves the course nor ends the
        // run.
        s.onPunch(3000, RuntimeEnvironment.getApplication());
        assertEquals(1, s.pointIndex);
        assertFalse(s.handler.hasMessages(GameState.MSG_FINISH));
        s.nearbyPoint = points.getPoint(ci.getIndex(), n - 1);
        // Finish punched out of order is also logged invalid, yet it queues MSG_FINISH and leaves
        // pointIndex unchanged.
        s.onPunch(4000, RuntimeEnvironment.getApplication());
        assertEquals(1, s.pointIndex);
        assertTrue(s.handler.hasMessages(GameState.MSG_FINISH));
        List<TimeRecord> rows = s.runLog.getRecords();
        // One valid row is followed by three invalid rows, one for each wrong punch.
        assertEquals(Arrays.asList(true, false, false, false),
                Arrays.asList(rows.get(1).isValid(), rows.get(2).isValid(), rows.get(3).isValid(), rows.get(4).isValid()));

        // Calling advancePoint n + 2 times, more than the points left, shows that it stops at
        // Finish, where both current and next point are Finish.
        for (int i = 0; i < n + 2; i++) s.advancePoint();
        assertEquals(n - 1, s.pointIndex);
        assertEquals("Finish", s.currentPoint.name);
        assertEquals("Finish", s.nextPoint.name);
        // nearbyPoint is still Finish, which is now the expected point, so this punch is valid as
        // row 5 and the index stays at n - 1.
        s.onPunch(5000, RuntimeEnvironment.getApplication());
        assertEquals(n - 1, s.pointIndex);
        assertTrue(s.runLog.getRecords().get(5).isValid());
    }
}
