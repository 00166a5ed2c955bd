/*
 * Base for upright textured quads that turn to face the viewer and can be ordered by distance. The
 * sized constructor sets the shader, cell size and type before calling build(). generateGeometry
 * fills direct buffers for a single quad. Each frame, render updates depth, then rotation, then
 * the model matrix. compareTo orders objects by that depth, farthest first.
 */
package com.ss.ol20core.object;

import android.opengl.Matrix;

import com.ss.ol20core.render.GameState;
import com.ss.scene.Mesh;
import com.ss.scene.Projection;
import com.ss.scene.TextureListener;
import com.ss.scene.TextureManager;
import com.ss.scene.math.Vectors;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class SceneObject extends Mesh implements Comparable {
    /**
     * generateGeometry sizes its arrays for exactly one cell, so rows and columns must stay 1.
     */
    private int columns = 1;
    private int rows = 1;
    protected float cellWidth = 100;
    protected float cellHeight = 100;
    protected int textureId = -1;
    protected volatile boolean dirty = false;
    protected int programId = -1;
    private final float[] color = new float[]{1.0f, 1.0f, 1.0f, 1.0f};
    protected float textureWidth = 256.0f;
    protected float textureHeight = 256.0f;
    public float radius = 30F;
    public float rotation = 0.0F;
    public float depth = 0.0F;
    public String type = "";
    public String name = "";

    public SceneObject() {
    }

    /**
     * cellWidth, cellHeight and type are assigned before build(). generateGeometry reads all
     * three, and fillTexCoords reads type.
     */
    public SceneObject(float width, float height, String type_) {
        initialize();
        shaderName = "TEXWITHLIGHTFOGALLINPUT";
        cellWidth = width;
        cellHeight = height;
        type = type_;
        build();
    }

    /**
     * "TR" samples only the left 60% of the texture width; every other type uses the full texture.
     * The four (u, v) pairs follow the vertex order, with v = 1 at the lower corners and 0 at the
     * upper ones. col and ra are not read.
     */
    private void fillTexCoords(float[] array, int off, int col, int ra) {
        if(type.equals("TR")){
            array[off] = 0.0f;
            array[off + 1] = 1.0f;
            array[off + 2] = 0.6f;
            array[off + 3] = 1.0f;
            array[off + 4] = 0.6f;
            array[off + 5] = 0.0f;
            array[off + 6] = 0.0f;
            array[off + 7] = 0.0f;
        }else{
            array[off] = 0.0f;
            array[off + 1] = 1.0f;
            array[off + 2] = 1.0f;
            array[off + 3] = 1.0f;
            array[off + 4] = 1.0f;
            array[off + 5] = 0.0f;
            array[off + 6] = 0.0f;
            array[off + 7] = 0.0f;
        }
    }

    @Override
    public void generateGeometry() {
        // Four corners of three floats and two triangles of three indices: one quad.
        float[] vertex = new float[4 * 3];
        float[] normal = new float[4 * 3];
        short[] index = new short[6];
        float[] texCoords = new float[4 * 2];
        int off = 0;
        int ioff = 0;
        int toff = 0;

        for (int ra = 1; ra <= rows; ra++) {
            for (int col = 1; col <= columns; col++) {
                // Corners run (x0, z0), (x0 + w, z0), (x0 + w, z0 + h), (x0, z0 + h), all at y 0.
                // The quad stands in the x-z plane with height along z, the axis it is later
                // rotated about.
                vertex[off] = (col - 1) * cellWidth;
                vertex[off + 1] = 0.0f;
                vertex[off + 2] = (ra - 1) * cellHeight;
                vertex[off + 3] = vertex[off] + cellWidth;
                vertex[off + 4] = 0.0f;
                vertex[off + 5] = vertex[off + 2];
                vertex[off + 6] = vertex[off + 3];
                vertex[off + 7] = 0.0f;
                vertex[off + 8] = vertex[off + 5] + cellHeight;
                vertex[off + 9] = vertex[off];
                vertex[off + 10] = 0.0f;
                vertex[off + 11] = vertex[off + 8];

                for (int i = 0; i < 4; i++) {
                    normal[off + 3 * i] = 0.0F;
                    normal[off + 3 * i + 1] = -1.0f;
                    normal[off + 3 * i + 2] = 0.0F;
                }

                // Each cell's first vertex index is cell number × 4. The two triangles are (0, 1,
                // 2) and (0, 2, 3) relative to it.
                index[ioff] = (short) (((ra - 1) * columns + col - 1) * 4);
                index[ioff + 1] = (short) (index[ioff] + 1);
                index[ioff + 2] = (short) (index[ioff] + 2);
                index[ioff + 3] = index[ioff];
                index[ioff + 4] = (short) (index[ioff] + 2);
                index[ioff + 5] = (short) (index[ioff] + 3);

                off += 12;
                ioff += 6;

                if (ra % 2 == 0) {
                    fillTexCoords(texCoords, toff, 1, 1);
                } else {
                    fillTexCoords(texCoords, toff, 1, 2);
                }
                toff += 8;
            }
        }

        // Convert to buffer
        vertexBuffer = ByteBuffer.allocateDirect(vertex.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        normalBuffer = ByteBuffer.allocateDirect(normal.length * 3 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Two bytes per short index.
        indexBuffer = ByteBuffer.allocateDirect(index.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
        texCoordBuffer = ByteBuffer.allocateDirect(texCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertexBuffer.put(vertex);
        // Each buffer is rewound after filling so readers start from its first element.
        vertexBuffer.position(0);
        normalBuffer.put(normal);
        normalBuffer.position(0);
        indexBuffer.put(index);
        indexBuffer.position(0);
        texCoordBuffer.put(texCoords);
        texCoordBuffer.position(0);
    }

    /**
     * faceViewer sets rotation, which buildModelMatrix reads, so it must run first.
     */
    public void render(Projection projection) {
        // Depth is refreshed here so compareTo sorts on this frame's distance to the viewer.
        updateDepth(GameState.OBJ.viewerPos.toArray());
        faceViewer();
        buildModelMatrix(projection);

    }

    protected void onRender(Projection projection, TextureManager texManager) {
    }

    public void updateDepth(float[] pos) {
        depth = Vectors.distance(position.toArray(), pos);

    }

    public boolean isWithinRange(float d, float zNear) {
        // Example: radius 30 and zNear 1 accept any distance below 31.
        return d < radius + zNear;
    }

    @Override
    public void resetMatrix() {
        Matrix.setIdentityM(modelMatrix, 0);
    }

    public void buildModelMatrix(Projection projection) {
        // Starts from identity, offsets by half the cell width along x, rotates by rotation about
        // z, then moves to position. The result is copied into transformMatrix.
        Matrix.setIdentityM(modelMatrix, 0);
        translate(-cellWidth / 2, 0, 0);
        rotate(rotation, 0.0f, 0.0f, 1.0f);
        translate(position.vecX, position.vecY, position.vecZ);
        System.arraycopy(modelMatrix, 0, transformMatrix, 0, 16);
    }

    @Override
    public void draw(Projection projection, TextureManager texManager) {
        // onRender is an empty hook here, called once before and once after the mesh draw so
        // subclasses can act at both points.
        onRender(projection, texManager);
        super.draw(projection, texManager);
        onRender(projection, texManager);
    }

    protected void faceViewer() {
        // getPosition drops z, so the heading is taken in the ground plane only.
        rotation = Vectors.headingBetween(getPosition(), GameState.OBJ.viewerPos.toArray());

    }

    @Override
    public int compareTo(Object obj) {
        SceneObject so = (SceneObject) obj;
        // Descending by depth: an object at depth 50 sorts before one at 20, giving far-to-near
        // order.
        return depth < so.depth ? 1 : depth > so.depth ? -1 : 0;
    }

    public TextureListener getListenerParams() {
        return GameState.OBJ.lighting;
    }

    public float[] getPosition() {
        return new float[]{position.vecX, position.vecY, 0};
    }
}
