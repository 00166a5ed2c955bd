/*
 * Draws the compass image turned against the smoothed heading held by the shared game state.
 * onSizeChanged records the view centre and marks the scale stale. The next draw measures the
 * drawable once and derives a uniform scale from it. Every draw then rebuilds the image matrix as
 * that scale followed by a rotation about the view centre.
 */
package com.ss.ol20core.object;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.ss.ol20core.render.GameState;
import com.ss.scene.math.HeadingSmoother;

public class CompassView extends AppCompatImageView {
    public HeadingSmoother azimuth;
    Paint paint = new Paint();
    Matrix matrix = new Matrix();
    float centerX;
    float centerY;
    float scale;
    int halfWidth;
    int halfHeight;
    int pivotMode = 2;
    boolean dirty = true;
    Camera camera;

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);

        camera = new Camera();
    }

    @Override
    public void draw(Canvas canvas) {
        if (dirty) {
            halfWidth = getDrawable().getBounds().width() / 2;
            halfHeight = getDrawable().getBounds().height() / 2;
            // Example: a 400 px wide view gives centerX 200, and a 100 px wide drawable gives
            // halfWidth 50 and a scale of 4. The scale uses centerX, so onSizeChanged must run
            // before the first draw.
            scale = centerX / halfWidth;
            dirty = false;
        }

        // Scale the drawable to the view and turn it against the current heading
        matrix.reset();
        matrix.postScale(scale, scale);
        // A smoothed heading of π/2 radians gives 0 degrees of rotation, and a heading of 0 gives
        // -90 degrees. The turn is about the view centre, not the drawable's corner.
        matrix.postRotate(-(float) Math.toDegrees((float) (Math.PI / 2) - GameState.OBJ.headingSmoother.getSmoothed()), centerX, centerY);
        setImageMatrix(matrix);
        super.draw(canvas);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        centerX = width / 2;
        centerY = height / 2;
        // Makes the next draw re-measure the drawable and recompute the scale for the new size.
        dirty = true;
    }

    public void setmAzimuth(HeadingSmoother mAzimuth) {
        this.azimuth = mAzimuth;
    }
}
