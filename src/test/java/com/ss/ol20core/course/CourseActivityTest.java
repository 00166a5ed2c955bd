/*
 * Drives CourseActivity under Robolectric on a 360 by 800 dp portrait screen. It launches the
 * activity with a PAGEID extra, finds the list on the page the ViewPager currently shows, and
 * checks the visible rows against CourseCatalog. Swipes are fed as touch events spaced in time, a
 * tap on a row is checked through the intent started for a result, and the returned result is
 * checked through the ads preferences. A last test checks that each catalog course's mode equals
 * its category.
 */
package com.ss.ol20core.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.ol20core.Ol20Atv;
import com.ss.ol20core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-port-mdpi")
public class CourseActivityTest {

    private static Activity launch(int pageId) {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, CourseActivity.class).putExtra("PAGEID", pageId);
        // setup takes the activity through create, start and resume, so its views and pager exist
        // on return.
        return Robolectric.buildActivity(CourseActivity.class, intent).setup().get();
    }

    /** The list of the page the pager shows (each page's fragment is tagged with the pager id and its position). */
    private static RecyclerView shownList(Activity a) {
        // Idling the main looper lets pending fragment work run, so the current page's fragment
        // exists before it is looked up.
        ShadowLooper.idleMainLooper();
        ViewPager pager = a.findViewById(R.id.pager);
        // The tag is built from the pager id and its current position; a page not yet attached
        // gives null and the lookup throws.
        String tag = "android:switcher:" + R.id.pager + ":" + pager.getCurrentItem();
        return ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(tag).getView()
                .findViewById(R.id.courseListsRCView);
    }

    private static void assertPage(Activity a, int category, int title) {
        ViewGroup strip = a.findViewById(R.id.pageTitleStrip);
        // Child 1 of the title strip is read as the title of the current page.
        assertEquals(a.getString(title), ((TextView) strip.getChildAt(1)).getText().toString());
        List<CourseInfo> courses = new CourseCatalog().getCourses(category);
        RecyclerView list = shownList(a);
        assertEquals(courses.size(), list.getAdapter().getItemCount());
        // More than nine rows must be laid out, which the configured screen height allows.
        assertTrue(list.getChildCount() > 9);
        // Rows are matched from the first visible position, so child i shows course first + i.
        int first = ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
        for (int i = 0; i < list.getChildCount(); i++) {
            CourseInfo c = courses.get(first + i);
            View row = list.getChildAt(i);
            assertEquals(c.getCode(), ((TextView) row.findViewById(R.id.cos_Code)).getText().toString());
            // The control count is shown as the plain decimal of getNoOfCP.
            assertEquals("" + c.getNoOfCP(), ((TextView) row.findViewById(R.id.cos_cpcnt)).getText().toString());
            ImageView light = row.findViewById(R.id.cos_dayNightImg);
            // The day/night icon must be created from exactly the resource id the course reports.
            assertEquals(c.getCode(), c.getDayNightImage(), shadowOf(light.getDrawable()).getCreatedFromResId());
        }
    }

    /** Each touch comes 20 ms after the one before, so the pager reads the swipe's speed. */
    private static void touch(View v, int action, float x, float y) {
        // The shadow clock moves 20 ms per event, so a DOWN, MOVE and UP sequence spans 40 ms,
        // from which the pager derives the swipe speed.
        ShadowSystemClock.advanceBy(Duration.ofMillis(20));
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** C1: PAGEID 1 shows the event list first; a swipe to the right moves to the training list. */
    @Test
    public void pagerShowsChosenPageAndSwipes() {
        Activity a = launch(1);
        // PAGEID 1 opens on category 1, the event list.
        assertPage(a, 1, R.string.eventCourses);

        View pager = a.findViewById(R.id.pager);
        float y = pager.getHeight() / 2f;
        // The drag runs from x 40 to x 300 at mid-height, 260 px to the right within 40 ms, which
        // moves the pager to the previous page.
        touch(pager, MotionEvent.ACTION_DOWN, 40, y);
        touch(pager, MotionEvent.ACTION_MOVE, 200, y);
        touch(pager, MotionEvent.ACTION_UP, 300, y);
        // The pager settles on its page as frames are drawn.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Drawing the decor view into an off-screen bitmap runs a frame, so the pager's scroll can
        // finish before the page is checked.
        a.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(360, 800, Bitmap.Config.ARGB_8888)));
        assertPage(a, 0, R.string.trainingCourses);
    }

    /** C2: tapping a course opens the game with it (request 1); the return records an ended run. */
    @Test
    public void tappingCourseOpensGameAndReturnSaves() {
        Activity a = launch(0);
        // Child 2 is the third row of the training list, expected to be course OL20003.
        shownList(a).getChildAt(2).performClick();
        IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Ol20Atv.class.getName(), started.intent.getComponent().getClassName());
        // The game must be started for a result with request code 1.
        assertEquals(1, started.requestCode);
        assertEquals("OL20003", ((CourseInfo) started.intent.getSerializableExtra("COURSEINFO")).getCode());

        // The count is read before the result, so the check holds whatever value earlier runs
        // stored.
        int runs = a.getSharedPreferences("ads", Context.MODE_PRIVATE).getInt("runsEnded", 0);
        // Delivering RESULT_OK for the started intent must raise runsEnded by exactly one.
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals(runs + 1, a.getSharedPreferences("ads", Context.MODE_PRIVATE).getInt("runsEnded", 0));
    }

    /** C2/P1: every training course runs in mode 0 and every event course in mode 1 (SettingsState.load). */
    @Test
    public void modeFollowsCategory() {
        CourseCatalog catalog = new CourseCatalog();
        for (int category = 0; category < 2; category++) {
            for (CourseInfo c : catalog.getCourses(category)) {
                // The mode must equal the category index: 0 for training courses and 1 for event
                // courses.
                assertEquals(c.getCode(), category, c.getMode());
            }
        }
    }
}
