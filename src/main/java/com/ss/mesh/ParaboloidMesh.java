/*
 * Builds a triangle mesh of a downward-opening elliptic paraboloid: generate lays out a grid of
 * vertices in the plane, lifts each one by the inner Paraboloid's height function, stores texture
 * coordinates per vertex, and emits two indexed triangles per grid cell. When hasNormals is set,
 * normals come from Paraboloid.normal and are written by absolute index, so a shared vertex simply
 * receives the same value again. Grid spacing comes from stepU and stepV, while the surface shape
 * comes from the sizeX, sizeY and peakHeight fields. draw wraps the inherited draw in back-face
 * culling that it switches off again afterwards.
 */
package com.ss.mesh;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.ss.scene.Mesh;
import com.ss.scene.Projection;
import com.ss.scene.TextureManager;
import com.ss.scene.math.Vec3;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Mesh of a paraboloid surface over a rectangular grid.
 */
public class ParaboloidMesh extends Mesh {
   /**
    * Width and depth of the surface; its centre sits at half of each.
    */
   float sizeX    = 1f;
   float sizeY    = 1f;
   /**
    * Height at the centre; must be above zero, since the surface divides by its square root (zero
    * makes the radii infinite, a negative value gives NaN).
    */
   float peakHeight = 1f;
   float radius = 1f;
   int slices = 2;
   int stacks = 5;
   /**
    * stepU advances x once per stack row and stepV advances y once per slice column, so the grid
    * spans stepU*stacks by stepV*slices from the origin, independent of sizeX and sizeY.
    */
   float stepU = 1f;
   float stepV = 1f;

   /**
    * Rebuilt on every generate call and kept so the normal pass queries the same shape the heights
    * came from.
    */
   private Paraboloid surface;

   public ParaboloidMesh() {
      super();
      initialize();
   }

   /**
    * Appends to vertexBuffer at its current position and mirrors the position into cache, so the
    * index loop can read positions back by vertex number without moving the buffer.
    */
   private void putVertex(float x, float y, float z, float[] cache, int offset) {
      vertexBuffer.put(x);
      vertexBuffer.put(y);
      vertexBuffer.put(z);
      cache[offset] = x;
      cache[offset+1] = y;
      cache[offset+2] = z;
   }

   /**
    * Writes by absolute index (vertex*3) and leaves normalBuffer's position alone, so normals can
    * be written in any order and a repeated vertex just overwrites the same three floats.
    */
   private void putNormal(int vertex, float x, float y, float z) {
      normalBuffer.put(vertex * 3, x);
      normalBuffer.put(vertex * 3 + 1, y);
      normalBuffer.put(vertex * 3 + 2, z);
   }

   /**
    * Builds the vertex, texture coordinate, normal and index buffers.
    */
   @Override
   public void generateGeometry() {
      // The stacks field goes into generate's slices parameter and the slices field into its
      // stacks parameter; with the defaults generate runs 2 stack rows of 5 slice columns, 18
      // vertices.
      generate(sizeX, sizeY, stacks, slices, radius, peakHeight);
   }

