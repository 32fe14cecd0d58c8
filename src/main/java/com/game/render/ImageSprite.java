/*
 * Draws one sprite from a sheet as a single quad. buildBuffers runs at construction: it fills
 * texture coordinates from the sprite's buildUvs and vertices from computeSpan at the origin, and
 * stores the scaled width and height. draw binds these buffers with the shared index buffer.
 * Scaling defaults to ScaleMode.FitScreen.
 */
package com.game.render;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import com.game.render.layout.ScaleMode;
import com.game.render.layout.ScreenScaler;

public class ImageSprite extends QuadBase {
	protected ByteBuffer texCoordBytes = null;
	protected ByteBuffer vertexBytes = null;
	protected ByteBuffer spareBytes1 = null;
	protected ByteBuffer spareBytes2 = null;

	protected FloatBuffer texCoordFloats = null;
	protected FloatBuffer vertexFloats = null;
	protected FloatBuffer spareFloats1 = null;
	protected FloatBuffer spareFloats2 = null;

	private Renderable sprite;
	private ScaleMode scaleMode;
	private float width;
	private float height;

	public ImageSprite(SpriteSheet sheet, int spriteIndex) {
		this(sheet, spriteIndex, ScaleMode.FitScreen);
	}

	public ImageSprite(SpriteSheet sheet, int spriteIndex, ScaleMode mode) {
		sprite = sheet.getSprite(spriteIndex);
		scaleMode = mode;
		buildBuffers();
	}

	/**
	 * 32 bytes of texture coordinates (4 vertices, 2 floats) and 48 bytes of vertices (4 vertices,
	 * 3 floats).
	 */
	private void buildBuffers() {
		texCoordBytes=BufferUtil.allocateBytes(4*2*4);
		vertexBytes=BufferUtil.allocateBytes(4*3*4);
		vertexFloats=BufferUtil.asFloats(vertexBytes);
		texCoordFloats=BufferUtil.asFloats(texCoordBytes);
		
		ScreenScaler scaler=ScreenScaler.instance;
		float[] uvs=sprite.buildUvs();
		texCoordFloats.put(uvs);
		texCoordFloats.position(0);
		
		// Width, height and vertices are fixed at construction, so later scaler changes do not
		// reach them.
		width = scaler.getScaledX(sprite.getFrameWidth(), scaleMode);
		height = scaler.getScaledY(sprite.getFrameHeight(), scaleMode);
		float[] spans=sprite.computeSpan(scaleMode);
		vertexFloats.put(spans);
		vertexFloats.position(0);
	}
	
	public float getHeight() { return height; }

	public void draw(GL10 gl){
		// SpriteSheet.loadTextures marks sprites unloaded on each new surface, so load is
		// requested before the id is bound.
		sprite.loadTexture(gl);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, sprite.getTextureId());
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBytes);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBytes);
		gl.glDrawElements(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_SHORT, indexBuffer);
	}
	
	public float getWidth() {
		return width;
	}
}
