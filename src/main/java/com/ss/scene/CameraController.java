package com.ss.scene;

import android.opengl.Matrix;
import android.os.Bundle;

import com.ss.scene.constants.Constants;
import com.ss.scene.math.VectorMath;

/**
 * Controls the camera: position and orientation.
 */
public class CameraController {

    // Directions used as reference for computing orientation.
    private final static float xAxis[] = new float[] { 1, 0, 0 };
    private final static float zAxis[] = new float[] { 0, 0, 1 };

    // Heading of the object, expressed as a direction in 3D space.
    // Obtained from the azimuth and the ground normal (see updateOrientation).
    private float[] headingDir = new float[3];

    // the x-axis rotated by azimuth and eyeAOE; the look target lies along it
    private float[] forwardAxis = new float[3];

    // The eye position represents the observer position. The object "sees" from this pov.
    // The eye is at a certain height above the object ground position.
    public float eyePosition[];

    // How much the object moved left or right from the default direction.
    // The default direction is along the positive x-axis.
    public float azimuth;

    // pitch of eye; good for looking up and down.
    public float eyeAOE;

    // the z-axis rotated by azimuth and eyeAOE
    public float upAxis[] = new float[3];

    // Ground position; its z-coord is computed from the height map.
    private float[] groundPos;

    // normal to the ground at the ground position
    private float[] groundNormal;

    // Used to determine observer direction of look.
    // The camera looks this point in 3-space world coordinates.
    public float lookTarget[] = new float[3];

    // Toggled on every height computation; while set, the height is raised by 6.
    private boolean runUpDownEffectAdj = true;

    private boolean frozen = false;
    private float maxHeight = 8000;

    public CameraController() {
    }

    /**
     * Computes the height of the object at the given position on the virtual ground.
     *
     * @param x                x-coordinate in the flat space
     * @param y                y-coordinate in the flat space
     * @param heightMap the virtual ground
     * @return z value.
     */
    private float computeHeight(float x, float y, HeightMap heightMap) {

        float mt;

        // When frozen, the height is fixed at maxHeight, and the alternating +6 offset below is
        // neither applied nor toggled.
        if (frozen) {
            mt = maxHeight;
        } else {
            // Follow the height of the underlying terrain.
            mt = heightMap.heightAt(x, y);

            // Flips on every unfrozen call, so successive heights alternate between terrain height
            // and terrain height plus 6. Starting from true, terrain at 40 gives 40, 46, 40 and so
            // on.
            runUpDownEffectAdj = !runUpDownEffectAdj;
            if (runUpDownEffectAdj) {
                mt = 6.0f + mt;
            }
        }
        return mt;
    }

    /**
     * Updates the axes by rotating the reference axes by the given azimuth and pitch.
     *
     * <p> </p>
     * ^ Z
     * | |  / Y
     * | | /
     * | |/______> X
     */
    private void updateAxes(float az, float el) {
        float[] rotationMatrix = buildRotation(az, el);

        // Compute right-axis by rotating the reference x-axis by rotation just computed
        forwardAxis = rotateVector(rotationMatrix, xAxis);

        // Compute up axis by rotating standard zAxis by rotation just computed
        upAxis = rotateVector(rotationMatrix, zAxis);

    }

    /**
     * Update all the internal orientation state given azimuth and eyeAOE.
     */
    private void updateOrientation() {
        // save current heading z before it changes
        float oldDirZ = headingDir[2];

        // The flat horizontal direction is adjusted to the ground normal through cross products.
        float[] hd = new float[]{(float) Math.cos(azimuth), (float) Math.sin(azimuth), 0};
        // crossNormalized(hd, n) gives n × (hd × n), the part of hd perpendicular to the ground
        // normal, scaled to unit length. On flat ground, n = (0,0,1), it equals hd. On a slope it
        // gains a z component that follows the surface. hd must not be parallel to n.
        headingDir = crossNormalized(hd, groundNormal);

        // see if the Z component changed sign; this means the orientation went from nose down to nose up
        // or vice versa
        updateEyeAOE(headingDir, oldDirZ);

        // update the axis used to compute where look target is
        updateAxes(azimuth, eyeAOE);

        // The target sits 100 units from the eye along forwardAxis, so azimuth and eyeAOE alone
        // decide the view direction.
        lookTarget = addScaled(eyePosition, forwardAxis, 100);

    }

