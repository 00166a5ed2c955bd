/*
 * Immutable set of lighting values for one course, passed to every Mesh.draw through the
 * TextureManager.
 */
package com.ss.scene;

/**
 * Light of one course: where the light stands, how strong its ambient and diffuse parts are, the
 * fog it leaves, and the torch. Mesh.draw reads it from the TextureManager for every mesh.
 */
public class TextureListener {

    /**
     * Only the first three values are read, as a world-space x, y and z. Both arrays are kept by
     * reference, so later changes by the caller show up in drawing.
     */
    public final float[] lightPosition;
    public final float ambient;
    public final float diffuse;
    /**
     * Four values, sent as one vec4 uniform.
     */
    public final float[] fogColour;
    public final float fogDensity;
    /**
     * Positive while the torch is on, negative while it is off.
     */
    public final float torchIntensity;

    public TextureListener(float[] lightPosition, float ambient, float diffuse, float[] fogColour,
                           float fogDensity, float torchIntensity) {
        this.lightPosition = lightPosition;
        this.ambient = ambient;
        this.diffuse = diffuse;
        this.fogColour = fogColour;
        this.fogDensity = fogDensity;
        this.torchIntensity = torchIntensity;
    }
}
