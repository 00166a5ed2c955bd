/*
 * Renders a top-down course map into an offscreen bitmap once, then on later frames shows a copy
 * of it with the runner marker, rotated. The first draw after the object manager exists paints the
 * background, object dots, route, controls, pointer icons, border and contours into mapBitmap,
 * then requests another draw. Later draws rebuild rotatedBitmap when runner values change and
 * rotate it with a Camera matrix. World coordinates map to pixels by dividing by scale and
 * flipping y (size2 - y). onSizeChanged must run before drawing because it sets every size, scale
 * and rect. saveState and restoreState carry rotation and runner values across a Bundle.
 */
package com.ss.ol20core.object;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ss.ol20core.R;
import com.ss.ol20core.controlpoint.ControlPoint;
import com.ss.ol20core.render.GameState;
import com.ss.ol20core.setting.SettingsState;

public class MapView extends AppCompatImageView {
    Bitmap pointerBitmap;
    Bitmap positionBitmap;

    Paint paint = new Paint();
    Matrix matrix;
    private BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

    /**
     * Base map rendered once in the first branch of draw; later frames copy from it rather than
     * redraw it.
     */
    Bitmap mapBitmap;
    Bitmap rotatedBitmap;
    Bitmap cachedBitmap;

    /**
     * Reused for every offscreen bitmap; each user retargets it with setBitmap before drawing.
     */
    Canvas bitmapCanvas = new Canvas();
    int waterColor = Color.argb(255, 25, 186, 255);
    int greenColor = Color.argb(255, 0, 170, 0);
    int routeColor = Color.argb(152, 235, 118, 0);
    int routeHighlightColor = Color.argb(255, 235, 118, 0);
    int backgroundColor = Color.argb(255, 255, 197, 65);
    int blackColor = Color.argb(255, 0, 0, 0);
    int grayColor = Color.rgb(110, 110, 110);

    int centerX;
    int halfSize;
    int size;
    int sizeCopy;
    float textSize;
    int size2;
    int iconSize;
    float pointRadius;
    float finishRadius;
    Rect srcRect;
    Rect dstRect;
    /**
     * Runner values come from updateRunner. The prev* copies are what the last rotatedBitmap was
     * built from, and hasChanged compares the two sets.
     */
    private float runnerX;
    private float runnerY;
    private float prevRunnerX;
    private float prevRunnerY;
    private float runnerAzimuthAdjDegree;
    private float prevRunnerAzimuth;
    private float mapAzimuthAdjDegree;

    float pointX;
    float pointY;
    float nextX;
    float nextY;
    float scale = 1.0F;

