/*
 * Represents a course control marker: a textured object tagged "CP" with a position, radius and
 * display name. The shorter constructors fill in the default size and radius, and can take the
 * height from a height map.
 */
package com.ss.ol20core.controlpoint;

import com.ss.ol20core.R;
import com.ss.ol20core.object.TypedObject;
import com.ss.scene.HeightMap;

import java.io.Serializable;

public class ControlPoint extends TypedObject implements Serializable {
    protected static float defaultWidth = 30;
    protected static float defaultHeight = 30;
    protected static float defaultRadius = 48;
    /**
     * Zero until the owning list assigns it; ControlPointLists.addPoint sets it to the point's
     * slot in its track row.
     */
    private int index = 0;

    // public constructor to create new ControlPoint
    public ControlPoint(float x, float y, float z, float w, float h, float r, String name) {
        super(w, h, "CP");

        setTexture(R.drawable.ctrpoint256);
        position.set(x, y, z);
        radius = r;
        this.name = name;
    }

    public ControlPoint(float x, float y, float z, String name) {
        this(x, y, z, defaultWidth, defaultHeight, defaultRadius, name);
    }

    public ControlPoint(float x, float y, HeightMap heightMap, String name) {
        // The z coordinate is the terrain height sampled at (x, y), so the marker sits on the
        // ground surface.
        this(x, y, heightMap.heightAt(x, y), name);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
