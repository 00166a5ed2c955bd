/*
 * Turns accelerometer and magnetometer readings into a heading and passes it to GameState. Each
 * reading is smoothed into its own array. Each accelerometer event then combines the latest
 * smoothed pair into a rotation matrix, adjusts it for the current screen rotation, and reads the
 * azimuth from it. Magnetometer events only update their smoothed values. The order of calls is:
 * construct with a SensorManager, attachDisplay, then startListening and stopListening as needed,
 * and releaseSensors last.
 */
package com.ss.ol20core.controlpoint;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Display;
import android.view.Surface;
import com.ss.ol20core.render.GameState;

public class SensorOrientation implements SensorEventListener {
    private static final double[] zeroVector = new double[]{0.0, 0.0, 0.0};
    private Sensor accelerometer;
    private Sensor magnetometer;
    private Display display;
    /**
     * These are 16-element buffers, so getRotationMatrix fills the 4×4 form. remapForRotation
     * copies all 16 values for the unrotated case and remaps the same size otherwise.
     */
    float[] remappedMatrix = new float[16];
    float[] rotationMatrix = new float[16];
    float[] vector4 = new float[4];
    float[] gravity = new float[3];
    float[] tempMatrix = new float[16];
    float[] rotationMatrix3 = new float[9];
    float[] inclinationMatrix = new float[9];
    private float lastTilt = 0.0f;
    private Matrix matrix = new Matrix();
    private Matrix tempMatrixB = new Matrix();
    private Camera camera = new Camera();
    private float azimuth = 0.0f;
    private float[] accelValues = new float[3];
    private float[] magValues = new float[3];
    private float[] orientationAngles = new float[3];
    private float[] smoothedAccel = new float[3];
    private float[] smoothedMag = new float[3];
    private long lastAccelTime = 0L;
    private long lastTimestamp = 0L;
    private double lastRate = 0.0;
    private float[] gyroValues = new float[3];
    private double[] biasA = new double[3];
    private double[] biasB = new double[3];
    private double[] scaleA = new double[3];
    private double[] scaleB = new double[3];
    private double[] offsetA = new double[3];
    private double[] offsetB = new double[3];
    private SampleBuffer accelFilter = new SampleBuffer();
    private SampleBuffer magFilter = new SampleBuffer();
    private SampleBuffer gyroFilter = new SampleBuffer();
    float[] tmpVector = new float[4];
    private SensorManager sensorManager;

    /**
     * Writes into the shared remappedMatrix and returns that same array, so every call overwrites
     * the previous result. The remap makes the matrix follow the screen's axes rather than the
     * device's, so the heading matches the displayed orientation.
     */
    private float[] remapForRotation(float[] in) {
        switch (this.display.getRotation()) {
            case Surface.ROTATION_0: {
                System.arraycopy(in, 0, this.remappedMatrix, 0, 16);
                break;
            }
            case Surface.ROTATION_90: {
                SensorManager.remapCoordinateSystem(in, SensorManager.AXIS_Y, SensorManager.AXIS_MINUS_X, this.remappedMatrix);
                break;
            }
            case Surface.ROTATION_180: {
                SensorManager.remapCoordinateSystem(in, SensorManager.AXIS_MINUS_X, SensorManager.AXIS_MINUS_Y, this.remappedMatrix);
                break;
            }
            case Surface.ROTATION_270: {
                SensorManager.remapCoordinateSystem(in, SensorManager.AXIS_MINUS_Y, SensorManager.AXIS_X, this.remappedMatrix);
            }
        }
        return this.remappedMatrix;
    }

    /**
     * Only drops references and does not unregister the listener, so stopListening must run first.
     * After this, stopListening, startListening and attachDisplay throw because sensorManager is
     * null.
     */
    public void releaseSensors() {
        this.sensorManager = null;
        this.accelerometer = null;
        this.magnetometer = null;
    }

    public SensorOrientation(SensorManager sensorManager) {
        this.sensorManager = sensorManager;
    }

    public void attachDisplay(Display display) {
        // attachDisplay must run before startListening, because remapForRotation reads display. After releaseSensors, the
        // manager is null, so this method and the listen calls throw.
        this.accelerometer = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        this.magnetometer = this.sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        this.display = display;
    }

    // moves each output value 35% toward the new sample
    protected float[] lowPassFilter(float[] input, float[] output) {
        float alpha = 0.35f;
        // When output is non-null it is updated in place, must be at least as long as input, and
        // is returned. When it is null, the raw input becomes the new state. For example, a stored
        // 10 and a sample of 20 give 13.5.
        if (output != null) {
            for (int i = 0; i < input.length; ++i) {
                output[i] = output[i] + alpha * (input[i] - output[i]);
            }
            return output;
        }
        return input;
    }

    public void startListening() {
        // Both sensors deliver to this same listener at the UI rate, and onSensorChanged tells
        // them apart by sensor type.
        this.sensorManager.registerListener(this, this.accelerometer, SensorManager.SENSOR_DELAY_UI);
        this.sensorManager.registerListener(this, this.magnetometer, SensorManager.SENSOR_DELAY_UI);
    }

    public void stopListening() {
        this.sensorManager.unregisterListener(this, this.accelerometer);
        this.sensorManager.unregisterListener(this, this.magnetometer);
        // The final call removes this listener from every sensor it is still registered with, not
        // only the two named above.
        this.sensorManager.unregisterListener(this);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            float[] mag = event.values.clone();
            this.magValues = this.lowPassFilter(mag, this.magValues);
        } else if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Only accelerometer events produce a heading. They use whatever magnetic values were
            // filtered last, so headings follow the accelerometer's rate.
            this.lastTimestamp = event.timestamp;
            float[] accel = event.values.clone();
            this.accelValues = this.lowPassFilter(accel, this.accelValues);
            // getRotationMatrix returns false when the two vectors cannot give a usable matrix,
            // for example while magValues is still all zero before the first magnetic event. No
            // heading is sent for that event.
            if (SensorManager.getRotationMatrix(this.rotationMatrix, null, this.accelValues, this.magValues)) {
                this.remappedMatrix = this.remapForRotation(this.rotationMatrix);
                SensorManager.getOrientation(this.remappedMatrix, this.orientationAngles);
                // Element 0 of getOrientation's output is the azimuth in radians, in the range −π
                // to π.
                this.azimuth = this.orientationAngles[0];
                // azimuth turned into an angle measured from the x axis
                float rad = 1.5707964f - this.azimuth;
                // For example, an azimuth of 0 sends π/2 and an azimuth of π/2 sends 0.
                GameState.OBJ.sendAzimuth(rad);
            }
        }
    }

    /**
     * A fixed two-slot sample store that starts empty, with a running total and a count alongside
     * the slots.
     */
    private class SampleBuffer {
        final int capacity;
        double[] samples;
        double total;
        int count;

        private SampleBuffer() {
            this.capacity = 2;
            this.samples = new double[this.capacity];
            this.count = 0;
            this.total = 0.0;
        }
    }
}
