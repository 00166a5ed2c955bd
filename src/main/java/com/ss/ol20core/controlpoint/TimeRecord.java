/*
 * Holds one timing entry: a sequence number, a label, cumulative and split times, and a validity
 * flag. Being Parcelable lets it be passed between Android components. Fields are set only by the
 * constructors, and the two time getters turn the stored longs into text through TimeFormat.
 */
package com.ss.ol20core.controlpoint;

import android.os.Parcel;
import android.os.Parcelable;
import com.ss.scene.math.TimeFormat;

public class TimeRecord implements Parcelable {
    private boolean valid = false;
    private int seqNo;
    private String label;
    private long cumulativeTime;
    private long splitTime;
    /**
     * Android reads this public static CREATOR field to rebuild instances, which is done by the
     * private Parcel constructor.
     */
    public static final Parcelable.Creator<TimeRecord> CREATOR = new Parcelable.Creator<TimeRecord>() {

        @Override
        public TimeRecord createFromParcel(Parcel in) {
            return new TimeRecord(in);
        }

        @Override
        public TimeRecord[] newArray(int size) {
            return new TimeRecord[size];
        }
    };

    /**
     * Parameter order differs from the parcel order: cumulativeTime comes first and splitTime last.
     */
    public TimeRecord(long cumulativeTime, String label, boolean valid, int seqNo, long splitTime) {
        this.cumulativeTime = cumulativeTime;
        this.splitTime = splitTime;
        this.label = label;
        this.valid = valid;
        this.seqNo = seqNo;
    }

    /**
     * The field order read here must match writeToParcel (seqNo, label, cumulativeTime, splitTime,
     * valid); changing one without the other corrupts every field after the change.
     */
    private TimeRecord(Parcel parcel) {
        this.seqNo = parcel.readInt();
        this.label = parcel.readString();
        this.cumulativeTime = parcel.readLong();
        this.splitTime = parcel.readLong();
        // The flag travels as an int, and any value other than 1 reads as false.
        this.valid = parcel.readInt() == 1;
    }

    public int getSeqNo() {
        return this.seqNo;
    }

    public String getLabel() {
        return this.label;
    }

    public boolean isValid() {
        return this.valid;
    }

    public String getCumulativeTimeText() {
        return TimeFormat.formatTime(this.cumulativeTime);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only primitive values and a string, with no file
        // descriptors.
        return 0;
    }

    public String getSplitTimeText() {
        return TimeFormat.formatTime(this.splitTime);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.seqNo);
        out.writeString(this.label);
        out.writeLong(this.cumulativeTime);
        out.writeLong(this.splitTime);
        // Writes the boolean as 1 or 0, matching how the Parcel constructor reads it back.
        out.writeInt(this.valid ? 1 : 0);
    }
}
