/*
 * A GL view that draws only on request and turns horizontal drags into small heading changes. The
 * constructor installs an ES 2 context and GameRenderer only when the device reports ES 2 or runs
 * as an emulator; otherwise no renderer is set. Touch input is read on the UI thread, and camera
 * changes are queued onto the GL thread with queueEvent.
 */
package com.ss.ol20core.render;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.ss.ol20core.setting.SettingsState;

/**
 * Surface view that renders the 3D terrain.
 */
public class GameSurfaceView extends GLSurfaceView 
{
	/**
	 * True when the build fingerprint starts with "generic". It forces the ES 2 path and an RGBA
	 * 8-bit config with a 16-bit depth buffer and no stencil.
	 */
	public static final boolean IS_EMULATOR = Build.FINGERPRINT.startsWith("generic");

	GameRenderer renderer;
	int viewWidth = 32, viewHeight = 32;

	double angle = Math.PI/32.0;
	float cosAngle = (float) (Math.cos(angle)); 
	float sinAngle = (float) (Math.sin(angle)); 
	
	public boolean dragging = false;	
	public GameSurfaceView(Context context) {
		super(context);
		
		// Check if the system supports OpenGL ES 2.0.
		final ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		final ConfigurationInfo configurationInfo = activityManager
				.getDeviceConfigurationInfo();
		// 0x20000 encodes GL ES 2.0, with the major version in the upper 16 bits.
		final boolean supportsEs2 = (configurationInfo.reqGlEsVersion >= 0x20000) || IS_EMULATOR;
		if (supportsEs2) {
			setEGLContextClientVersion(2);

			if (IS_EMULATOR)
			{
				setEGLConfigChooser(8, 8, 8, 8, 16, 0);
			}
			renderer = new GameRenderer();
			renderer.setSurfaceView(this);
			setRenderer(renderer);
			setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		} 
	}

	@Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        super.surfaceChanged(holder, format, w, h);
        // Kept for flipping touch Y. The value is 32 until the first surface change.
        viewWidth = w;
        viewHeight = h;
        requestRender();
    }

	@Override
	public void onResume()
	{
		super.onResume();
		
	}
	
	float lastX = 0, lastY = 0;
	float touchX = -1, touchY = -1;
	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		touchX = event.getX();
		// Flips Y so it grows upward: with a height of 800, a touch at y = 100 becomes 700.
		touchY = viewHeight - event.getY();
		if (pressed)
		{
		}
		if (event.getAction() != MotionEvent.ACTION_DOWN)
		{
			if (event.getAction() == MotionEvent.ACTION_MOVE)
			{
				// Drag turning is skipped while the run-direction setting is active, and dragging
				// stays false then.
				if (!SettingsState.DEFAULT.isRunDirActive())
				{
					final float dy = Math.abs(touchY - lastY);
					final float dx = touchX - lastX;
					final float sign = Math.signum(touchX - lastX);

					// dx, dy and sign are captured as finals because the Runnable runs later on
					// the GL thread.
					queueEvent(new Runnable() {
						@Override
						public void run() {
							// Only mostly horizontal moves turn: dx 10 with dy 4 turns, dx 3 with
							// dy 5 does not. Each such event turns by a fixed 0.08726646 rad from
							// the smoothed heading, whatever the drag length. A rightward drag
							// lowers the azimuth.
							if (Math.abs(dx) > dy)
							{
								if (GameState.OBJ.camera != null)
								{
									GameState.OBJ.camera.setAzimuth(GameState.OBJ.headingSmoother.getSmoothed() - sign*0.08726646f);
									GameState.OBJ.dirty = true;
								}
							}
							GameState.OBJ.requestUpdate();
						}					
					});
					dragging = true;
				}
			}
			else if (event.getAction() == MotionEvent.ACTION_UP)
			{
				// A release after a drag only clears the flag, so the next touch starts fresh.
				if (dragging)
				{
					dragging = false;
				}
				else
				{
					queueEvent(new Runnable() {
						@Override
						public void run() {
						}					
					});
				}
			}
		}
		
		// Updated for every event, including a press, so the first move is measured from the press
		// point.
		lastX = touchX;
		lastY = touchY;
		
		return true;
	}
	long downTime = 0;
	long upTime = 0;
	boolean pressed = false;
}
