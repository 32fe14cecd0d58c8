/*
 * Fills quad arrays from slot tables, where each entry names the input for that position. This
 * gives vertices (x0,y0), (x0,y1), (x1,y1) and (x1,y0) with z 0, and texture coordinates in the
 * same order. QuadBase's indices 0,1,3 and 1,2,3 turn these into two triangles.
 */
package com.game.render;

public class GeometryUtil {
	//槽位: 0为0，1为x0，2为x1，3为y0，4为y1
	private final static int[] VERTEX_SLOTS={
		1,3,0,
		1,4,0,
		2,4,0,
		2,3,0
	};
	private final static int[] UV_SLOTS={
		1,3,
		1,4,
		2,4,
		2,3
	};

	public static void fillUvs(float tx0, float tx1, float ty0, float ty1, float w, float h, float[] uvs){
		// Pixel coordinates become 0..1 fractions of the texture; for example, tx0 32 in a
		// 256-wide texture gives 0.125.
		tx0 /= w;
		tx1 /= w;
		ty0 /= h;
		ty1 /= h;
		for(int i = 0; i < UV_SLOTS.length; i++) {
			switch(UV_SLOTS[i]) {
				case 1:
					uvs[i] = tx0;
					break;
				case 2:
					uvs[i] = tx1;
					break;
				case 3:
					uvs[i] = ty0;
					break;
				case 4:
					uvs[i] = ty1;
					break;
			}
		}
	}
	/**
	 * vertices must hold at least 12 floats, and uvs in fillUvs at least 8.
	 */
	public static void fillVertices(float x0, float x1, float y0, float y1, float[] vertices){
		for(int i = 0; i < VERTEX_SLOTS.length; i++) {
			switch(VERTEX_SLOTS[i]){
				case 0:
					vertices[i]=0.0f;
					break;
				case 1:
					vertices[i]=x0;
					break;
				case 2:
					vertices[i]=x1;
					break;
				case 3:
					vertices[i]=y0;
					break;
				case 4:
					vertices[i]=y1;
					break;
			}
		}
	}

	public static float[] createVertices(float x0, float x1, float y0, float y1){
		float[] vertices=new float[VERTEX_SLOTS.length];
		fillVertices(x0, x1, y0, y1, vertices);
		return vertices;
	}
	
	public static float[] createUvs(float tx0, float tx1, float ty0, float ty1, float w, float h){
		float[] uvs=new float[UV_SLOTS.length];
		fillUvs(tx0, tx1, ty0, ty1, w, h, uvs);
		return uvs;
	}
}
