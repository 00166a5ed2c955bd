/*
 * Builds a typed object tagged "RO" with the rock texture, placed at the given position with the
 * given width, height and radius.
 */
package com.ss.ol20core.object;

import com.ss.ol20core.R;

public class RockTile extends TypedObject {

    protected static float rockWidth = 128, rockHeight = 256, rockDepth = 5;

    public RockTile(float x, float y, float z, float w, float h, float radius) {
        super(w, h, "RO");
        setTexture(R.drawable.rock256);
        position.set(x, y, z);
        this.radius = radius;
    }
}