    private void updateEyeAOE(float[] ahd, float oldDirZ) {
        // The signum is negative only when the z signs strictly differ. A zero on either side
        // leaves eyeAOE unchanged, as on the first update, when headingDir is still all zeros.
        if (Math.signum(ahd[2] * oldDirZ) < 0) {
            // the sign of the z component has changed; pick the pitch by the steepness of the heading
            float hdxyd = (float) Math.sqrt(ahd[0] * ahd[0] + ahd[1] * ahd[1]);
            // nzx is the heading's rise over its horizontal run, so 0.1 is a 10 percent grade.
            float nzx = ahd[2] / hdxyd;
            if (Math.abs(nzx) > 0.1) {
                // halfMinPitch is +3 degrees and minPitch is -6 degrees, so steep crossings look
                // up and shallow ones look down.
                eyeAOE = Constants.halfMinPitch;
            } else {
                eyeAOE = Constants.minPitch;
            }
        }
    }

    // preallocating for some performance improvement
    float tmpMatrixA[] = new float[16];

    // placeholder for matrix used to rotate vectors around
    float rotationMatrix[] = new float[16];

    /**
     * Builds the rotation by azimuth around the z-axis followed by the pitch around the y-axis.
     */
    private float[] buildRotation(float az, float el) {
        // Android Matrix rotations take degrees. The result is Rz(az)·Ry(-el), so pitch applies
        // first, then azimuth. The x-axis maps to (cos el·cos az, cos el·sin az, sin el). For el =
        // 0 and az = 90° that is (0,1,0), and a positive el raises it.
        float azd = (float) Math.toDegrees(az);
        float eld = (float) Math.toDegrees(el);

        Matrix.setRotateM(rotationMatrix, 0, azd, 0, 0, 1);

        Matrix.rotateM(rotationMatrix, 0, -eld, 0, 1, 0);

        // Returns the shared rotationMatrix field, which every call overwrites.
        return rotationMatrix;
    }

    // rotate a vector around rotationMatrix
    private float[] rotateVector(float[] rotationMtx, float[] v) {
        // additional 4 elements for multiplication, this is needed
        float[] m = new float[8];
        System.arraycopy(v, 0, m, 0, 3);
        m[3] = 1; // add homogeneous coord
        float[] res = new float[3];

        // Slots 0-3 hold the input with w = 1 and slots 4-7 receive the product, since multiplyMV
        // needs input and result not to overlap. w has no effect because a pure rotation has no
        // translation.
        Matrix.multiplyMV(m, 4, rotationMtx, 0, m, 0);
        System.arraycopy(m, 4, res, 0, 3);
        return res;
    }

    /**
     * Only the axes and look target are refreshed; headingDir and the ground state are left as
     * they are.
     */
    public void setEyeAOE(float eyeAOE) {
        this.eyeAOE = eyeAOE;

        updateAxes(azimuth, this.eyeAOE);
        lookTarget = addScaled(eyePosition, forwardAxis, 100);
    }

    /**
     * Advance along the virtual ground.
     *
     * @param distance distance factor applied to the heading direction.
     * @param terrain the virtual ground
     */
    public void advance(float distance, HeightMap terrain) {
        // Requires init to have run. The prediction's height lookup advances the +6 alternation
        // once per step.
        float[] predpos = predictPosition(distance, terrain);
        setGroundPosition(predpos, distance, terrain);
    }

    public void saveState(Bundle savedInstanceState) {
        Bundle bundle = new Bundle();

        // These keys must match restoreState; all values live in a nested bundle under "mRunner".
        bundle.putFloatArray("mGndPos", groundPos);
        bundle.putFloat("mAzimuth", azimuth);
        bundle.putFloat("mEyeAOE", eyeAOE);
        bundle.putBoolean("mRunUpDownEffectAdj", runUpDownEffectAdj);

        savedInstanceState.putBundle("mRunner", bundle);
    }

