/*
 * Holds an animation's frames, taken from a sprite sheet by index. buildBuffers makes the
 * per-frame texture-coordinate buffers; subclasses call it, because the constructor only collects
 * frames.
 */
package com.game.render;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

public abstract class AnimatedSprite extends QuadBase {
	protected Renderable[] frames;
	protected ByteBuffer[] texCoordBytes = null;//使用前必须set好数据
	protected FloatBuffer[] texCoordFloats = null;//使用前必须set好数据
	protected int frameIndex;
	protected float maxWidth;
	protected float maxHeight;

	public AnimatedSprite(SpriteSheet sheet, int[] indexes) {
		frames = new Renderable[indexes.length];
		for(int i = 0; i < indexes.length; i++) {
			frames[i] = sheet.getSprite(indexes[i]);
		}
	}

	public float getHeight() { return maxHeight; }

	public float getWidth() {return maxWidth;}

	public void setFrame(int i) {
		// Negative input resets to frame 0 and other values wrap, so with 5 frames setFrame(7)
		// selects frame 2.
		if(i < 0) frameIndex = 0; else {
			frameIndex = i % frames.length;
		}
	}

	public float getMaxHeight() {return maxHeight;}

	public float getMaxWidth() {return maxWidth;}

	protected void buildBuffers() {
		texCoordFloats=new FloatBuffer[frames.length];
		texCoordBytes=new ByteBuffer[frames.length];
		
		for(int i=0;i<frames.length;i++){
			Renderable f=frames[i];
			// 4 vertices times 2 floats times 4 bytes gives 32 bytes per frame.
			texCoordBytes[i]=BufferUtil.allocateBytes(4*2*4);
			texCoordFloats[i]=BufferUtil.asFloats(texCoordBytes[i]);
			float[] uvs=f.buildUvs();
			texCoordFloats[i].put(uvs);
			texCoordFloats[i].position(0);
		}
	}
}
