/*
 * Checks InfoActivity's topic menu under Robolectric. The top menu shows eleven topics, and each
 * of the first ten opens a page whose title, row count, first row and picture visibility are
 * checked before back returns to the menu. The last topic starts a view intent instead of opening
 * a page. Every check reads the RecyclerView after idling the main looper, because a chosen topic
 * changes which list is shown.
 */
package com.ss.ol20core.info;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ss.ol20core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-port-mdpi")
public class InfoActivityTest {

    private static Activity launch() {
        return Robolectric.buildActivity(InfoActivity.class).setup().get();
    }

    private static RecyclerView shownList(Activity a) {
        // Idling lets pending work on the main thread finish, so the list found is the one now
        // shown.
        ShadowLooper.idleMainLooper();
        return a.findViewById(R.id.infoListRCView);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void assertMenu(Activity a) {
        RecyclerView menu = shownList(a);
        assertEquals(a.getString(R.string.if_information), text(a.getWindow().getDecorView(), R.id.fragInfoTitle));
        assertEquals(11, menu.getAdapter().getItemCount());
        // All eleven rows are laid out at once on this screen size, so child positions equal
        // adapter positions.
        assertEquals(11, menu.getChildCount());
        assertEquals(a.getString(R.string.if_game_rule), text(menu.getChildAt(0), R.id.infoItemTitle));
        assertEquals(a.getString(R.string.if_prv_policy), text(menu.getChildAt(10), R.id.infoItemTitle));
        // The picture view is hidden while the menu is shown.
        assertEquals(View.GONE, a.findViewById(R.id.fragInfoImg).getVisibility());
    }

    /** I1: the top menu lists its eleven topics. */
    @Test
    public void menuListsElevenTopics() {
        assertMenu(launch());
    }

    /** I2: each topic shows its own page, with a picture only for UI, set map and clue sheet; back returns. */
    @Test
    public void topicShowsItsPageAndBackReturns() {
        Activity a = launch();
        // The three arrays are parallel and follow menu rows 0 to 9; row 10, the privacy policy,
        // is tested on its own.
        int[] titles = {R.string.if_game_rule, R.string.if_about_map, R.string.if_ui, R.string.if_set_map,
                R.string.if_auto_set_map_steps, R.string.if_manual_set_map_steps, R.string.if_clue_sheet,
                R.string.if_training_features, R.string.if_event_mode, R.string.if_warnings};
        int[] firstItems = {R.string.if_gamerule_1, R.string.if_map_contour, R.string.if_hold_device,
                R.string.if_sm_1, R.string.if_sm_step_11, R.string.if_sm_step_21, R.string.if_cs_colA,
                R.string.if_to_0, R.string.if_em_1, R.string.if_warnings_11};
        int[] counts = {11, 11, 29, 17, 5, 6, 4, 4, 5, 8};
        for (int i = 0; i < titles.length; i++) {
            // The list is looked up afresh each round, after back has returned to the menu.
            shownList(a).getChildAt(i).performClick();
            RecyclerView page = shownList(a);
            assertEquals(a.getString(titles[i]), text(a.getWindow().getDecorView(), R.id.fragInfoTitle));
            assertEquals(counts[i], page.getAdapter().getItemCount());
            assertEquals(a.getString(firstItems[i]), text(page.getChildAt(0), R.id.infoItemTitle));
            // Only rows 2, 3 and 6 (UI, set map and clue sheet) show the picture; every other page
            // hides it.
            boolean picture = i == 2 || i == 3 || i == 6;
            assertEquals("topic " + i, picture ? View.VISIBLE : View.GONE,
                    a.findViewById(R.id.fragInfoImg).getVisibility());
            // Back must return to the full menu, which is checked again on every round.
            a.onBackPressed();
            assertMenu(a);
        }
    }

    /** I3: the privacy policy topic opens the browser. */
    @Test
    public void privacyPolicyViewsInBrowser() {
        Activity a = launch();
        shownList(a).getChildAt(10).performClick();
        // This topic starts an activity instead of opening a page inside the info screen.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("http://www.appmaker.example/olprivacypolicy", next.getDataString());
        // The menu stays shown after the view intent is started.
        assertMenu(a);
    }
}
