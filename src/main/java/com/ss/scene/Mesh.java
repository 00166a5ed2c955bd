/*
 * Abstract indexed mesh. A subclass fills the vertex, normal, texture-coordinate and index buffers
 * in generateGeometry. draw then binds them as attributes of the named shader program, builds the
 * model-view and model-view-projection matrices from the camera, and sets the lighting and fog
 * uniforms. Buffers are read from client memory or, after createVertexBufferObjects, from GL
 * buffer objects; a non-null bufferIds selects the second path. The expected order is initialize,
 * build, optionally createVertexBufferObjects, then draw on the GL thread each frame.
 */
package com.ss.scene;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.ss.scene.math.Vec3;
import com.ss.scene.shader.ShaderManager;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Indexed geometry with its model matrix, texture and shader, drawn under the light of the
 * TextureManager. Subclasses build the buffers in generateGeometry.
 */
public abstract class Mesh {

    public FloatBuffer vertexBuffer;
    public FloatBuffer normalBuffer;
    public FloatBuffer texCoordBuffer;
    public ShortBuffer indexBuffer;
    public int vertexCount;

    /**
     * draw reads hasNormals, hasTexCoords and useTriangleStrip. Clearing hasTexCoords also skips
     * the texture binding.
     */
    protected boolean hasTexCoords = true;
    protected boolean hasNormals = true;
    protected boolean useColors = false;
    protected boolean useTriangleStrip = false;
    protected boolean useVertexBufferObjects = false;

    /**
     * translate and rotate post-multiply into this matrix, so each call acts in the mesh's current
     * local frame.
     */
    public final float[] modelMatrix = new float[16];
    public final float[] transformMatrix = new float[16];
    public Vec3 position = new Vec3();

    public String shaderName = "TEXWITHLIGHT";
    public float ambientLight = 0f;

    /**
     * A drawable resource id, not a GL texture name; draw asks the TextureManager for the GL name.
     */
    private int textureResourceId;
    // vertex, normal, texture coordinate and index buffer objects
    private int[] bufferIds;

    /**
     * Scratch arrays reused by every draw, so drawing a frame allocates nothing.
     */
    private final float[] viewModel = new float[16];
    private final float[] mvp = new float[16];
    private final float[] lightWorld = new float[4];
    private final float[] lightEye = new float[4];

    /**
     * Puts the mesh in its initial state before the subclass sets its own values.
     */
    public void initialize() {
        Matrix.setIdentityM(modelMatrix, 0);
        Matrix.setIdentityM(transformMatrix, 0);
        // A null bufferIds sends draw down the client-memory path.
        bufferIds = null;
    }

    /**
     * Builds the geometry and resets the model matrix.
     */
    public void build() {
        generateGeometry();
        resetMatrix();
    }

    public abstract void generateGeometry();

    public abstract void resetMatrix();

    public void setTexture(int resourceId) {
        textureResourceId = resourceId;
    }

    public int getTextureId() {
        return textureResourceId;
    }

    public void translate(float x, float y, float z) {
        Matrix.translateM(modelMatrix, 0, x, y, z);
    }

    /**
     * @param angle in degrees
     */
    public void rotate(float angle, float x, float y, float z) {
        Matrix.rotateM(modelMatrix, 0, angle, x, y, z);
    }

    /**
     * Uploads the buffers to GL buffer objects, which draw then uses instead of the client buffers.
     */
    public void createVertexBufferObjects() {
        bufferIds = new int[4];
        // Needs a current GL context, as every GLES20 call in this class does.
        GLES20.glGenBuffers(4, bufferIds, 0);
        upload(GLES20.GL_ARRAY_BUFFER, bufferIds[0], vertexBuffer, 4);
        upload(GLES20.GL_ARRAY_BUFFER, bufferIds[1], normalBuffer, 4);
        upload(GLES20.GL_ARRAY_BUFFER, bufferIds[2], texCoordBuffer, 4);
        upload(GLES20.GL_ELEMENT_ARRAY_BUFFER, bufferIds[3], indexBuffer, 2);
        // Both targets are unbound because a buffer left bound would make later client-memory
        // pointers and index arrays be read as offsets into it.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
    }

