/*
 * Draws each GL frame from the shared GameState singleton. On a surface change it sets the
 * viewport and projection size, loads textures and switches the view to render only on request.
 * Each frame rebuilds the camera view only when the state is marked dirty, then draws objects,
 * throttles and draws the scene. onSurfaceCreated reads the view's context, so setSurfaceView must
 * run before the surface is created.
 */
package com.ss.ol20core.render;

import android.content.res.Resources;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;

import com.ss.scene.BaseRenderer;
import com.ss.scene.shader.ShaderManager;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GameRenderer extends BaseRenderer
{
	private GameSurfaceView surfaceView;

	private boolean initialized = false;

	// limit the max frame rate.
	private long targetFrameMs;
	private long elapsed;
	private long lastFrameTime = 0;
	private long now;
	static long frameTime = 0;

	public GameRenderer() 
	{
		initialized = false;
	}

	/**
	 * Returns now minus lastFrameTime, or 0 when that difference is zero or negative; the raw
	 * difference is also kept in the static frameTime. For example, 1000 and 1010 give 10.
	 */
	private long computeElapsed(long lastFrameTime, long now)
	{
		frameTime = now - lastFrameTime;
		if (frameTime > 0)
			elapsed = frameTime;
		else
			// the milliseconds since lastFrameTime was got before time change
			elapsed = 0;
		return elapsed;
	}

	/**
	 * Sleeps out the rest of a 25 ms budget, so frames are held to about 40 per second. If 10 ms
	 * have passed since the last call, it sleeps 15 ms.
	 */
	public void limitFrameRate()
	{
		now = SystemClock.uptimeMillis();
		elapsed = computeElapsed(lastFrameTime, now);

		targetFrameMs = 25;
		if (elapsed < targetFrameMs)
		{
			try
			{
				Thread.sleep(targetFrameMs - elapsed);

			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
		// Read after the sleep, so the next budget counts only the work done from here on,
		// including drawScene.
		lastFrameTime = SystemClock.uptimeMillis();
	}


	public void setSurfaceView(GameSurfaceView surfaceView) {
		this.surfaceView = surfaceView;
	}


	@Override
	protected void onDrawFrame(GL10 gl, int numCalls)
	{
		if (GameState.OBJ.dirty)
		{
			GameState.OBJ.updateCamera();
			
			GameState.OBJ.projection.lookAt(GameState.OBJ.camera.eyePosition, GameState.OBJ.camera.lookTarget, GameState.OBJ.camera.upAxis);
			
			GameState.OBJ.dirty = false;
		}
		GameState.OBJ.drawObjects();
		limitFrameRate();
		GameState.OBJ.drawScene(gl);
	}


	@Override
	public void onSurfaceChanged(GL10 gl10, int width, int height)
	{
		GLES20.glViewport(0, 0, width, height);

		GameState.OBJ.projection.resize(width, height);

		Resources res = surfaceView.getContext().getResources();
		GameState.OBJ.loadResources(gl10, res);
		System.gc();
		// The requested frame sees dirty set below, so it recomputes the view with the new
		// projection size.
		surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		surfaceView.requestRender();
		
		GameState.OBJ.dirty = true;
	}



	@Override
	public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
		initialized = true;
		ShaderManager.M1.loadShaders(surfaceView.getContext());
	}
}
