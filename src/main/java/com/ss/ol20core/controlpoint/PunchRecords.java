/*
 * Keeps one runner's punches in order. Each entry stores its time since the first punch and its
 * split, in hundredths of a second. getRecords hands out a copy with a title row in front, and
 * saveState and restoreState move the list and reference times through a Bundle.
 */
package com.ss.ol20core.controlpoint;

import android.os.Bundle;

import java.util.ArrayList;

public class PunchRecords {
    private ArrayList<TimeRecord> punchRecordsList;
    private String name = "";
    private long startTime = 0;
    private long lastPunchTime = 0;
    private long splitTime = 0;

    public PunchRecords(String name) {
        this.name = name;
        punchRecordsList = new ArrayList<TimeRecord>();

    }

    public ArrayList<TimeRecord> getRecords(){
        // ArrayList.clone is shallow, so inserting the title row leaves the stored list unchanged
        // while the TimeRecord objects are shared.
        ArrayList<TimeRecord> tempNew = (ArrayList<TimeRecord>) punchRecordsList.clone();
        tempNew.add(0,new TimeRecord(0,"Title",false,0,0));
        return tempNew;
    }

    public void addPunch(long timeMillis, String punch, boolean validity) {
        // For punches at 1000, 3500 and 4200 ms, the times are 100, 350 and 420, the elapsed
        // values are 0, 250 and 320, and the splits are 0, 250 and 70.
        long time = timeMillis / 10;
        if (punchRecordsList.size() == 0) {
            startTime = time;
            splitTime = 0;
        } else if (punchRecordsList.size() == 1) {
            splitTime = time - startTime;
        } else if (punchRecordsList.size() > 1) {
            splitTime = time - lastPunchTime;
        }

        // The position is read before the add, so the first punch is 0.
        punchRecordsList.add(new TimeRecord(time - startTime , punch, validity,punchRecordsList.size(), splitTime));

        lastPunchTime = time;
    }

    /**
     * splitTime is not saved, because addPunch recomputes it from startTime or lastPunchTime
     * before using it.
     */
    public void saveState(Bundle outState) {
        Bundle punch = new Bundle();
        punch.putParcelableArrayList("punchRecordsList", punchRecordsList);
        punch.putLong("startTime", startTime);
        punch.putLong("lastPunchTime", lastPunchTime);
        outState.putBundle("EPunch", punch);
    }

    public void restoreState(Bundle inState) {
        // Bundle.getBundle returns null when the key is missing, so this needs a bundle written by
        // saveState.
        Bundle punch = inState.getBundle("EPunch");
        startTime = punch.getLong("startTime");
        lastPunchTime = punch.getLong("lastPunchTime");
        punchRecordsList = punch.getParcelableArrayList("punchRecordsList");
    }
}