    public void restoreState(Bundle sis, HeightMap heightMap) {
        // Requires a bundle written by saveState, because getBundle returns null when the key is
        // absent.
        Bundle bundle = sis.getBundle("mRunner");
        groundPos = bundle.getFloatArray("mGndPos");
        azimuth = bundle.getFloat("mAzimuth");
        eyeAOE = bundle.getFloat("mEyeAOE");
        runUpDownEffectAdj = bundle.getBoolean("mRunUpDownEffectAdj");

        // init calls computeHeight, which flips the flag back. The saved value therefore drives
        // the first height and remains afterward, unless frozen, when no flip happens and the flag
        // stays inverted.
        runUpDownEffectAdj = !runUpDownEffectAdj;
        init(heightMap, groundPos[0], groundPos[1], azimuth, eyeAOE);
    }

    /**
     * Perform initialization which cannot be done in the constructor because the height map is not yet available.
     */
    public void init(HeightMap heightMap, float x, float y, float az, float eyeAOE) {
        // Must run before any method that reads groundPos, eyePosition or groundNormal, since
        // these stay null until here.
        groundPos = new float[]{x, y, computeHeight(x, y, heightMap)};

        azimuth = az;
        this.eyeAOE = eyeAOE;
        // The eye sits 60 units above the ground point.
        eyePosition = offsetUp(groundPos, 60.0f);

        groundNormal = heightMap.normalAt(groundPos[0], groundPos[1], groundPos[2]);
        updateOrientation();
    }

    /**
     * Explicitly set the ground position, then refresh the eye position and orientation.
     */
    public void setGroundPosition(float[] p, float distance, HeightMap heightMap) {
        // Copies into the existing array, so references from getGroundPos stay valid. p needs at
        // least three elements.
        System.arraycopy(p, 0, groundPos, 0, 3);
        refreshFrame(distance, heightMap);
    }

    public float[] getGroundPos() {
        // Returns the internal array. A caller's writes move the camera without refreshing eye or
        // orientation.
        return groundPos;
    }

    /**
     * Offset along the z-axis.
     *
     * @return position offset from srcpos up by dist.
     */
    public float[] offsetUp(float[] srcpos, float dist) {
        return new float[]{srcpos[0], srcpos[1], srcpos[2] + dist};
    }

    /**
     * Compute a2 x (a1 x a2) then renormalize to unit vector.
     */
    public float[] crossNormalized(float a1[], float a2[]) {
        float[] r = new float[3];
        VectorMath.cross(a1, a2, r);

        float[] r2 = new float[3];
        VectorMath.cross(a2, r, r2);

        VectorMath.normalize(r2);
        return r2;
    }

    /**
     * Add b multiplied by a scalar to a.
     */
    public float[] addScaled(float[] a, float[] b, float scale) {
        return new float[] { a[0] + scale * b[0], a[1] + scale * b[1], a[2] + scale * b[2] };
    }

    /**
     * Set the direction without updating the position (movement).
     *
     * @param angle in radians
     */
    public void setAzimuth(float angle) {
        azimuth = angle;
        updateOrientation();
    }

    /**
     * Update eye position, ground normal and orientation from the current ground position.
     */
    public void refreshFrame(float distance, HeightMap heightMap) {
        eyePosition = offsetUp(groundPos, 60.0f);

        groundNormal = heightMap.normalAt(groundPos[0], groundPos[1], groundPos[2]);

        updateOrientation();
    }

    public float[] predictPosition(float distance, HeightMap terrain) {
        float[] gp = new float[3];
        // Only x and y of the unit heading are used, so on a slope the horizontal step is shorter
        // than distance.
        gp[0] = groundPos[0] + headingDir[0] * distance;
        gp[1] = groundPos[1] + headingDir[1] * distance;
        // This advances the +6 alternation even when the prediction is never applied.
        gp[2] = computeHeight(gp[0], gp[1], terrain);
        return gp;
    }

    public float[] predictGround(float distance, HeightMap heightMap) {
        float[] gp = new float[3];
        gp[0] = groundPos[0] + headingDir[0] * distance;
        gp[1] = groundPos[1] + headingDir[1] * distance;
        // No height lookup is made here, so unlike predictPosition this leaves the alternation
        // untouched.
        gp[2] = 0;
        return gp;
    }
}
