/*
 * A bush billboard: a "BU"-typed mesh of the given width and height, textured with the bush
 * drawable and placed at x, y, z with its own radius.
 */
package com.ss.ol20core.object;

import com.ss.ol20core.R;

public class Bush extends TypedObject {
    protected static float BUSH_WIDTH = 128;
    protected static float BUSH_HEIGHT = 256;
    protected static float BUSH_SPACING = 5.0f;

    public Bush(float x, float y, float z, float width, float height, float radius) {
        super(width, height, "BU");
        setTexture(R.drawable.bushes256);
        position.set(x, y, z);
        this.radius = radius;
    }

}
