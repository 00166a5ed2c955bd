/*
 * A concrete SceneObject that passes size and type tag straight through.
 */
package com.ss.ol20core.object;

public class TypedObject extends SceneObject {

    public TypedObject(float width, float height, String type) {
        super(width, height, type);
    }
}
