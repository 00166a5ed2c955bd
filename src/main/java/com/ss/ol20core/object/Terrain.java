/*
 * Builds the ground as a 4x4 grid of height-mapped tiles plus one large flat water plane that
 * extends beneath and past them, then registers their textures and draws them. init must run
 * before registerTextures or draw, because both of those read the tiles and groundMesh that init
 * creates.
 */
package com.ss.ol20core.object;

import com.ss.mesh.ParaboloidMesh;
import com.ss.ol20core.R;
import com.ss.scene.HeightMap;
import com.ss.scene.Projection;
import com.ss.scene.TextureManager;

public class Terrain {
	public static String groundName = "Ground";
	public static int gridSize = 32;
	public static int TEXTURE_SCALE = 1;

	private Tile[] tiles;
	
	public Tile groundMesh;
	
	private int tileIndex=0;
	private ParaboloidMesh[] textures;
	private int sizeX,sizeY;
	
	public Terrain(int sizeX,int sizeY){
		textures=new ParaboloidMesh[5];
		this.sizeX=sizeX;
		this.sizeY=sizeY;
	}

	private void initTiles(HeightMap hm){
		int i,j;
		// the map is 4096 units square, split into 1024-unit tiles
		int sX=4096,
		sY=4096;
		
		tiles=new Tile[sX/1024*(sY/1024)];
		for(i=0;i<sY/1024;i++){
			for(j=0;j<sX/1024;j++){
				// Tile (i, j) starts at (j*1024, i*1024) and spans 128 by 128 cells of 8 units,
				// which is 1024 units per side. The index i*4+j is row-major because the grid is
				// square.
				tiles[i*(sY/1024)+j] = new Tile(j*1024,i*1024,128,128,8,8,hm);
				tiles[i*(sY/1024)+j].resetMatrix();
			}
		}
	}
	
	public void init(HeightMap hm){
		initTiles(hm);
		float mapWidth=4096, mapHeight=4096;

		// One cell 4096+2048 units wide starting at -1024 overhangs the tiled area by 1024 on
		// every side. It is built from its own flat height map rather than the terrain's.
		groundMesh= new Tile(-1024,-1024,1,1,mapWidth+2048,mapHeight+2048,new HeightMap("FLAT",mapWidth,mapHeight, -2));
		groundMesh.setTexture(R.raw.water1024);
		groundMesh.resetMatrix();
	}
	
	public void registerTextures(TextureManager tm) {
		int i,j;
		
		// Only the first tile's texture is registered because every Tile is built with the same
		// grass texture. The ground's texture is added only when it differs.
		i = tiles[0].getTextureId();
		tm.addResourceId(i);
		j = groundMesh.getTextureId();
		if(i!=j)
			tm.addResourceId(j);
	}
	
	public void draw(Projection p,TextureManager tm){
		groundMesh.draw(p, tm);
				
		for(int i=0;i<tiles.length;i++)
			tiles[i].draw(p,tm);
	}
}
