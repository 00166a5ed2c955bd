/*
 * Walks a view tree depth-first, dropping each view's animation, background and image before
 * detaching its children.
 */
package com.ss.scene.math;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

/**
 * Releases a view tree that is going away: animations, images, backgrounds and children.
 */
public class ViewCleaner {

    public static void clean(View view) {
        // A null view, such as a missing child, ends that branch quietly.
        if (view == null) {
            return;
        }
        view.clearAnimation();
        view.setBackground(null);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        }
        // An AdapterView does not allow removeAllViews; its rows belong to its adapter.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            ViewGroup group = (ViewGroup) view;
            // Children are cleaned while still attached and removed only after the loop, because
            // removing them inside the loop would shift the indices and skip views.
            for (int i = 0; i < group.getChildCount(); i++) {
                clean(group.getChildAt(i));
            }
            group.removeAllViews();
        }
    }
}
