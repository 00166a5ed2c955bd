/*
 * Builds a textured, lit mesh over a rectangular grid of cells whose vertex heights and normals
 * come from a height map. The constructor records the origin, cell counts and cell size before
 * calling the inherited build. generateGeometry samples the height map at each grid vertex. It
 * packs positions, normals, UVs and one triangle-strip index list into native-order direct
 * buffers.
 */
package com.ss.ol20core.object;

import android.opengl.Matrix;

import com.ss.scene.HeightMap;
import com.ss.scene.Mesh;
import com.ss.scene.TextureIds;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Tile extends Mesh {

    private int cellsX = 1, cellsY = 1;
    private float stepX = 1f, stepY = 1f;
    private float originX = 0, originY = 0;
    private float[] normal = new float[3];

    private HeightMap heightField;

    /**
     * sizeX and sizeY are cell counts, and dX and dY are the cell size in world units. The height
     * map and these fields must be set before build(), since generateGeometry reads them.
     */
    public Tile(float x, float y, int sizeX, int sizeY, float dX, float dY, HeightMap hm) {
        initialize();
        heightField = hm;
        setTexture(TextureIds.Drawables.grass1024);
        shaderName = "TEXWITHLIGHTFOGALLINPUT";
        originX = x;
        originY = y;
        cellsX = sizeX;
        cellsY = sizeY;
        stepX = dX;
        stepY = dY;
        build();
    }

    public float heightAt(float x, float y) {
        return heightField.heightAt(x, y);
    }

    @Override
    public void generateGeometry() {
        // A grid of cellsX by cellsY cells has (cellsX+1)*(cellsY+1) vertices. At 128x128 that is
        // 16641, which is still within the range of short indices.
        int vN = (cellsX + 1) * (cellsY + 1);

        float[] cntPos = new float[vN * 3];
        float[] cntNorm = new float[cntPos.length];
        // Each row of cells takes 2*(cellsX+1) indices plus two degenerate ones that join it to
        // the next row, and the last row needs no join, hence the -2. For 2x2 cells that is 2*8-2
        // = 14.
        short[] shortBuffer = new short[cellsY * ((cellsX + 1) * 2 + 2) - 2];
        float[] cntUVs = new float[vN * 2];

        hasNormals = hasTexCoords = true;
        useColors = false;

        // The loops are 1-based: i walks vertex rows and j walks vertex columns. Meanwhile pos,
        // tex and skip advance through positions, UVs and indices respectively.
        for (int i = 1, pos = 0, tex = 0, skip = 0; i <= cellsY + 1; i++) {
            for (int j = 1; j <= cellsX + 1; j++, pos += 3, tex += 2) {
                cntPos[pos] = (j - 1) * stepX + originX;
                cntPos[pos + 1] = (i - 1) * stepY + originY;
                cntPos[pos + 2] = this.heightAt(cntPos[pos], cntPos[pos + 1]);
                normal = heightField.normalAt(cntPos[pos], cntPos[pos + 1], cntPos[pos + 2]);
                cntNorm[pos] = normal[0];
                cntNorm[pos + 1] = normal[1];
                cntNorm[pos + 2] = normal[2];
                // U runs from 0 to 1 across the tile. V runs from 1 on the first row down to 0 on
                // the last, so the texture's vertical axis is reversed relative to y.
                cntUVs[tex] = (float) ((double) (j - 1) / cellsX);
                cntUVs[tex + 1] = (float) ((double) (cellsY + 1 - i) / cellsY);

                if (i <= cellsY) {
                    // pointIndex is the vertex in the next row up, and it is paired with the
                    // vertex directly below it. For cellsX=2, i=1 and j=1, the pair is 3 then 0.
                    int pointIndex = (cellsX + 1) * i + j - 1;

                    // Repeating the first index of each later row, together with the repeated last
                    // index of the previous row, makes degenerate triangles that restart the strip
                    // without drawing anything.
                    if (j == 1 && i > 1) {
                        shortBuffer[skip] = (short) pointIndex;
                        skip++;
                    }

                    shortBuffer[skip] = (short) (pointIndex);
                    shortBuffer[skip + 1] = (short) (pointIndex - (cellsX + 1));
                    skip += 2;

                    // Duplicating the row's last emitted index begins the degenerate join. It is
                    // skipped after the last row of cells so the count matches the -2 in the
                    // buffer size.
                    if (j == (cellsX + 1) && i < cellsY) {
                        shortBuffer[skip] = shortBuffer[skip - 1];
                        skip++;
                    }
                }
            }
        }

        vertexBuffer = ByteBuffer.allocateDirect(cntPos.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        normalBuffer = ByteBuffer.allocateDirect(cntNorm.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        texCoordBuffer = ByteBuffer.allocateDirect(cntUVs.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        indexBuffer = ByteBuffer.allocateDirect(shortBuffer.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
        vertexBuffer.put(cntPos);
        ((Buffer) vertexBuffer).position(0);
        normalBuffer.put(cntNorm);
        ((Buffer) normalBuffer).position(0);
        indexBuffer.put(shortBuffer);
        ((Buffer) indexBuffer).position(0);
        texCoordBuffer.put(cntUVs);
        ((Buffer) texCoordBuffer).position(0);
    }

    @Override
    public void resetMatrix() {
        // Tiles are placed by their vertex coordinates, so the model matrix stays identity.
        Matrix.setIdentityM(modelMatrix, 0);
    }
}
