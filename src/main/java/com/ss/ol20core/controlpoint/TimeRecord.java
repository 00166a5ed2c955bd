package com.ss.ol20core.controlpoint;

import android.os.Parcel;
import android.os.Parcelable;
import com.ss.scene.math.TimeFormat;

public class TimeRecord implements Parcelable {
    private boolean enabled = false;
    private int type;
    private String label;
    private long startTime;
    private long endTime;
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
     * Parameter order differs from the parcel order: startTime comes first and endTime last.
     */
    public TimeRecord(long startTime, String label, boolean enabled, int type, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.label = label;
        this.enabled = enabled;
        this.type = type;
    }

    /**
     * The field order read here must match writeToParcel (type, label, startTime, endTime,
     * enabled); changing one without the other corrupts every field after the change.
     */
    private TimeRecord(Parcel parcel) {
        this.type = parcel.readInt();
        this.label = parcel.readString();
        this.startTime = parcel.readLong();
        this.endTime = parcel.readLong();
        // The flag travels as an int; only 1 reads back as true.
        this.enabled = parcel.readInt() == 1;
    }

    public int getType() {
        return this.type;
    }

    public String getLabel() {
        return this.label;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public String getStartTimeText() {
        return TimeFormat.formatTime(this.startTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getEndTimeText() {
        return TimeFormat.formatTime(this.endTime);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.type);
        out.writeString(this.label);
        out.writeLong(this.startTime);
        out.writeLong(this.endTime);
        out.writeInt(this.enabled ? 1 : 0);
    }
}
