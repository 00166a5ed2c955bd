/*
 * Starts the settings activity under Robolectric and checks that its preference list shows exactly
 * three entries in a fixed key order. It then changes the two list preferences directly and
 * toggles the checkbox by clicking its row, and confirms that the default shared preferences hold
 * the new values. Finally it checks what SettingsState.DEFAULT reads back for each course state.
 */
package com.ss.ol20core.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.PreferenceGroupAdapter;
import android.support.v7.widget.RecyclerView;

import com.ss.ol20core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Loads the shared DEFAULT singleton for the given state and compares all three getters, so
     * each call replaces whatever an earlier call loaded.
     */
    private static void assertLoaded(int state, int mapMode, boolean runDir, boolean showPos) {
        SettingsState.DEFAULT.load(state);
        assertEquals(mapMode, SettingsState.DEFAULT.getMapMode());
        assertEquals(runDir, SettingsState.DEFAULT.isRunDirActive());
        assertEquals(showPos, SettingsState.DEFAULT.getShowPosOnMap());
    }

    /** P1: the three settings are listed, kept under their keys and read back; event courses force theirs. */
    @Test
    public void settingsAreListedKeptAndLoaded() {
        SettingAtv a = Robolectric.buildActivity(SettingAtv.class).setup().get();
        // Runs pending main-thread work so the fragment's list is built and laid out before its
        // children are read.
        ShadowLooper.idleMainLooper();
        SettingFragment fragment = (SettingFragment) a.getSupportFragmentManager().findFragmentById(R.id.setting_fragment);
        RecyclerView list = fragment.getListView();
        String[] keys = {"setMapMode", "runDirMode", "showPosOnMap"};
        assertEquals(keys.length, list.getAdapter().getItemCount());
        for (int i = 0; i < keys.length; i++) {
            assertEquals(keys[i], ((PreferenceGroupAdapter) list.getAdapter()).getItem(i).getKey());
        }
        assertEquals(a.getString(R.string.pref_map_mode), fragment.findPreference("setMapMode").getTitle());

        ListPreference mapMode = (ListPreference) fragment.findPreference("setMapMode");
        ListPreference runDir = (ListPreference) fragment.findPreference("runDirMode");
        assertTrue(((CheckBoxPreference) fragment.findPreference("showPosOnMap")).isChecked());
        mapMode.setValue("1");
        runDir.setValue("1");
        // The third row is the checkbox, checked at this point, so this click turns it off; it
        // needs all three rows attached as children.
        list.getChildAt(2).performClick();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(a);
        assertEquals("1", prefs.getString("setMapMode", null));
        assertEquals("1", prefs.getString("runDirMode", null));
        assertFalse(prefs.getBoolean("showPosOnMap", true));
        // In state 0 the stored values are read as they are: map mode "1" gives 1, run direction
        // "1" gives true, and the unchecked box gives false.
        assertLoaded(0, 1, true, false);

        runDir.setValue("0");
        list.getChildAt(2).performClick();
        // Run direction "0" now reads as false, and the second click has turned the checkbox back
        // on.
        assertLoaded(0, 1, false, true);
        // State 1 ignores the stored values 1, false and true and gives map mode 0, run direction
        // on and position hidden.
        assertLoaded(1, 0, true, false);
    }
}
