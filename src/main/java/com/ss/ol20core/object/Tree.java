/*
 * Creates a typed object tagged "TR" whose width, height and radius come from its species' row of
 * treeParams. It is placed 8 units below the given z.
 */
package com.ss.ol20core.object;

import com.ss.ol20core.R;

public class Tree extends TypedObject {

    protected static int TYPE_PINE = 0, TYPE_OAK = 1, TYPE_BIRCH = 2;
    /**
     * Rows are indexed by the TYPE_ constants, and the columns are width, height and radius.
     */
    protected static float[][] treeParams = new float[][]{
            {80, 150, 18},
            {120, 500, 8},
            {60, 80, 15}
    };

    public Tree(float x, float y, float z, int treeType) {
        super(treeParams[treeType][0], treeParams[treeType][1], "TR");
        setTexture(R.drawable.treethick256);
        position.set(x, y, z - 8);
        this.radius = treeParams[treeType][2];
        type = "TR";
    }
}
