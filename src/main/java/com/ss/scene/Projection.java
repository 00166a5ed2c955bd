package com.ss.scene;

import android.opengl.Matrix;

import com.ss.scene.math.Vec3;

/**
 * Holds the view and projection matrices of the camera.
 */
public class Projection {

    // Size of the screen in pixels
    public int viewWidth = 2;
    // Size of the screen in pixels
    public int viewHeight = 2;

    // The viewport in pixels.
    public int[] viewport = new int[]{0, 0, 1, 1};

    public float fovDegrees;

    Vec3 eyeVector;

    Vec3 centerVector;

    Vec3 upVector;

    // inverse of the view matrix; transforms from view space to world space.
    private final float[] inverseView = new float[16];
    // world to eye coordinates transformation or view matrix.
    private final float[] viewMatrix = new float[16];

    // projection transformation.
    private final float[] projectionMatrix = new float[16];

    public float eye[];
    public float center[];
    private float up[] = new float[]{0, 0, 1};

    private float zoom = 1;

    public float nearPlane = 1.85f;
    final public float farPlane = 3 * 16384;

    public float aspect = 1;

    public float frustumTop = 1;
    public float frustumBottom = -1;
    public float frustumLeft = -aspect;
    /**
     * Field order matters: these read aspect (1) at construction, giving ±1.
     */
    public float frustumRight = aspect;

    public Projection() {
        // This is the horizontal field of view from the right edge at the near plane: 2·atan(1 /
        // 1.85) ≈ 56.8° until the first resize.
        fovDegrees = (float) Math.toDegrees(2.0 * Math.atan2(frustumRight, nearPlane));

        eyeVector = new Vec3();
        centerVector = new Vec3();
        upVector = new Vec3();
    }

    private void setViewport(int width, int height) {
        viewport[2] = width;
        viewport[3] = height;
    }

    private void computeView(float[] eyepoint, float[] targetpoint, float[] up) {
        Matrix.setIdentityM(viewMatrix, 0);
        Matrix.setLookAtM(viewMatrix, 0, eyepoint[0], eyepoint[1], eyepoint[2], targetpoint[0], targetpoint[1], targetpoint[2], up[0],
                up[1], up[2]);

        // This matrix is used to transform a vector from view space to world space
        Matrix.invertM(inverseView, 0, viewMatrix, 0);

    }

    private void computeProjection(int width, int height) {
        updateFrustum(width, height);

        Matrix.setIdentityM(projectionMatrix, 0);
        // Uses the current nearPlane, so a changed nearPlane takes effect only at the next resize.
        Matrix.frustumM(projectionMatrix, 0, frustumLeft, frustumRight, frustumBottom, frustumTop, nearPlane, farPlane);
    }

    public void resize(int width, int height) {
        viewWidth = width;
        viewHeight = height;

        setViewport(width, height);

        computeProjection(width, height);
    }

    private void updateFrustum(int width, int height) {

        // height must be nonzero.
        aspect = (float) width / (float) height;

        // Top and bottom stay ±1, so the half-width equals aspect. For 1920×1080 that gives ±1.778
        // and fovDegrees = 2·atan(1.778 / 1.85) ≈ 87.7°.
        frustumLeft = (-aspect * (frustumTop - frustumBottom)) / 2;
        frustumRight = (aspect * (frustumTop - frustumBottom)) / 2;

        fovDegrees = (float) Math.toDegrees(2.0 * Math.atan2(frustumRight, nearPlane));
    }

    public void lookAt(float[] eye, float[] center, float[] up) {
        // The arrays are kept by reference. Later changes to them do not update viewMatrix until
        // lookAt is called again.
        this.eye = eye;
        this.center = center;
        this.up = up;
        computeView(eye, center, up);
    }

    public float[] getViewMatrix() {
        return viewMatrix;
    }

    public float[] getProjectionMatrix() {
        return projectionMatrix;
    }
}
