/*
 * Holds all shared game state as one enum constant: height map, terrain tiles, sky dome, course
 * control points, object manager, camera, projection, textures, lighting, run progress and display
 * sizes. init builds the world from courseInfo, which must already be set. loadResources registers
 * and loads textures, and drawScene renders the scene. Movement and punches update the current,
 * next and nearby control points. Changes are reported by posting Messages to handler with the
 * MSG_ codes, so setupDisplay must supply handler before any send. saveState and restoreState
 * carry the run through a Bundle under matching keys.
 */
package com.ss.ol20core.render;

import android.content.Context;
import android.content.res.Resources;
import android.opengl.GLES20;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Display;

import com.ss.ol20core.R;
import com.ss.ol20core.cluesheet.ClueSheetItem;
import com.ss.ol20core.controlpoint.ControlPoint;
import com.ss.ol20core.controlpoint.ControlPointLists;
import com.ss.ol20core.controlpoint.PunchRecords;
import com.ss.ol20core.controlpoint.SensorOrientation;
import com.ss.ol20core.course.CourseCatalog;
import com.ss.ol20core.course.CourseInfo;
import com.ss.ol20core.object.LevelObjects;
import com.ss.ol20core.object.Terrain;
import com.ss.ol20core.f.SelectionState;
import com.ss.scene.CameraController;
import com.ss.scene.HeightMap;
import com.ss.scene.Projection;
import com.ss.scene.TextureIds;
import com.ss.scene.TextureListener;
import com.ss.scene.TextureManager;
import com.ss.scene.constants.Constants;
import com.ss.scene.math.HeadingSmoother;
import com.ss.scene.math.Vec3;
import com.ss.scene.math.Vectors;
import com.ss.mesh.TerrainMesh;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public enum GameState
{
	OBJ;
	
	private float[] tempVector = new float[3];	
	/**
	 * torchIntensity 1 means on and -1 means off; toggleTorch tests only the sign, so a value of 0
	 * also counts as on.
	 */
	private void setTorch(boolean on)
	{
		if (on) torchIntensity = 1;
		else torchIntensity = -1;
	}
	
	/**
	 * Evaluates to 32, so positions from 32 to 4064 on each axis of the 4096-unit map built in
	 * init count as in bounds.
	 */
	public static final float MIN_X = Math.max(30, 30) * 1f + 2f;
	public static final float MIN_Y = MIN_X;
	public static final float MAX_X = (4096f - MIN_X);
	public static final float MAX_Y = (MAX_X);
	public HeightMap terrain;
	private TerrainMesh skyDome;
	public int textureWidth = Terrain.TEXTURE_SCALE * 1024, textureHeight = Terrain.TEXTURE_SCALE * 1024;
	public DisplayMetrics displayMetrics = new DisplayMetrics();	
	public ArrayList<ClueSheetItem> clueSheetItems;
	public ControlPointLists courseData;
	public CourseInfo courseInfo;
	/**
	 * Picks one of three lighting presets from the course's day/night image: moon, fog, or the
	 * default otherwise. It passes in the current torchIntensity and installs the preset on
	 * textureManager. drawScene calls this every frame, so a torch toggle shows on the next frame.
	 */
	private void initLighting()
	{
		if (OBJ.courseInfo.getDayNightImage() == R.drawable.moon64)
		{
			lighting = new TextureListener(new float[]{2048, 3072.0f, 2048},
					0.20f, .01f, new float[]{.1f, .1f, .1f, 1}, .005f, torchIntensity);
		}
		else if (OBJ.courseInfo.getDayNightImage() == R.drawable.fog64)
		{
			lighting = new TextureListener(new float[]{2048, 3072.0f, 2048},
					0.28f, .01f, new float[]{.5f, .5f, .5f, 1}, .008f, torchIntensity);
		}
		else
		{
			lighting = new TextureListener(new float[]{2048, 2048, 2048.0f},
					0.45f, .20f, new float[]{.5f, .5f, .5f, 1}, .000001f, torchIntensity);
		}
		textureManager.setListener(lighting);
	}
	
	public LevelObjects objectManager;
	public CameraController camera;
	// Scene Renderer Object
	public Projection projection = new Projection();
		
	public TextureManager textureManager = new TextureManager();
	
	public TextureListener lighting;
	/**
	 * Set after camera moves, drags and surface changes. GameRenderer clears it once it has
	 * recomputed the view.
	 */
	public boolean dirty = true;
	
	public Vec3 shadowCamera = new Vec3(2048.0f, 2048.0f, 110.0f);
	public Vec3 lightCamera = new Vec3(1024.0f, 1024.0f, 100.0f);
	public float[] lightPosition = new float[]{0, 0, 1.7f, 1.0f};
	
	public float scale = 1.0f, offset = 0.0f, zoom = 1.0f;
	
	public int nightMode = 2;
	
	/**
	 * Draw all Objects
	 */
	public void drawObjects()
	{
		objectManager.drawObjects(projection);
	}
	public SensorOrientation sensorOrientation;
	/**
	 * Elapsed time is updated before MSG_FINISH is posted, so whoever handles the message can read
	 * the final runElapsed.
	 */
	private void finishRun()
	{
		updateElapsed();
		sendFinish();
	}
	/**
	 * nextPoint is the point after pointIndex, or the course's last point when none follows.
	 * onPunch compares punches against it.
	 */
	private void updateCurrentPoint()
	{
		nextPoint = courseData.getNextPoint(STARTING_LEVEL, pointIndex);
		if (nextPoint == null)
		{
			nextPoint = courseData.getLastPoint(STARTING_LEVEL);
		}
	}
	/**
	 * Derives both currentPoint and nextPoint from p. restoreState and resetView use this to
	 * rebuild the points from an index.
	 */
	public void setCurrentPoint(int p)
	{
		this.pointIndex = p;
		currentPoint = courseData.getPoint(STARTING_LEVEL, pointIndex);
		updateCurrentPoint();
	}
	/**
	 * -1 becomes 1 and 1 becomes -1. A restored 0 counts as on and turns to -1.
	 */
	public void toggleTorch()
	{
		setTorch(!(torchIntensity >= 0));
	}
	/**
	 * Outside the bounds the selection is disabled, and moveForward then stays in place.
	 */
	public SelectionState findObjectAt(float[] pos)
	{
		SelectionState sel = objectManager.collectHits(pos);
		// Hits are still returned when out of bounds, so a nearby point can be reported even where
		// movement is blocked.
		if (isOutOfBounds(pos[0], pos[1]))
		{
			sel.setEnabled(false);
		}
		return sel;
	}
	/**
	 * Always rebuilds the list, and returns it empty when no course is loaded. Row 0 becomes a
	 * blank row plus a start row. Each later row shows the distance between the two XY positions
	 * divided by 30 and truncated, so 95 shows as 3.
	 */
	public List<ClueSheetItem> buildClueSheetItems(Context ctx)
	{
		clueSheetItems = new ArrayList<ClueSheetItem>();
		if (OBJ.courseData != null)
		{
			ControlPoint pre = null;
			int n = OBJ.courseData.pointCounts[OBJ.STARTING_LEVEL];
			for (int i = 0; i < n; i++)
			{
				ControlPoint p = OBJ.courseData.getPoint(OBJ.STARTING_LEVEL, i);
				if (i == 0)
				{
					// The first point adds two rows, so n points give n + 1 rows.
					clueSheetItems.add(new ClueSheetItem("", "", R.drawable.blank16, ""));
					clueSheetItems.add(new ClueSheetItem("", "", R.drawable.starttriangle128, ""));
				}
				else
				{
					// Only X and Y are compared, so height differences do not add to the shown
					// distance.
					int dist = (int) (Vectors.distance(p.position.toArrayXY(), pre.position.toArrayXY())/30f);
					// The point named Finish gets the exit icon and no number or name.
					if (p.name.equals("Finish"))
					{
						clueSheetItems.add(new ClueSheetItem("", "", R.drawable.btnexit128, dist + ctx.getResources().getString(R.string.meter)));
					}
					else
					{
						clueSheetItems.add(new ClueSheetItem(""+i, ""+p.name, R.drawable.sym_semi_open, dist + ctx.getResources().getString(R.string.meter)));
					}
				}
				pre = p;
			}
		}
		return clueSheetItems;
	}
	
	public HeadingSmoother headingSmoother = new HeadingSmoother();
	public int mode = 0;
	public int STARTING_LEVEL = 0;
	public int pointIndex = 0;
	/**
	 * -1 means no control point is nearby; moveForward keeps this in step with nearbyPoint.
	 */
	public int nearbyIndex = -1;
	public ControlPoint currentPoint, nextPoint, nearbyPoint;
	public boolean nearbyPunched = false;
	/**
	 * 0 means the run has not started. startRun sets it only from 0, and setupDisplay resets it to
	 * 0.
	 */
	public long runStartTime = 0;
	public long runElapsed = 0;
	public CourseCatalog courseLoader;
	/**
	 * Needs courseInfo. The height map is built first because Terrain.init and ControlPointLists
	 * both take it. The camera is created here but only positioned by resetView or restoreState.
	 */
	public void init()
	{
		String filename = courseInfo.getHeightMapName();
		
		terrain = new HeightMap(filename, 4096, 4096, 5.0f);	
		
		terrainTiles = new Terrain(textureWidth, textureHeight);
		terrainTiles.init(terrain);
		
		skyDome = new TerrainMesh(96, 96, 64.0f, 64.0f, 3072.0f);
		skyDome.build();
		
		courseData = new ControlPointLists(STARTING_LEVEL, terrain);
		objectManager = new LevelObjects();
		// Init Camera
		camera = new CameraController();
		runLog = new PunchRecords("courseNo??");
	}

	/**
	 * The receiver reads the value from the Bundle under "AZIMUTH"; handler must already be set.
	 */
	public void sendAzimuth(float azm)
	{
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putFloat("AZIMUTH", azm);
		msg.setData(bundle);
		msg.what = GameState.MSG_SEND_AZIMUTH;
		handler.sendMessage(msg);
	}
	public void sendMessageWhat(int mes)
	{
		Message msg = new Message();
		msg.what = mes;
		handler.sendMessage(msg);
	}
	/**
	 * Records a punch at the nearby control point and moves on to the next
	 * control point when it was the expected one.
	 */
	public void onPunch(long time, Context ctx)
	{
		// Needs a non-null nearbyPoint, which moveForward clears when nothing is nearby. Finish is
		// handled first, so MSG_FINISH is posted before the punch is logged and the status is
		// sent.
		if (nearbyPoint.name.equals("Finish"))
			finishRun();

		// Matching is by name only. A punch at any other point is logged as not expected and
		// leaves pointIndex unchanged.
		boolean isExpected = nearbyPoint.name.equals(nextPoint.name);
		runLog.addPunch(time, nearbyPoint.name, isExpected);
		sendStatus(ctx.getResources().getString(R.string.CPPunched) + " : " + nearbyPoint.name);
		if (isExpected)
		{
			// An expected Finish punch is logged but does not move pointIndex.
			if (!nearbyPoint.name.equals("Finish"))
				advancePoint();
		}
	}
	
	/**
	 * Reads the fields, not its argument. It posts the description only when some point is nearby
	 * and nearbyPunched is false.
	 */
	public void onNearbyChanged(int foundCPIdx)
	{
		if (nearbyIndex > -1 && !nearbyPunched)
		{
			sendObjectDesc();
		}
	}
	/**
	 * Points both arrays back at the shared empty array; anchorPoints is left as it is.
	 */
	public void clearCaches()
	{
		rockPoints = emptyCache;
		bushPoints = emptyCache;
	}
	/**
	 * The bounds are exclusive: 32 and 4064 are inside, while 31.9 or 4064.1 on either axis is
	 * out.
	 */
	public boolean isOutOfBounds(float wx, float wy)
	{
		return wx > MAX_X || wx < MIN_X || wy > MAX_Y || wy < MIN_Y;
	}
	/**
	 * Tests the ground point that lies distance ahead. The camera advances the full distance only
	 * when that point's selection is still enabled, otherwise by 0.
	 */
	public void moveForward(float distance)
	{
		float[] vWorld = camera.predictGround(distance, terrain);
		SelectionState sel = findObjectAt(vWorld);
		if (sel.isEnabled())
		{
			camera.advance(distance, terrain);
		}
		else
		{
			camera.advance(0, terrain);
		}
		// A pending hit becomes the nearby point and clears nearbyPunched. The description is
		// posted only when the index differs from the last one, so staying near the same point
		// does not post it again.
		if (sel.getPendingIndex() > -1)
		{
			nearbyPoint = (ControlPoint) objectManager.objects[sel.getPendingIndex()];
			int foundIdx = nearbyPoint.getIndex();
			nearbyPunched = false;
			if (nearbyIndex != foundIdx)
			{
				nearbyIndex = foundIdx;
				onNearbyChanged(nearbyIndex);
			}
		}
		else
		{
			// MSG_HIDE_DESC is sent once on leaving a point; after that nearbyIndex is -1, so
			// later empty hits send nothing.
			if (nearbyIndex > -1)
			{
				sendMessageWhat(GameState.MSG_HIDE_DESC);
			}
			nearbyIndex = -1;
			nearbyPoint = null;
		}
		// Marks the view to be recomputed on the next frame and asks the UI to refresh its status.
		dirty = true;
		requestUpdate();
	}
	/**
	 * Stops at the last index: with 5 points, pointIndex climbs to 4 and stays there. currentPoint
	 * and nextPoint are recomputed either way.
	 */
	public void advancePoint()
	{
		if (pointIndex < courseData.pointCounts[STARTING_LEVEL] - 1) pointIndex++;
		currentPoint = courseData.getPoint(STARTING_LEVEL, pointIndex);
		updateCurrentPoint();
	}
	/**
	 * Runs on frames where dirty is set. It copies the eye and target into the shadow and light
	 * camera vectors and feeds the azimuth to headingSmoother, which drag turning reads. viewerPos
	 * keeps only X and Y.
	 */
	public void updateCamera()
	{
		shadowCamera.setFrom(camera.eyePosition);
		lightCamera.setFrom(camera.lookTarget);
		headingSmoother.push(camera.azimuth);
		viewerPos.set(camera.eyePosition[0], camera.eyePosition[1], 0);
		requestRedraw();
	}
	/**
	 * Draws opaque terrain with back-face culling and depth writes, then the sky dome with
	 * front-face culling, then blended objects. On a RuntimeException it runs the collector and
	 * rethrows, and the state reset below is skipped.
	 */
	public void drawScene(GL10 gl)
	{
		initLighting();
		try
		{
			GLES20.glClearColor(0.3294f, 0.2367f, 0.26875f, 1);
			GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_COLOR_BUFFER_BIT);
			// Set after the clear, so this clear depth applies from the next frame's clear.
			GLES20.glClearDepthf(1.0f);

			GLES20.glEnable(GLES20.GL_CULL_FACE);			
			GLES20.glCullFace(GLES20.GL_BACK);

			GLES20.glDisable(GLES20.GL_BLEND);
			GLES20.glEnable(GLES20.GL_DEPTH_TEST);
			GLES20.glDepthFunc(GLES20.GL_LEQUAL);
			GLES20.glDepthMask(true);

			// Draw Landscape
			terrainTiles.draw(projection, textureManager);

			GLES20.glCullFace(GLES20.GL_FRONT);
			skyDome.draw(projection, textureManager);
			GLES20.glDisable(GLES20.GL_CULL_FACE);

			// Draw Landscape Object
			GLES20.glDepthMask(false);
			GLES20.glEnable(GLES20.GL_BLEND);
			GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

			objectManager.drawAll(projection, textureManager);
		}
		catch (RuntimeException e)
		{
			System.gc();

			throw e;
		}
		// Reset render state
		GLES20.glDisable(GLES20.GL_CULL_FACE);
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);
		GLES20.glDisable(GLES20.GL_BLEND);
		GLES20.glDepthMask(true);

	}
	/**
	 * Starts from an empty manager, then registers terrain, object and fixed textures and loads
	 * them in one loadAll pass. terrainTiles and objectManager must exist, so init has to run
	 * first.
	 */
	public void loadResources(GL10 gl, Resources res)
	{
		textureManager.clear();
		terrainTiles.registerTextures(textureManager);
		objectManager.registerTextures(textureManager);
		textureManager.addResourceId(TextureIds.Drawables.cloud512);
		textureManager.addResourceId(TextureIds.Drawables.bluesky256);
		textureManager.addResourceId(TextureIds.Drawables.cklogo64);
		textureManager.addResourceId(TextureIds.Drawables.sky1024);
		textureManager.addResourceId(R.drawable.ctrpoint256);
		textureManager.addResourceId(R.drawable.bushes256);
		textureManager.addResourceId(R.drawable.rock256);
		textureManager.loadAll(gl, res);
	}
	/**
	 * The keys must match saveState. camera and runLog must already exist. setCurrentPoint
	 * rebuilds currentPoint and nextPoint from the restored index.
	 */
	public void restoreState(Bundle savedInstanceState)
	{
		camera.restoreState(savedInstanceState, terrain);
		runElapsed = savedInstanceState.getLong("mRunElapsetime");
		runStartTime = savedInstanceState.getLong("mRunStartTime");
		runLog.restoreState(savedInstanceState);
		torchIntensity = savedInstanceState.getFloat("mTorchIntensity");
		isMinimized = savedInstanceState.getBoolean("isMinimizeMap");
		pointIndex = savedInstanceState.getInt("mCurCtrPointPos");
		nearbyIndex = savedInstanceState.getInt("mNearbyCtrlPointIdx");
		nearbyPoint = (ControlPoint) savedInstanceState.getSerializable("mNearbyCtrlPoint");
		nearbyPunched = savedInstanceState.getBoolean("mNearByCPPunched");
		
		setCurrentPoint(pointIndex);
		// Posts the description again if a point was nearby and unpunched when saved; handler must
		// already be set.
		onNearbyChanged(nearbyIndex);
	}
	public void resetView()
	{
		setCurrentPoint(0);
		// Places the camera at the first control point with an azimuth of pi/4 radians and the
		// minimum pitch.
		camera.init(terrain, currentPoint.position.vecX, currentPoint.position.vecY, 0.7853982f, Constants.minPitch);
	}
	public Terrain terrainTiles;
	/**
	 * A shared zero-length array that stands for no points, so callers can loop over the caches
	 * without null checks.
	 */
	public Vec3[] emptyCache = new Vec3[0];
	public Vec3[] rockPoints = emptyCache;
	public Vec3[] bushPoints = emptyCache;
	public Vec3[] anchorPoints = emptyCache;
	public PunchRecords runLog;
	public int frameCounter = 1;
	public float torchIntensity = -1f;
	public boolean isMinimized;
	/**
	 * Volatile so a handler set in setupDisplay is seen by sends from other threads, such as
	 * updateCamera running on the GL thread.
	 */
	public volatile Handler handler;
	
	public volatile String statusMessage = "";

	public Vec3 viewerPos = new Vec3();
	/**
	 * The text travels under "DISPMSG" with MSG_PUT_STATUS.
	 */
	public void sendStatus(String msg)
	{
		Message msgmsg = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("DISPMSG", msg);
		msgmsg.setData(bundle);
		msgmsg.what = GameState.MSG_PUT_STATUS;
		handler.sendMessage(msgmsg);    	
	}
	/**
	 * nearbyPoint must be non-null here; its name is sent under "OBJDESC".
	 */
	public void sendObjectDesc()
	{
		Message msgmsg = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("OBJDESC", nearbyPoint.name);
		msgmsg.setData(bundle);
		msgmsg.what = GameState.MSG_SHOW_DESC;
		handler.sendMessage(msgmsg);    	
	}
	public void sendFinish()
	{
		Message msg = new Message();
		Bundle bundle = new Bundle();
		msg.setData(bundle);
		msg.what = GameState.MSG_FINISH;
		handler.sendMessage(msg);
	}
	public void requestUpdate()
	{
		handler.sendEmptyMessage(GameState.MSG_UPDATE_STATUS);
	}
	public void requestRedraw()
	{
		handler.sendEmptyMessage(GameState.MSG_REDRAW);
	}
	/**
	 * Keys must match those read in restoreState. nearbyPoint is stored by serialization and may
	 * be null.
	 */
	public void saveState(Bundle outBundle)
	{
		camera.saveState(outBundle);
		outBundle.putInt("mCurCtrPointPos", pointIndex);
		outBundle.putInt("mNearbyCtrlPointIdx", nearbyIndex);
		outBundle.putSerializable("mNearbyCtrlPoint", nearbyPoint);
		outBundle.putBoolean("mNearByCPPunched", nearbyPunched);
		outBundle.putBoolean("isMinimizeMap", isMinimized);
		outBundle.putFloat("mTorchIntensity", torchIntensity);
		runLog.saveState(outBundle);
		outBundle.putLong("mRunStartTime", runStartTime);
		outBundle.putLong("mRunElapsetime", runElapsed);
	}
	public void updateElapsed()
	{
		// Uses uptime, so time the device spends in deep sleep is not counted.
		runElapsed = SystemClock.uptimeMillis() - runStartTime;
	}
	public void startRun()
	{
		// Only the first call records a start time and logs a Start punch. Later calls do nothing
		// until runStartTime is reset to 0.
		if (runStartTime == 0)
		{
			runStartTime = SystemClock.uptimeMillis();
			GameState.OBJ.runLog.addPunch(runStartTime, "Start", true);
		}
	}
	/**
	 * Stores handler, density and screen sizes and sets the map size by orientation. For example,
	 * 720x1280 is portrait: minDimension 592, scaledSize about 418.7, map 691.2 by 1024.
	 */
	public void setupDisplay(Display display, Handler handler)
	{
		this.handler = handler;
		display.getMetrics(displayMetrics);
		density = displayMetrics.density;
		displayHeight = display.getHeight();
		displayWidth = display.getWidth();
		boolean isPortrait = (displayHeight > displayWidth);
		minDimension = Math.min(displayWidth, displayHeight) - 128;
		scaledSize = minDimension * 0.7072136f;
		if (isPortrait)
		{
			mapWidth = displayWidth * 0.96f;
			mapHeight = displayHeight * 0.80f;
		}
		else
		{
			mapWidth = displayWidth * 0.7f;
			mapHeight = displayHeight * 0.8f;
		}
		runStartTime = 0;
	}
	public float mapWidth;
	public float mapHeight;
	public float density;
	public int displayHeight;
	public int displayWidth;
	public float scaledSize;
	public float minDimension;
	/* ハンドラに対して使われるメッセージの定義 */
	/* 表示ステータスを変更する */
	public static final int MSG_PUT_STATUS = 0;
	/* ステータスバーを更新する */
	public static final int MSG_UPDATE_STATUS = 1;
	/* 画面再描画をする */
	public static final int MSG_REDRAW = 2;
	/* 近傍オブジェクトの説明文を表示する */
	public static final int MSG_SHOW_DESC = 3;
	/* 近傍オブジェクトの説明文を隠す */
	public static final int MSG_HIDE_DESC = 4;
	/* 全CPの通過を終了する */
	public static final int MSG_FINISH = 5;
	/* Azimuth を送る */
	public static final int MSG_SEND_AZIMUTH = 6;
}
