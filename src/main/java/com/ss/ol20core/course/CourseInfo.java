/*
 * Immutable value for one course, passed between screens by Java serialization; the game reads its
 * code, height-map name, control count and index.
 */
package com.ss.ol20core.course;

import java.io.Serializable;

/**
 * One course of the catalog. It travels to the game under "COURSEINFO".
 */
public class CourseInfo implements Serializable {
    private int index;
    private String code;
    private String heightMapName;
    private int noOfCP;
    private int iconId;
    private int dayNightImage;

    /**
     * Plain field copy with no checks, so a null code only fails later, in getMode.
     */
    public CourseInfo(int index, String code, String heightMapName, int noOfCP, int iconId, int dayNightImage) {
        this.index = index;
        this.code = code;
        this.heightMapName = heightMapName;
        this.noOfCP = noOfCP;
        this.iconId = iconId;
        this.dayNightImage = dayNightImage;
    }

    public int getIndex() {
        return index;
    }

    public String getCode() {
        return code;
    }

    public String getHeightMapName() {
        return heightMapName;
    }

    public int getNoOfCP() {
        return noOfCP;
    }

    /**
     * The sun64, moon64 or fog64 drawable: the light the course is run under.
     */
    public int getDayNightImage() {
        return dayNightImage;
    }

    /**
     * 1 for an event course, 0 for a training course. The fifth character of the code tells them
     * apart: OL20001 is training and OL20101 is an event.
     */
    public int getMode() {
        // The code needs at least five characters or charAt throws; any fifth character other than
        // '1' counts as training.
        return code.charAt(4) == '1' ? 1 : 0;
    }
}
