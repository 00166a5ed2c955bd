/*
 * Robolectric tests of the start screen on a 320 by 470 dp portrait mdpi screen. They check the
 * sizes and positions of the hexagon views, which activity each tile and icon opens, the link
 * intents, how often ads reload after the settings screen, and the back key. Each test launches a
 * fresh Ol20StartAtv through create, start and resume. Shared state lives in statics (AdManager.AD
 * and BaseStartActivity's resultCount), so a test that depends on it resets it first.
 */
package com.ss.ol20;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.ss.ads.AdManager;
import com.ss.ol20core.BaseStartActivity;
import com.ss.ol20core.course.CourseActivity;
import com.ss.ol20core.e.HexagonLayout;
import com.ss.ol20core.info.InfoActivity;
import com.ss.ol20core.object.StartMap;
import com.ss.ol20core.setting.SettingAtv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h470dp-port-mdpi")
public class StartScreenTest {

    /**
     * The address that both the finish image and the link icon must open.
     */
    private static final String PAGE = "http://www.facebook.com/pages/Example-Page/100000000000000";

    private static Activity launch() {
        return Robolectric.buildActivity(Ol20StartAtv.class).setup().get();
    }

    private static FrameLayout.LayoutParams params(Activity a, int id) {
        return (FrameLayout.LayoutParams) a.findViewById(id).getLayoutParams();
    }

    private static int runsEnded() throws Exception {
        // runsEnded is private, so reflection reads the count the ad manager last loaded or saved.
        Field f = AdManager.class.getDeclaredField("runsEnded");
        f.setAccessible(true);
        return f.getInt(AdManager.AD);
    }

    /** S1: full screen, white square map drawn by StartMap, six views on the hexagon, icons, banner, bobbing tiles. */
    @Test
    public void launchPlacesTheHexagonCourse() {
        Activity a = launch();
        assertTrue(a.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        ViewGroup map = a.findViewById(R.id.startmap);
        assertTrue(map.getChildAt(0) instanceof StartMap);
        assertEquals(0xFFFFFFFF, ((ColorDrawable) map.getBackground()).getColor());
        // At mdpi, 288 px is 288 dp, which fits inside the 320 dp width.
        assertEquals(288, map.getLayoutParams().width);
        assertEquals(288, map.getLayoutParams().height);

        HexagonLayout hex = HexagonLayout.INSTANCE;
        int[] placed = {R.id.starttriangle, R.id.course1set, R.id.course2set, R.id.course3set,
                R.id.course4set, R.id.gamefinish};
        for (int i = 0; i < placed.length; i++) {
            FrameLayout.LayoutParams lp = params(a, placed[i]);
            // Tiles are 57 px. Subtracting 28, half of 57 rounded down, from a hexagon vertex
            // centres the tile on it: vertex (100, 50) gives margins 72 and 22.
            assertEquals(57, lp.width);
            assertEquals(57, lp.height);
            assertEquals(hex.xs[i] - 28, lp.leftMargin);
            assertEquals(hex.ys[i] - 28, lp.topMargin);
            Animation bob = a.findViewById(placed[i]).getAnimation();
            assertTrue(bob instanceof TranslateAnimation);
            // An INFINITE repeat count means the bob never stops.
            assertEquals(Animation.INFINITE, bob.getRepeatCount());
        }
        for (int id : new int[] {R.id.gear, R.id.train_course, R.id.event_course, R.id.info, R.id.fblink}) {
            assertEquals(48, params(a, id).width);
            assertEquals(48, params(a, id).height);
        }
        // The gear sits 64 px left of the third vertex.
        assertEquals(hex.xs[2] - 64, params(a, R.id.gear).leftMargin);
        assertTrue(((ViewGroup) a.findViewById(R.id.adViewFrame)).getChildAt(0) instanceof AdView);
    }

    /** S2: course tile 1 and the info icon open InfoActivity. */
    @Test
    public void infoTileAndIconOpenInfo() {
        Activity a = launch();
        for (int id : new int[] {R.id.course1set, R.id.info}) {
            a.findViewById(id).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent its own click started.
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(InfoActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    /** S3: course tile 2 and the gear open SettingAtv (request 1); only every third return reloads the ads. */
    @Test
    public void everyThirdSettingsReturnReloads() throws Exception {
        Activity a = launch();
        Field count = BaseStartActivity.class.getDeclaredField("resultCount");
        count.setAccessible(true);
        // resultCount is static and outlives activities, so an earlier test could leave it partway
        // through a cycle. Resetting it to 0 makes the third return the one that reloads.
        count.setInt(null, 0);
        int loaded = runsEnded();
        // The stored count is raised by 7, so a reload shows up as a changed field; commit writes
        // at once, before the first return.
        a.getSharedPreferences("ads", Context.MODE_PRIVATE).edit().putInt("runsEnded", loaded + 7).commit();

        int[] taps = {R.id.course2set, R.id.gear, R.id.course2set};
        for (int i = 0; i < taps.length; i++) {
            a.findViewById(taps[i]).performClick();
            IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
            assertEquals(SettingAtv.class.getName(), started.intent.getComponent().getClassName());
            assertEquals(1, started.requestCode);
            // A cancelled result still counts as a return.
            shadowOf(a).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
            // Returns 1 and 2 leave the field at loaded; return 3 rereads the preferences and gets
            // loaded + 7.
            assertEquals("return " + (i + 1), i == 2 ? loaded + 7 : loaded, runsEnded());
        }
    }

    private static void assertOpensCourses(int tile, int icon, int pageId) {
        Activity a = launch();
        for (int id : new int[] {tile, icon}) {
            a.findViewById(id).performClick();
            IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
            assertEquals(CourseActivity.class.getName(), started.intent.getComponent().getClassName());
            // The default of -1 makes a missing extra fail instead of matching page 0.
            assertEquals(pageId, started.intent.getIntExtra("PAGEID", -1));
        }
    }

    /** S4: course tile 3 and the training icon open CourseActivity on page 0. */
    @Test
    public void trainingTileAndIconOpenPage0() {
        assertOpensCourses(R.id.course3set, R.id.train_course, 0);
    }

    /** S5: course tile 4 and the event icon open CourseActivity on page 1. */
    @Test
    public void eventTileAndIconOpenPage1() {
        assertOpensCourses(R.id.course4set, R.id.event_course, 1);
    }

    /** S6: the finish image and the page icon view the page's address. */
    @Test
    public void finishAndLinkViewThePage() {
        Activity a = launch();
        for (int id : new int[] {R.id.gamefinish, R.id.fblink}) {
            a.findViewById(id).performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, next.getAction());
            assertEquals(PAGE, next.getDataString());
        }
    }

    /** S7: the back key closes the start screen. */
    @Test
    public void backKeyFinishes() {
        Activity a = launch();
        // dispatchKeyEvent returns true when the key was handled.
        assertTrue(a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(a.isFinishing());
    }
}