    private void upload(int target, int id, Buffer buffer, int bytesPerElement) {
        if (buffer == null) {
            // A null buffer leaves its generated buffer object empty.
            return;
        }
        GLES20.glBindBuffer(target, id);
        // The size in bytes is capacity times element size, 4 for floats and 2 for shorts, so a
        // 300-float vertex buffer uploads 1200 bytes.
        GLES20.glBufferData(target, buffer.capacity() * bytesPerElement, buffer, GLES20.GL_STATIC_DRAW);
    }

    private void bindAttribute(int program, String name, int size, FloatBuffer buffer, int bufferIndex) {
        int location = GLES20.glGetAttribLocation(program, name);
        // A negative location means the program has no attribute of that name; it is skipped
        // quietly, as is a null buffer.
        if (location < 0 || buffer == null) {
            return;
        }
        if (bufferIds != null) {
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferIds[bufferIndex]);
            // While a buffer object is bound, the last argument is a byte offset into it, here 0.
            GLES20.glVertexAttribPointer(location, size, GLES20.GL_FLOAT, false, 0, 0);
        } else {
            // A client-memory pointer starts reading at the buffer's position, so the buffer is
            // rewound first.
            buffer.position(0);
            GLES20.glVertexAttribPointer(location, size, GLES20.GL_FLOAT, false, 0, buffer);
        }
        GLES20.glEnableVertexAttribArray(location);
    }

    /**
     * Draws the mesh with the program named by shaderName, its texture, the light of the texture
     * manager and the view and projection of the camera.
     */
    public void draw(Projection projection, TextureManager textureManager) {
        int program = ShaderManager.M1.getProgramId(shaderName);
        GLES20.glUseProgram(program);

        bindAttribute(program, "a_Position", 3, vertexBuffer, 0);
        if (hasNormals) {
            bindAttribute(program, "a_Normal", 3, normalBuffer, 1);
        }
        if (hasTexCoords) {
            bindAttribute(program, "a_TexCoordinate", 2, texCoordBuffer, 2);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureManager.getTextureId(textureResourceId));
            GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "u_Texture"), 0);
        }

        // multiplyMM computes lhs times rhs, so view times model gives eye space and projection
        // times that gives clip space; swapping the operands would apply the view before the
        // model.
        Matrix.multiplyMM(viewModel, 0, projection.getViewMatrix(), 0, modelMatrix, 0);
        Matrix.multiplyMM(mvp, 0, projection.getProjectionMatrix(), 0, viewModel, 0);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "u_MVMatrix"), 1, false, viewModel, 0);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "u_MVPMatrix"), 1, false, mvp, 0);

        TextureListener light = textureManager.getListener();
        // Without a light, the lighting and fog uniforms keep whatever values the program last
        // had.
        if (light != null) {
            System.arraycopy(light.lightPosition, 0, lightWorld, 0, 3);
            // w = 1 marks a point, so the view matrix's translation moves the light into the same
            // eye space as the vertices.
            lightWorld[3] = 1f;
            Matrix.multiplyMV(lightEye, 0, projection.getViewMatrix(), 0, lightWorld, 0);
            GLES20.glUniform3f(GLES20.glGetUniformLocation(program, "u_LightPos"), lightEye[0], lightEye[1], lightEye[2]);
            // The larger of the mesh's own ambient and the course light is used, so a mesh can be
            // lit brighter than the scene but never darker.
            GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "u_Ambient"), Math.max(ambientLight, light.ambient));
            GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "u_Diffuse"), light.diffuse);
            GLES20.glUniform4fv(GLES20.glGetUniformLocation(program, "u_FogColor"), 1, light.fogColour, 0);
            GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "u_FogDensity"), light.fogDensity);
            GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "u_TorchIntensity"), light.torchIntensity);
        }

        int mode = useTriangleStrip ? GLES20.GL_TRIANGLE_STRIP : GLES20.GL_TRIANGLES;
        if (bufferIds != null) {
            GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, bufferIds[3]);
            // The count is the index buffer's full capacity, not vertexCount, so the index buffer
            // must hold exactly the indices to draw.
            GLES20.glDrawElements(mode, indexBuffer.capacity(), GLES20.GL_UNSIGNED_SHORT, 0);
            // Unbound again for the same reason as after uploading.
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
            GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
        } else {
            indexBuffer.position(0);
            GLES20.glDrawElements(mode, indexBuffer.capacity(), GLES20.GL_UNSIGNED_SHORT, indexBuffer);
        }
    }
}
