/*
 * Draws the course path from the shared HexagonLayout point arrays straight onto the view's
 * canvas. It joins consecutive points with highlight-coloured lines and puts white circles on
 * them. The first point's circle is larger, and the last point gets its own circle after the loop.
 * onSizeChanged sets size and paint stroke width, which draw relies on.
 */
package com.ss.ol20core.object;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ss.ol20core.e.HexagonLayout;
import com.ss.ol20core.render.GameState;

public class StartMap extends AppCompatImageView {
    Bitmap bitmap;
    Bitmap overlayBitmap;

    Paint paint = new Paint();
    Matrix matrix = new Matrix();

    Canvas canvas = new Canvas();
    int greenColor = Color.argb(255, 0, 170, 0);
    int routeColor = Color.argb(152, 235, 118, 0);
    int routeHighlightColor = Color.argb(255, 235, 118, 0);
    int finishColor = Color.argb(255, 255, 197, 65);
    int blackColor = Color.argb(255, 0, 0, 0);
    int grayColor = Color.rgb(110, 110, 110);

    int centerX;
    int size;
    int sizeX;
    int sizeY;
    float lineWidth;
    float scale = 1.0F;

    public StartMap(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ImageView.ScaleType.MATRIX);

    }

    @Override
    public void draw(Canvas canvas) {

        // A new size × size bitmap is created and set as the image on every draw. size comes from
        // onSizeChanged, so that must run first.
        bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        setImageBitmap(bitmap);
        // canvas here is the draw parameter, which hides the canvas field, so all drawing goes
        // directly to the view.
        canvas.drawARGB(255, 255, 255, 255);
        // n points give n - 1 lines, with the circle for point i - 1 drawn over each line's start.
        // Radii: halfInnerRadius 60 gives 45 for the first point and (int) 31.8 = 31 for the rest.
        for (int i = 1; i < HexagonLayout.INSTANCE.xs.length; i++) {
            float f;
            if(i == 1) {
                f = 0.75f;
            }else{
                f = 0.53f;
            }
            paint.setColor(routeHighlightColor);
            if(i == 1) {
                // The first line starts two thirds of halfInnerRadius to the right of point 0.
                canvas.drawLine(HexagonLayout.INSTANCE.xs[i - 1] + HexagonLayout.INSTANCE.halfInnerRadius*2/3, HexagonLayout.INSTANCE.ys[i - 1], HexagonLayout.INSTANCE.xs[i], HexagonLayout.INSTANCE.ys[i], paint);
            }else{
                canvas.drawLine(HexagonLayout.INSTANCE.xs[i - 1], HexagonLayout.INSTANCE.ys[i - 1],
                HexagonLayout.INSTANCE.xs[i], HexagonLayout.INSTANCE.ys[i], paint);
            }
            // Paint stays white after the loop, so the final circle below is white too.
            paint.setColor(Color.argb(255, 255, 255, 255));
            canvas.drawCircle(HexagonLayout.INSTANCE.xs[i - 1], HexagonLayout.INSTANCE.ys[i - 1], (int) (HexagonLayout.INSTANCE.halfInnerRadius * f), paint);
        }
        // Marks the last point at 0.7 × halfInnerRadius; this needs at least one point in xs.
        canvas.drawCircle(
                HexagonLayout.INSTANCE.xs[HexagonLayout.INSTANCE.xs.length-1],
                HexagonLayout.INSTANCE.ys[HexagonLayout.INSTANCE.xs.length-1],
                HexagonLayout.INSTANCE.halfInnerRadius*7/10,
                paint);

        if (bitmap == null) {
            super.draw(canvas);
        }

    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        size = width;
        centerX = size / 2;
        sizeX = size;
        sizeY = size;
        // Of these values, only the paint colour and stroke width of 3 are read by draw, which
        // also needs size for the bitmap.
        lineWidth = size * GameState.OBJ.density * 0.02f;
        paint.setColor(routeHighlightColor);
        paint.setStrokeWidth(3);
        scale = 4096.0F / (float) size;
        overlayBitmap = null;
    }
}
