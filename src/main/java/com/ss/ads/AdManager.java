/*
 * Holds ad state in the single enum instance AD. start and release set and clear the started flag.
 * load and reload read the ended-run count from the "ads" preferences, and save adds one to that
 * count and writes it back. The two ids are fixed constants that are only handed out.
 */
package com.ss.ads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds the ids the start screen hands to the ads SDK, whether ads are started and loaded, and
 * how many runs have ended (kept in SharedPreferences).
 */
public enum AdManager {
    AD;

    // Google's published sample ids, documented for test use.
    private static final String APP_ID = "ca-app-pub-3940256099942544~3347511713";
    private static final String BANNER_UNIT_ID = "ca-app-pub-3940256099942544/6300978111";

    private static final String PREFS = "ads";
    private static final String KEY_RUNS = "runsEnded";

    /**
     * The fields are volatile, so a flag or count written on one thread is seen by readers on
     * other threads.
     */
    private volatile boolean started = false, loaded = false;
    private volatile int runsEnded = 0;

    public void start() {
        started = true;
    }

    public void load(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // A missing key reads as 0, so a first install starts counting from zero.
        runsEnded = prefs.getInt(KEY_RUNS, 0);
        loaded = true;
    }

    public void reload(Context context) {
        loaded = false;
        load(context);
    }

    /**
     * Only the flags are cleared; runsEnded keeps its last value until the next load or save.
     */
    public void release() {
        started = false;
        loaded = false;
    }

    /** Records that a run has ended. */
    public void save(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Counts from the stored value rather than the field, so a count written since the last
        // load is kept: a stored 3 becomes 4. apply writes in the background.
        runsEnded = prefs.getInt(KEY_RUNS, 0) + 1;
        prefs.edit().putInt(KEY_RUNS, runsEnded).apply();
    }

    public String getAppId() {
        return APP_ID;
    }

    public String getBannerUnitId() {
        return BANNER_UNIT_ID;
    }
}
