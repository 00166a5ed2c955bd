/*
 * Exercises the game activity Ol20Atv and its GL renderer under Robolectric, without a real GL
 * surface. Each test picks a catalog course by its code, stores the run-direction preference,
 * launches the activity, and then drives the renderer's surface callbacks, touch events or sensor
 * events by hand. Results are read from the shared GameState.OBJ, its camera, texture manager and
 * object manager, so a launch must come before any of them is read. Drag effects reach the camera
 * through the view's GL thread, so the drag test waits on that queue before reading.
 */
package com.ss.ol20core.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ss.ol20core.Ol20Atv;
import com.ss.ol20core.R;
import com.ss.ol20core.course.CourseCatalog;
import com.ss.ol20core.course.CourseInfo;
import com.ss.ol20core.object.TypedObject;
import com.ss.scene.TextureIds;
import com.ss.scene.TextureListener;
import com.ss.scene.constants.Constants;
import com.ss.scene.shader.ShaderManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GameViewTest {

    /**
     * A linear search over one category by code; a missing code fails the test instead of
     * returning null.
     */
    private static CourseInfo course(int category, String code) {
        for (CourseInfo c : new CourseCatalog().getCourses(category)) {
            if (c.getCode().equals(code)) return c;
        }
        throw new AssertionError("no course " + code);
    }

    private static Ol20Atv launch(CourseInfo course, String runDirMode) {
        Application app = RuntimeEnvironment.getApplication();
        ConfigurationInfo ci = new ConfigurationInfo();
        // Sets reqGlEsVersion on the shadow device configuration before launch, so the activity
        // sees this GL ES version instead of the shadow's default.
        ci.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(ci);
        // commit writes the preference synchronously, so the activity reads the chosen mode during
        // setup.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("runDirMode", runDirMode).commit();
        // Clearing the field ensures a value left by an earlier test cannot be mistaken for the
        // one this launch sets.
        GameState.OBJ.sensorOrientation = null;
        Intent intent = new Intent(app, Ol20Atv.class).putExtra("COURSEINFO", course);
        Ol20Atv activity = Robolectric.buildActivity(Ol20Atv.class, intent).setup().get();
        // Idling runs the work posted during setup before the test inspects the activity.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static GameSurfaceView glView(Ol20Atv activity) {
        ViewGroup main = activity.findViewById(R.id.mainv);
        // Only the direct children of mainv are searched.
        for (int i = 0; i < main.getChildCount(); i++) {
            if (main.getChildAt(i) instanceof GameSurfaceView) return (GameSurfaceView) main.getChildAt(i);
        }
        throw new AssertionError("no GameSurfaceView in mainv");
    }

    /** The GL thread's part: surface created, sized, first frame drawn. */
    private static GameRenderer showScene(Ol20Atv activity) {
        GameRenderer renderer = glView(activity).renderer;
        // The callbacks run on the test thread in the order a GL thread calls them: created, then
        // resized, then a frame.
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 800, 480);
        renderer.onDrawFrame(null);
        return renderer;
    }

    private static void touch(View view, int action, float x, float y) {
        // Both the down time and the event time are 0, since these drags are not timed.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Waits until the view's GL thread has run every event queued before this call. */
    private static void awaitGlEvents(GameSurfaceView view) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The latch is queued behind the earlier events, and the queue runs in order, so its
        // count-down means those events have run.
        view.queueEvent(done::countDown);
        // The 5 second bound turns a stuck GL thread into a failure instead of a hang.
        assertTrue("GL thread ran no queued event", done.await(5, TimeUnit.SECONDS));
    }

    /** G8: a moon course shows the torch under the secondary menu; the torch switches the light of the next frame. */
    @Test
    public void torchOnMoonCourse() {
        // OL23001 is the moon course and run direction "0" is off.
        Ol20Atv activity = launch(course(0, "OL23001"), "0");
        View torch = activity.findViewById(R.id.torchBtn);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.secondaryMenuBtnGrp).getVisibility());
        // The torch starts hidden inside the secondary menu and appears once the menu button is
        // clicked.
        assertEquals(View.GONE, torch.getVisibility());
        activity.findViewById(R.id.secondaryActionMenuBtn).performClick();
        assertEquals(View.VISIBLE, torch.getVisibility());
        GameRenderer renderer = showScene(activity);
        // After the first frame the listener holds torch intensity 1, the value moon courses carry
        // in the scene test.
        assertEquals(1f, GameState.OBJ.textureManager.getListener().torchIntensity, 0f);

        // The click sets the state's intensity to -1 at once and hides the button, but the
        // listener keeps 1 until the next frame is drawn.
        torch.performClick();
        assertEquals(-1f, GameState.OBJ.torchIntensity, 0f);
        assertEquals(View.GONE, torch.getVisibility());
        renderer.onDrawFrame(null);
        assertEquals(-1f, GameState.OBJ.textureManager.getListener().torchIntensity, 0f);
    }

    /** G9: the view-angle button switches the pitch between -6 and +3 degrees. */
    @Test
    public void viewAngleButton() {
        Ol20Atv activity = launch(course(0, "OL20001"), "0");
        View aoe = activity.findViewById(R.id.aoeBtn);
        // The pitch starts at Constants.minPitch; two clicks go to +3 degrees and then back to -6
        // degrees, all in radians.
        assertEquals(Constants.minPitch, GameState.OBJ.camera.eyeAOE, 1e-6f);
        aoe.performClick();
        assertEquals((float) Math.toRadians(3), GameState.OBJ.camera.eyeAOE, 1e-6f);
        // With a positive pitch the look target sits higher in z than the eye.
        assertTrue(GameState.OBJ.camera.lookTarget[2] > GameState.OBJ.camera.eyePosition[2]);
        aoe.performClick();
        assertEquals((float) Math.toRadians(-6), GameState.OBJ.camera.eyeAOE, 1e-6f);
    }

    /** G10: with run direction off, a sideways drag on the 3D view turns 5 degrees against it; an upward drag does not turn. */
    @Test
    public void dragTurnsView() throws InterruptedException {
        Ol20Atv activity = launch(course(0, "OL20001"), "0");
        GameSurfaceView view = glView(activity);
        // The azimuth is compared with the smoothed heading, and each drag places it relative to
        // that heading.
        float heading = GameState.OBJ.headingSmoother.getSmoothed();
        float step = (float) Math.toRadians(5);

        touch(view, MotionEvent.ACTION_DOWN, 100, 200);
        // A move of 60 px right and 5 px down is treated as sideways and sets the azimuth 5
        // degrees below the heading.
        touch(view, MotionEvent.ACTION_MOVE, 160, 205);
        awaitGlEvents(view);
        assertEquals(heading - step, GameState.OBJ.camera.azimuth, 1e-5f);

        // Dragging 60 px back to the left sets the azimuth 5 degrees above the heading, not back
        // at the heading itself.
        touch(view, MotionEvent.ACTION_MOVE, 100, 210);
        awaitGlEvents(view);
        assertEquals(heading + step, GameState.OBJ.camera.azimuth, 1e-5f);

        // A mostly vertical move of 90 px and the lift that follows leave the azimuth where the
        // last sideways drag put it.
        touch(view, MotionEvent.ACTION_MOVE, 105, 300);
        touch(view, MotionEvent.ACTION_UP, 105, 300);
        awaitGlEvents(view);
        assertEquals(heading + step, GameState.OBJ.camera.azimuth, 1e-5f);
    }

    /** G11: with run direction on, accelerometer and magnetometer set the camera heading. */
    @Test
    public void runDirectionBySensors() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        // The sensors are added to the shadow manager before launch, so they exist when the
        // activity registers for them.
        shadowOf(sensors).addSensor(accelerometer);
        shadowOf(sensors).addSensor(magnetometer);
        // Run direction "1" is on, and the launch must register sensorOrientation for both
        // sensors.
        launch(course(0, "OL20001"), "1");
        assertTrue(shadowOf(sensors).hasListener(GameState.OBJ.sensorOrientation, accelerometer));
        assertTrue(shadowOf(sensors).hasListener(GameState.OBJ.sensorOrientation, magnetometer));

        // Phone flat, magnetic north between its +x and +y axes: its top points north-west, heading 135 degrees.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(magnetometer).setValues(new float[]{30f, 30f, -40f}).build(), magnetometer);
        // Both readings are sent before idling; the accelerometer's 9.81 on z alone is gravity
        // with the phone lying flat.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{0f, 0f, 9.81f}).build(), accelerometer);
        // Idling runs any work the listener posted to the main thread before the camera is read.
        ShadowLooper.idleMainLooper();
        // 3π/4 radians is the 135 degrees named above.
        assertEquals(3 * Math.PI / 4, GameState.OBJ.camera.azimuth, 1e-3);
    }

    /** G12: shaders on create, the ten textures on resize, and frames under each course's light for a sun, a moon and a fog course. */
    @Test
    public void sceneOfSunMoonAndFogCourses() {
        // Each row holds a course code, then the expected ambient, diffuse, fog density and torch
        // intensity.
        Object[][] cases = {
                {"OL20007", 0.45f, 0.20f, 0.000001f, -1f},
                {"OL23003", 0.20f, 0.01f, 0.005f, 1f},
                {"OL25001", 0.28f, 0.01f, 0.008f, -1f}};
        // These are the ten textures that must be loaded once the surface is sized.
        int[] textures = {TextureIds.Drawables.grass1024, TextureIds.Drawables.water1024, R.drawable.treethick256,
                TextureIds.Drawables.cloud512, TextureIds.Drawables.bluesky256, TextureIds.Drawables.cklogo64,
                TextureIds.Drawables.sky1024, R.drawable.ctrpoint256, R.drawable.bushes256, R.drawable.rock256};
        for (Object[] c : cases) {
            Ol20Atv activity = launch(course(0, (String) c[0]), "0");
            GameRenderer renderer = glView(activity).renderer;
            renderer.onSurfaceCreated(null, null);
            for (String program : new String[]{"POINTLINEAREA", "GENERICTEX", "TEXWITHLIGHT", "TEXWITHLIGHTFOG", "TEXWITHLIGHTFOGALLINPUT"}) {
                // GL uses 0 for no program, so each named shader must have a non-zero id after
                // surface creation.
                assertNotEquals(program, 0, ShaderManager.M1.getProgramId(program));
            }
            renderer.onSurfaceChanged(null, 800, 480);
            Set<Integer> handles = new HashSet<>();
            for (int id : textures) handles.add(GameState.OBJ.textureManager.getTextureId(id));
            // Collecting the handles in a set shows that each of the ten textures got its own id.
            assertEquals(textures.length, handles.size());

            renderer.onDrawFrame(null);
            // The listener takes its values while a frame is drawn, as the torch test shows, so
            // the light is read only after frames have been drawn.
            renderer.onDrawFrame(null);
            TextureListener light = GameState.OBJ.textureManager.getListener();
            assertEquals(c[0] + " ambient", (float) c[1], light.ambient, 1e-7f);
            assertEquals(c[0] + " diffuse", (float) c[2], light.diffuse, 1e-7f);
            assertEquals(c[0] + " fog", (float) c[3], light.fogDensity, 1e-9f);
            assertEquals(c[0] + " torch", (float) c[4], light.torchIntensity, 0f);
            TypedObject[] objects = GameState.OBJ.objectManager.objects;
            // The objects must be sorted by depth, far to near, checked pair by pair from index 1;
            // equal depths are allowed.
            for (int i = 1; i < objects.length; i++) {
                assertTrue(c[0] + " objects drawn far to near", objects[i - 1].depth >= objects[i].depth);
            }
        }
    }
}