    Camera camera = new Camera();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ImageView.ScaleType.MATRIX);

        matrix = new Matrix();

        decodeOptions.inScaled = false;
        pointerBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.pointer64, decodeOptions);
        positionBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.pos64, decodeOptions);

    }

    private Bitmap createArgbBitmap(int width, int height) {
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Places the position icon horizontally centred on the camera's ground position. Its top edge
     * sits at the flipped y, and it is rotated by runnerAzimuth about that point. It reads the
     * camera, not runnerX/runnerY.
     */
    private void drawPosition(Bitmap b, float runnerAzimuth) {
        bitmapCanvas.setBitmap(b);

        float x = GameState.OBJ.camera.getGroundPos()[0] / scale;
        float y = GameState.OBJ.camera.getGroundPos()[1] / scale;

        // Replaces the shared matrix field. draw later refills it from the Camera before using it
        // as the image matrix.
        matrix = new Matrix();
        matrix.setTranslate(x - positionBitmap.getWidth() / 2, size2 - y);
        matrix.postRotate(runnerAzimuth, x, size2 - y);

        bitmapCanvas.drawBitmap(positionBitmap, matrix, paint);
    }

    private boolean hasChanged() {
        // Exact float comparisons, so any change at all, however small, triggers a rebuild of
        // rotatedBitmap.
        if (runnerAzimuthAdjDegree != prevRunnerAzimuth || runnerX != prevRunnerX || runnerY != prevRunnerY) {
            return true;
        }
        return false;
    }

    /**
     * Accumulates rather than sets. Each call adds the negated angle in degrees, so 0.1 rad
     * subtracts about 5.73 degrees. Repeated calls keep turning the map.
     */
    public void rotateMap(float mapAzimuth) {
        mapAzimuthAdjDegree += (float) Math.toDegrees(- mapAzimuth);
    }

    public void drawContours(Bitmap bitmap, int width, int height) {
        // Draw contours
        float[] altitudes = GameState.OBJ.terrain.getAltitudes(width, height, scale, 30);
        int[] pixels = new int[width * height];
        // The pixels are read out, marked in place by drawEdges, then written back. Marks
        // therefore land on top of everything already drawn.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        drawEdges(pixels, altitudes, width, height);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    public void saveState(Bundle bundle) {
        // Values go into a nested bundle under "MapView". restoreState must read the same keys.
        Bundle state = new Bundle();
        state.putFloat("mMapAzimuthAdjDegree", mapAzimuthAdjDegree);
        state.putFloat("mRunnerAzimuthAdjDegree", runnerAzimuthAdjDegree);
        state.putFloat("mRunnerX", runnerX);
        state.putFloat("mRunnerY", runnerY);
        state.putFloat("mPrevRunnerAzimuth", prevRunnerAzimuth);
        state.putFloat("mPrevRunnerX", prevRunnerX);
        state.putFloat("mPrevRunnerY", prevRunnerY);
        bundle.putBundle("MapView", state);
    }

    public void updateRunner(float[] runner, float runnerAzimuth) {
        // Converts a radian azimuth to degrees, negated and offset by 90. So 0 rad gives 90 and
        // π/2 gives 0. This only stores the values; the next draw picks them up.
        runnerAzimuthAdjDegree = 90 + (float) Math.toDegrees(-runnerAzimuth);
        runnerX = runner[0];
        runnerY = runner[1];
    }

    /**
     * Marks contour lines where the integer level (floor of altitude) changes between a pixel and
     * its neighbour above or to its left. A jump of two or more levels marks both pixels. A jump
     * of one marks the pixel nearer the crossed level; ties go to the current pixel. Example:
     * current 3.2 and above 2.9 give levels 3 and 2. Since 0.2 > 0.1, the pixel above is marked,
     * because 2.9 is nearer 3.
     */
    public void drawEdges(int pixels[], float[] altitudes, int width, int height) {
        float alt1 = 0;
        float alt2 = 0;
        float alt3 = 0;
        int level1 = 0;
        int level2 = 0;
        int level3 = 0;

        // Starts at row 1 because each pixel is compared with the row above. Row 0 is only ever
        // marked as that upper neighbour.
        for (int y = 1; y < height; y++) {
            // p1 walks the current row and p3 the same column one row up; both advance together at
            // the end of the inner loop.
            int p1 = width * y;
            int p3 = p1 - width;
            int x;

            for (x = 0; x < width; x++) {
                // Altitude against the row above
                alt2 = altitudes[p1];
                level2 = (int) Math.floor(alt2);
                alt3 = altitudes[p3];
                level3 = (int) Math.floor(alt3);
                // Negative altitudes are filled with waterColor, and a contour mark on the same
                // pixel later in the pass overwrites it.
                if (alt2 < 0) {
                    pixels[p1] = waterColor;
                }
                int da = level2 - level3;
                if (Math.abs(da) != 0) {
                    if (Math.abs(da) >= 2) {
                        pixels[p1] = grayColor;
                        pixels[p3] = grayColor;
                    } else if (level2 > level3) {
                        if (alt2 - level2 > level2 - alt3) {
                            pixels[p3] = grayColor;
                        } else {
                            pixels[p1] = grayColor;
                        }
                    } else {
                        if (alt3 - level3 > level3 - alt2) {
                            pixels[p1] = grayColor;
                        } else {
                            pixels[p3] = grayColor;
                        }
                    }
                }

                // Edge against the pixel on the left
                if (x != 0) {
                    alt1 = altitudes[p1 - 1];
                    level1 = (int) Math.floor(alt1);
                    da = level2 - level1;
                    if (Math.abs(da) != 0) {
                        if (Math.abs(da) >= 2) {
                            pixels[p1] = grayColor;
                            pixels[p1 - 1] = grayColor;
                        } else if (level2 > level1) {
                            if (alt2 - level2 > level2 - alt1) {
                                pixels[p1 - 1] = grayColor;
                            } else {
                                pixels[p1] = grayColor;
                            }
                        } else {
                            if (alt1 - level1 > level1 - alt2) {
                                pixels[p1] = grayColor;
                            } else {
                                pixels[p1 - 1] = grayColor;
                            }
                        }
                    }
                }

                p1++;
                p3++;
            }
        }
    }

    public void restoreState(Bundle bundle) {
        // Must be given a bundle previously filled by saveState, since the nested "MapView" bundle
        // is read without a null check.
        Bundle state = bundle.getBundle("MapView");
        mapAzimuthAdjDegree = state.getFloat("mMapAzimuthAdjDegree");
        runnerAzimuthAdjDegree = state.getFloat("mRunnerAzimuthAdjDegree");
        runnerX = state.getFloat("mRunnerX");
        runnerY = state.getFloat("mRunnerY");
        prevRunnerAzimuth = state.getFloat("mPrevRunnerAzimuth");
        prevRunnerX = state.getFloat("mPrevRunnerX");
        prevRunnerY = state.getFloat("mPrevRunnerY");
    }

    @Override
    public void draw(Canvas canvas) {
        // Until the object manager exists and the base map is built, neither branch runs and
        // nothing is drawn.
        if (mapBitmap == null && GameState.OBJ.objectManager != null) {
            mapBitmap = createArgbBitmap(size2, size2);
            bitmapCanvas.setBitmap(mapBitmap);
            bitmapCanvas.drawColor(backgroundColor);

            // "TR" objects become white dots of pointRadius at their world position divided by
            // scale. Example: size2 1024 gives scale 4, so world (2048, 1000) lands at pixel (512,
            // 774).
            for (SceneObject s: GameState.OBJ.objectManager.objects){
                if(s.type == "TR"){
                    paint.setColor(getResources().getColor(R.color.white));
                    paint.setStyle(Paint.Style.FILL);
                    paint.setStrokeWidth(1);
                    pointX = s.position.vecX / scale;
                    pointY = size2 - s.position.vecY / scale;
                    bitmapCanvas.drawCircle(pointX, pointY, pointRadius, paint);
                }
            }
            // "RO" objects get black dots of radius 3 and "BU" objects green dots of radius 4.
            // This pass runs after the white dots, so these are painted over them.
            for(SceneObject rect: GameState.OBJ.objectManager.objects){
                if(rect.type == "RO"){
                    paint.setColor(Color.BLACK);
                    paint.setStyle(Paint.Style.FILL);
                    paint.setStrokeWidth(2);
                    pointX = rect.position.vecX/ scale;
                    pointY = size2 - rect.position.vecY / scale;
                    bitmapCanvas.drawCircle(pointX, pointY, 3, paint);
                }else if(rect.type == "BU"){
                    paint.setColor(greenColor);
                    paint.setStyle(Paint.Style.FILL);
                    paint.setStrokeWidth(2);
                    pointX = rect.position.vecX/ scale;
                    pointY = size2 - rect.position.vecY / scale;
                    bitmapCanvas.drawCircle(pointX, pointY, 4, paint);
                }
            }

            // n control points give n - 1 segments, each from point i - 1 to point i. Points 1 to
            // n - 1 get numeric labels; point 0 gets only the start triangle.
            int n = GameState.OBJ.courseData.pointCounts[GameState.OBJ.STARTING_LEVEL];
            ControlPoint t;
            ControlPoint t1;
            paint.setColor(routeHighlightColor);
            for (int i = 1; i < n; i++) {
                t = GameState.OBJ.courseData.getPoint(GameState.OBJ.STARTING_LEVEL, i-1);
                t1 = GameState.OBJ.courseData.getPoint(GameState.OBJ.STARTING_LEVEL, i);

                pointX = t.position.vecX / scale;
                pointY = size2 - t.position.vecY / scale;
                nextX = t1.position.vecX / scale;
                nextY = size2 - t1.position.vecY / scale;

                paint.setStyle(Paint.Style.FILL);
                paint.setStrokeWidth(1);
                paint.setColor(routeColor);
                bitmapCanvas.drawLine(pointX, pointY, nextX, nextY, paint);
                paint.setColor(routeHighlightColor);
                paint.setTextSize(textSize);
                // The label is drawn 20 density-scaled pixels below the control.
                bitmapCanvas.drawText(i + "", nextX, nextY + (int) (20 * GameState.OBJ.density), paint);
                paint.setStrokeWidth(2);
                paint.setStyle(Paint.Style.STROKE);
                // For the first segment, point 0 gets a triangle. Its apex is pointRadius above
                // the point and its base is pointRadius below, spanning ±pointRadius. drawLines
                // takes the six coordinate pairs as three segments.
                if (i == 1) {
                    // Start triangle
                    float[] pts = new float[]{
                            pointX, pointY - pointRadius,
                            pointX - pointRadius, pointY + pointRadius,
                            pointX - pointRadius, pointY + pointRadius,
                            pointX + pointRadius, pointY + pointRadius,
                            pointX + pointRadius, pointY + pointRadius,
                            pointX, pointY - pointRadius};
                    bitmapCanvas.drawLines(pts, paint);
                }
                bitmapCanvas.drawCircle(nextX, nextY, pointRadius, paint);
                // A point named "Finish" gets a second, wider ring: 0.04 of size2 against 0.03.
                if (t1.name.equals("Finish")) {
                    bitmapCanvas.drawCircle(nextX, nextY, finishRadius, paint);
                }
            }
            // The first pointer goes in the top-left corner using dstRect as set in onSizeChanged.
            // dstRect is then moved to top-right and top-centre, and stays at top-centre
            // afterwards.
            bitmapCanvas.drawBitmap(pointerBitmap, srcRect, dstRect, paint);
            dstRect.set(size2 - pointerBitmap.getWidth(), 0, size2, pointerBitmap.getHeight());
            bitmapCanvas.drawBitmap(pointerBitmap, srcRect, dstRect, paint);
            dstRect.set((size2 - pointerBitmap.getWidth()) / 2, 0, (size2 + pointerBitmap.getWidth()) / 2, pointerBitmap.getHeight());
            bitmapCanvas.drawBitmap(pointerBitmap, srcRect, dstRect, paint);
            // Left and top border lines, drawn with whatever colour, style and width the earlier
            // steps left on paint.
            bitmapCanvas.drawLine(0, 0, 0, size2, paint);
            bitmapCanvas.drawLine(0, 0, size2, 0, paint);
            // Contours run last, so gray marks and water fill overwrite any feature pixels beneath
            // them.
            drawContours(mapBitmap, size2, size2);

            // The first pass draws nothing to the view's canvas; this invalidate makes the next
            // draw take the display branch.
            invalidate();
        } else if (mapBitmap != null) {
            if (hasChanged() || rotatedBitmap == null) {
                // The base map is brought to size2 × size2 in rotatedBitmap, and the position icon
                // is drawn onto rotatedBitmap.
                rotatedBitmap = Bitmap.createScaledBitmap(mapBitmap, size2, size2, false);
                if (SettingsState.DEFAULT.getShowPosOnMap() && GameState.OBJ.camera != null) {
                    drawPosition(rotatedBitmap, runnerAzimuthAdjDegree);
                }
                // Recording the values used makes hasChanged false until updateRunner supplies
                // different ones.
                prevRunnerAzimuth = runnerAzimuthAdjDegree;
                prevRunnerX = runnerX;
                prevRunnerY = runnerY;
            }

            setImageBitmap(rotatedBitmap);
            // Rotate map view
            camera.save();
            camera.translate(centerX, -centerX, 0);
            // Map mode 1 follows the runner's azimuth; any other mode uses the angle accumulated
            // by rotateMap.
            if(SettingsState.DEFAULT.getMapMode() == 1) {
                camera.rotateZ(runnerAzimuthAdjDegree);
            }else{
                camera.rotateZ(mapAzimuthAdjDegree);
            }
            camera.translate(-halfSize, halfSize, 0);
            camera.getMatrix(matrix);
            camera.restore();

            setImageMatrix(matrix);
            canvas.drawColor(Color.TRANSPARENT);
            super.draw(canvas);

        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        centerX = width / 2;
        // The map size comes from the shared scaledSize, not from the view's own dimensions. width
        // is only used for centerX.
        size2 = (int) GameState.OBJ.scaledSize;
        halfSize = size2 / 2;
        iconSize = pointerBitmap.getWidth();
        // Example: size2 1000 gives control circles of radius 30 and finish rings of radius 40.
        pointRadius = 0.03f * size2;
        finishRadius = 0.04f * size2;
        sizeCopy = size = size2;
        textSize = size2 * GameState.OBJ.density * 0.02f;
        srcRect = new Rect(0, 0, iconSize, iconSize);
        dstRect = new Rect(0, 0, iconSize, iconSize);
        paint.setColor(Color.argb(255, 255, 250, 205));
        // Maps world units to pixels over a 4096-unit extent. Example: size2 1024 gives scale 4.
        scale = 4096.0F / (float) size2;
        cachedBitmap = null;
        // -1 makes hasChanged report a change on the next draw unless the runner values are
        // exactly -1.
        prevRunnerAzimuth = -1;
        prevRunnerX = -1;
        prevRunnerY = -1;
    }
}
