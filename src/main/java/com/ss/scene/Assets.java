/*
 * Decodes drawable resources into bitmaps for texture upload, through one shared instance.
 */
package com.ss.scene;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Loads the images that become textures.
 */
public class Assets {

    public static final Assets bitmapSource = new Assets();

    /**
     * Decodes the resource at its own pixel size, without density scaling, so power-of-two images
     * stay power-of-two.
     */
    public Bitmap loadBitmap(Resources resources, int resourceId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        // decodeResource returns null when the resource cannot be decoded, so callers can get null
        // rather than an exception.
        return BitmapFactory.decodeResource(resources, resourceId, options);
    }
}
