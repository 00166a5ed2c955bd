/*
 * Builds a terrain grid of cols by rows cells from (originX, originY), taking each vertex height
 * from a CircleSurface height map lowered by 65 and each normal from the same map.
 * generateGeometry fills plain arrays first, copies them into direct buffers and rewinds them, and
 * joins all rows into one triangle strip through repeated indices between rows. The constructor
 * sets texture, shader, light and grid sizes before calling build.
 */
package com.ss.mesh;

import android.opengl.Matrix;

import com.ss.scene.Mesh;
import com.ss.scene.Projection;
import com.ss.scene.TextureIds;
import com.ss.scene.TextureManager;
import com.ss.scene.surface.CircleSurface;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Terrain grid drawn as one triangle strip, with heights and normals taken from a height map.
 */
public class TerrainMesh extends Mesh {
   private CircleSurface heightMap;
   private int cols = 1;
   private int rows = 1;
   private float cellWidth = 1;
   private float cellHeight = 1;
   /**
    * Passed to CircleSurface when the height map is created.
    */
   private float extent = 512;
   /**
    * Fixed corner of the grid; it spans cols*cellWidth by rows*cellHeight from here.
    */
   private float originX = -1024f;
   private float originY = -1024f;
   /**
    * Replaced by whatever array sampleNormal returns for each vertex.
    */
   private float[] normalTmp = new float[3];

   public TerrainMesh(int cols, int rows, float cellWidth, float cellHeight, float extent) {
      super();
      initialize();
      setTexture(TextureIds.Drawables.sky1024);
      // Must match a name registered in ShaderManager.loadShaders, where this one is defined.
      shaderName = "TEXWITHLIGHTFOGALLINPUT";
      ambientLight = 0.5f;
      this.cols = cols;
      this.rows = rows;
      this.cellWidth = cellWidth;
      this.cellHeight = cellHeight;
      this.extent = extent;
      // The height map and grid sizes are assigned before build() is called.
      this.heightMap = new CircleSurface(this.extent);
      build();
   }

   public float height(float x, float y) {
      return this.heightMap.height(x, y) - 65f;
   }

   /**
    * Builds the vertex, normal, texture coordinate and index buffers.
    */
   @Override
   public void generateGeometry() {
      int tiles = this.cols * this.rows;
      int vertices = (this.cols + 1) * (this.rows + 1);

      float[] v_cache = new float[vertices * 3];
      float[] n_cache = new float[vertices * 3];
      float[] tex_cache = new float[vertices * 2];
      // Each row's strip has 2*(cols+1) indices, plus one repeated index before every row but the
      // first and after every row but the last, hence rows*(2*(cols+1)+2)-2; rows 0 gives length
      // -2 and the allocation throws.
      short[] i_cache = new short[this.rows * ((this.cols + 1) * 2 + (2)) - 2];

      useTriangleStrip = true;
      hasTexCoords = true;
      useVertexBufferObjects = false;

      int vi = 0;
      int tci = 0;
      int ii = 0;

      // Counters are 1-based; vertex row y-1 is filled here while the strip for row y pairs vertex
      // row y with row y-1, which only needs their index numbers.
      for (int y = 1; y <= this.rows + 1; y++) {
         for (int x = 1; x <= this.cols + 1; x++) {
            v_cache[vi] = (x - 1) * this.cellWidth + this.originX;
            v_cache[vi + 1] = (y - 1) * this.cellHeight + this.originY;
            v_cache[vi + 2] = height(v_cache[vi], v_cache[vi + 1]);

            normalTmp = sampleNormal(v_cache[vi], v_cache[vi + 1], v_cache[vi + 2]);

            n_cache[vi] = normalTmp[0];
            n_cache[vi + 1] = normalTmp[1];
            n_cache[vi + 2] = normalTmp[2];

            vi += 3;

            tex_cache[tci] = (float) ((double) (x - 1) / cols);
            // u runs 0 to 1 across columns; v runs from 1 on the first vertex row down to 0 on the
            // last.
            tex_cache[tci + 1] = (float) ((double) (rows + 1 - y) / rows);
            tci += 2;

            // Append the strip indices for this row.
            if (y <= rows) {
               // ix is column x-1 of vertex row y and ix1 the same column one row earlier;
               // alternating them zigzags along the row.
               int ix = (cols + 1) * y + x - 1;
               int ix1 = ix - (cols + 1);

               // Append corner indices for the first quad of each row.
               if (x == 1 && y > 1) {
                  // Repeat first index of the row, for degenerate triangle in strip.
                  i_cache[ii] = (short) ix;
                  ii++;
               }
               // Worked with cols 2, rows 2: the 14 indices are 3,0,4,1,5,2,2,6,6,3,7,4,8,5, where
               // the pairs 2,2 and 6,6 form zero-area triangles linking the rows.
               i_cache[ii] = (short) (ix);
               i_cache[ii + 1] = (short) (ix1);
               ii += 2;
               // Append corner indices for the last quad of each row.
               if (x == cols + 1 && y < rows) {
                  // Repeat last index of the row, for degenerate triangle in strip.
                  i_cache[ii] = i_cache[ii - 1];
                  ii++;
               }
            }
         }
      }

      vertexBuffer = ByteBuffer.allocateDirect(v_cache.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
      normalBuffer = ByteBuffer.allocateDirect(n_cache.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
      texCoordBuffer = ByteBuffer.allocateDirect(tex_cache.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
      // Indices are stored as short, so (cols+1)*(rows+1) vertices must stay within 32767.
      indexBuffer = ByteBuffer.allocateDirect(i_cache.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();

      // Each bulk put leaves its buffer at the end, so it is rewound straight after.
      vertexBuffer.put(v_cache);
      vertexBuffer.position(0);
      normalBuffer.put(n_cache);
      normalBuffer.position(0);
      indexBuffer.put(i_cache);
      indexBuffer.position(0);
      texCoordBuffer.put(tex_cache);
      texCoordBuffer.position(0);
   }


   @Override
   public void resetMatrix() {
      Matrix.setIdentityM(modelMatrix, 0);
   }

   @Override
   public void draw(Projection sharedProjection, TextureManager textureManager) {
      super.draw(sharedProjection, textureManager);
   }

   public float[] sampleNormal(float x, float y, float z) {
      // The z passed here is the height already lowered by 65.
      return this.heightMap.normal(x, y, z);
   }
}
