/*
 * Turns registered resource ids into OpenGL textures and keeps a sorted map from each resource id
 * to the texture object created for it. Callers register ids with addResourceId, then call loadAll
 * on the GL thread. loadAll creates one texture per id and records it. getTextureId then looks up
 * textures by resource id. Every GL step is checked, and the first error stops loading with an
 * exception.
 */
package com.ss.scene;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

import javax.microedition.khronos.opengles.GL10;

/**
 * Manages textures used in the application.
 */
public class TextureManager {

    // this orders the textures
    private final Map<Integer, TextureEntry> entries;

    /**
     * Number of valid slots in resourceIds. addResourceId writes at this index, and clear resets
     * it to zero.
     */
    private int count = 0;

    /**
     * Fixed capacity of ten. An eleventh addResourceId without a clear in between throws
     * ArrayIndexOutOfBoundsException.
     */
    private final int resourceIds[] = new int[10];

    private TextureListener listener;

    final String names[] = new String[0];

    /**
     * Registration alone loads nothing. A duplicate id is loaded twice, and the second texture
     * replaces the first in the map.
     */
    public void addResourceId(int id) {
        resourceIds[count] = id;
        ++count;
    }

    /**
     * Shared output slot for glGenTextures. loadAll reads index 0 right after each loadTexture
     * call, so that read must happen before the next load.
     */
    private final int[] textureHandles = new int[1];

    private final int tempHandle[] = new int[1];

    public TextureManager() {
        entries = new TreeMap<Integer, TextureEntry>();
        clear();
    }

    /**
     * Load an OpenGL texture.
     *
     * @param resourceId resource to load when no image is given
     * @param image      image to load, or null
     * @return the OpenGL texture object id
     */
    private int loadTexture(GL10 gl, Resources resources, int resourceId, Bitmap image) {
        // Each texture uses nearest filtering and repeat wrapping in both directions. The filter
        // and edge flags stored in TextureEntry do not affect this setup.
        int[] textures = textureHandles;

        GLES20.glGenTextures(1, textures, 0);
        checkGlError("gl: glGenTextures error");

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        checkGlError("gl: glBindTexture error");

        GLES20.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
        checkGlError("gl: glTexParameterf error");

        GLES20.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
        checkGlError("gl: glTexParameterf error");

        GLES20.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
        checkGlError("gl: glTexParameterf error");

        GLES20.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);
        checkGlError("gl: glTexParameterf error");

        if (image == null) {
            // If no bitmap could be loaded, the texture object is still returned, but without
            // image data.
            image = Assets.bitmapSource.loadBitmap(resources, resourceId);
        }

        if (image != null) {
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, image, 0);
            checkGlError("gl: texImage2D error");

            GLES20.glFlush();
            checkGlError("gl: glFlush error");

            // The bitmap is recycled after upload, including one passed in by the caller, so it
            // cannot be drawn or reused afterwards.
            image.recycle();
        }

        return textures[0];
    }

    public TextureListener getListener() {
        return listener;
    }

    public void setListener(TextureListener listener) {
        this.listener = listener;
    }

    public void checkGlError(String op) {
        int error;
        // Throws on the first pending error, so the loop body runs at most once per call.
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            Log.e("gles20tut", op + ": glError " + error);
            throw new RuntimeException(op + ": glError " + error);
        }
    }

    /**
     * Load textures for all registered resource ids.
     */
    public void loadAll(GL10 gl, Resources resources) {
        // Only the map is reset. The registered ids stay, so loadAll can be repeated, for example
        // after the GL context is recreated.
        entries.clear();

        int i;

        for (i = 0; i < count; i++) {

            loadTexture(gl, resources, resourceIds[i], null);
            entries.put(resourceIds[i], new TextureEntry(resourceIds[i], textureHandles[0], false, false));
        }
    }

    /**
     * Get the OpenGL texture object id stored for a resource id.
     *
     * @param resourceId resource id of texture to return.
     * @return OpenGL texture object id.
     */
    public int getTextureId(int resourceId) {
        TextureEntry me = entries.get(resourceId);
        if (me == null) {
            // Ids that were registered but not yet loaded also end up here.
            throw new RuntimeException("ResourceId not found :" + resourceId);
        }
        return me.getTextureId();
    }

    /**
     * Clear out all textures.
     */
    public void clear() {
        // Resetting count means the next addResourceId starts writing at slot zero again.
        entries.clear();
        count = 0;
    }

    /**
     * loadAll always creates entries with both flags false.
     */
    class TextureEntry {
        int resourceId;
        int textureId;
        boolean linearFilter = true;
        boolean clampEdges = false;

        public TextureEntry(int resourceId, int textureId,
                            boolean linearFilter, boolean clampEdges) {
            super();
            this.resourceId = resourceId;
            this.textureId = textureId;
            this.linearFilter = linearFilter;
            this.clampEdges = clampEdges;
        }

        public int getTextureId() {
            return textureId;
        }
    }
}
