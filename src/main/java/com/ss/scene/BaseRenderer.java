/*
 * Numbers each GL frame and passes it to the subclass's two-argument onDrawFrame, on the thread
 * that draws.
 */
package com.ss.scene;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer that counts the frames it draws and hands each one on with its number.
 */
public abstract class BaseRenderer implements GLSurfaceView.Renderer {

    private int numCalls = 0;

    @Override
    public void onDrawFrame(GL10 gl) {
        // The count is raised before the call, so the first frame is 1; past Integer.MAX_VALUE the
        // int wraps to a negative number.
        numCalls++;
        onDrawFrame(gl, numCalls);
    }

    /**
     * @param numCalls frames drawn so far, this one included
     */
    protected abstract void onDrawFrame(GL10 gl, int numCalls);
}