   /**
    * Generates a grid of (slices + 1) x (stacks + 1) vertices on the paraboloid surface.
    */
    public void generate(float sizeX, float sizeY, int slices, int stacks, float radius, float peakHeight){
      // Vertex v in row r and column c sits at r*(slices+1)+c in the buffers and at 3*v in cache.
      int vertices = (stacks + 1) * (slices + 1);
      float [] cache = new float[3 * vertices];
      int offset_cache = 0;

      vertexCount = (stacks + 1) * (slices + 1);
      vertexBuffer = ByteBuffer.allocateDirect(vertexCount * 3 * (Float.SIZE / 8)).order(ByteOrder.nativeOrder()).asFloatBuffer();
      texCoordBuffer = ByteBuffer.allocateDirect(vertexCount * 2 * (Float.SIZE / 8)).order(ByteOrder.nativeOrder()).asFloatBuffer();
      // One normal per vertex, read through the same indices as the positions.
      normalBuffer = ByteBuffer.allocateDirect(vertexCount * 3 * (Float.SIZE / 8)).order(ByteOrder.nativeOrder()).asFloatBuffer();
      // Six indices for each of the stacks*slices cells; indices are written as short, so vertex
      // numbers must stay within 32767.
      indexBuffer = ByteBuffer.allocateDirect(stacks *slices * 6 * Short.SIZE / 8).order(ByteOrder.nativeOrder()).asShortBuffer();

      new Vec3();
      new Vec3();
      float z = 0;

      float ax = (float)sizeX/(float)(2.0f*(float)Math.sqrt(peakHeight));
      float ay = (ax*sizeY)/sizeX;
      float ax2 = ax*ax;
      float ay2 = ay*ay;

      float f =  -0.5f * -1f;

      // Shaped by the fields rather than generate's parameters, so calling generate with other
      // sizes changes the grid but not the surface.
      surface = new Paraboloid(this.sizeX, this.sizeY, this.peakHeight);

      for ( int iCoordY = 0; iCoordY <= stacks; iCoordY++) {
         // Rows advance x by stepU; the texture u coordinate is the row fraction, 0 to 1 across
         // stacks.
         float posY = iCoordY / (stacks + 0.0f);
         float x = stepU * iCoordY;

         for (int iCoordX = 0; iCoordX <= slices; iCoordX++) {
            float posX = iCoordX / (slices + 0.0f);
            // Columns advance y by stepV; the texture v coordinate is 1 minus the column fraction,
            // so it falls from 1 to 0.
            float rx = stepV * iCoordX;

            z = surface.height(x, rx);

            putVertex(x, rx, z, cache, offset_cache);
            offset_cache+=3;

            texCoordBuffer.put(posY);
            texCoordBuffer.put(1-posX);
         }
      }

      hasTexCoords = true;
      // Two triangles per grid cell.
      for (int vertex_i=1; vertex_i<=stacks; vertex_i++) {
         for (int vertex_j=1; vertex_j<=slices; vertex_j++) {
            // Corners defining the face.
            int X1_index = (slices+1)*vertex_i + vertex_j;
            // X1 is the corner at row i, column j; P0 = X1-(slices+1)-1 is the diagonal corner at
            // row i-1, column j-1, P1 its neighbour at column j, X0 the neighbour of X1 at column
            // j-1. With slices 2, i=1, j=1: X1=4, P0=0, P1=1, X0=3, giving triangles (4,1,0) and
            // (4,0,3).
            int P0_index = X1_index-slices-2;
            int P1_index = P0_index+1;
            int X0_index = X1_index-1;
            // Both triangles share the X1–P0 diagonal and split the cell along it.
            indexBuffer.put((short) X1_index);
            indexBuffer.put((short) P1_index);
            indexBuffer.put((short) P0_index);

            indexBuffer.put((short) X1_index);
            indexBuffer.put((short) P0_index);
            indexBuffer.put((short) X0_index);
            // normal() ignores its z argument, so the z left over from the vertex loop has no
            // effect. Each corner writes the normal of its own vertex, at that vertex's place.
            if (hasNormals) {
               // hasNormals is inherited; when it is false normalBuffer stays at the zeros
               // allocateDirect starts with.
               float[] normal1, normal2, normal3;
               int X1 = X1_index*3, P1 = P1_index*3, P0 = P0_index*3, X0 = X0_index*3;

               normal1 = surface.normal(cache[X1], cache[X1+1], z);
               putNormal(X1_index, normal1[0], normal1[1], normal1[2]);

               normal2 = surface.normal(cache[P1], cache[P1+1], z);
               putNormal(P1_index, normal2[0], normal2[1], normal2[2]);

               normal3 = surface.normal(cache[P0], cache[P0+1], z);
               putNormal(P0_index, normal3[0], normal3[1], normal3[2]);

               // X1 and P0 are written again with identical values, since the result depends only
               // on the vertex's position.
               normal1 = surface.normal(cache[X1], cache[X1+1], z);
               putNormal(X1_index, normal1[0], normal1[1], normal1[2]);

               normal2 = surface.normal(cache[P0], cache[P0+1], z);
               putNormal(P0_index, normal2[0], normal2[1], normal2[2]);

               normal3 = surface.normal(cache[X0], cache[X0+1], z);
               putNormal(X0_index, normal3[0], normal3[1], normal3[2]);
            }
         }
      }

      // Rewinds every buffer so readers start at element 0; the relative puts above left the
      // vertex, texture and index buffers at their ends.
      vertexBuffer.position(0);
      normalBuffer.position(0);
      indexBuffer.position(0);
      texCoordBuffer.position(0);

      // useVertexBufferObjects is inherited; when set, the freshly filled buffers go to
      // createVertexBufferObjects.
      if (useVertexBufferObjects)
         createVertexBufferObjects();
   }


   @Override
   public void resetMatrix() {
      // Drops any transform held in modelMatrix.
      Matrix.setIdentityM(modelMatrix, 0);
   }

   @Override
   public void draw(Projection sharedProjection, TextureManager textureManager) {
      // Cull back faces while this mesh is drawn.
      GLES20.glEnable(GLES20.GL_CULL_FACE);
      // Culling is on only around super.draw and disabled afterwards, so meshes drawn later find
      // it off whatever its state was before.
      GLES20.glCullFace(GLES20.GL_BACK);
      super.draw(sharedProjection, textureManager);
      GLES20.glDisable(GLES20.GL_CULL_FACE);
   }

   /**
    * Height is peak - ((x-cx)/rx)^2 - ((y-cy)/ry)^2 with rx = width/(2*sqrt(peak)), which brings
    * the height to zero at each edge's midpoint: width 1, peak 1 gives rx 0.5 and centre 0.5, and
    * at x 0 on the centre line the height is 1-1 = 0.
    */
   private class Paraboloid {
      // Downward-opening elliptic paraboloid centred on the grid.
      float peak;
      float radiusX;
      float radiusY;
      float radiusXSq;
      float radiusYSq;
      /**
       * Set to -1 in the constructor, which makes the quadratic term subtract so the surface opens
       * downward.
       */
      float sign;
      float centerX;
      float centerY;
      /**
       * Constant z part of the normal; 0.5 once sign is -1.
       */
      float baseOffset;

      public Paraboloid(float width, float height, float peak) {
         // sign is still 0 at this point, so this yields 0; the assignment after sign is set is
         // the one that holds.
         this.baseOffset = sign*-0.5f;
         this.peak = peak;
         this.radiusX = width / (2 * (float)Math.sqrt(this.peak));
         this.radiusY = radiusX*height/width;
         this.radiusXSq = this.radiusX*this.radiusX;
         this.radiusYSq = this.radiusY*this.radiusY;
         this.sign = -1f;
         this.baseOffset = sign*-0.5f;
         this.centerX = width / 2f;
         this.centerY = height / 2f;
      }

      /**
       * Worked: width 1, depth 1, peak 1 gives centre (0.5, 0.5) and radii 0.5; at (0, 0) dx = dy
       * = -1, so the height is 1-2 = -1.
       */
      public float height(float x, float y) {
         float dx = (x - this.centerX) / this.radiusX; // based on  radius in x direction
         float dy = (y - this.centerY) / this.radiusY;
         return peak + sign * (dx * dx + dy * dy);
      }

      /**
       * Returns half of (-dh/dx, -dh/dy, 1) for h = height(x, y), i.e. ((x-cx)/rx², (y-cy)/ry²,
       * 0.5), not normalised and ignoring z; at the centre it is (0, 0, 0.5).
       */
      public float[] normal(float x, float y, float z) {
         return new float[]{(x - this.centerX) / (this.radiusXSq), (y - this.centerY) / (this.radiusYSq), this.baseOffset};
      }
   }
}
