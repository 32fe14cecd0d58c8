/*
 * Draws an animation as one quad per frame. Each smaller frame is placed inside the largest
 * frame's box by its horizontal and vertical anchors, so all frames share one aligned footprint.
 * buildBuffers runs at construction and adds per-frame vertex buffers after the parent's
 * texture-coordinate buffers. draw binds the buffers of frameIndex and uses the shared
 * two-triangle index buffer.
 */
package com.game.render;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import com.game.render.layout.ScaleMode;
import com.game.render.layout.ScreenScaler;
import com.game.text.Anchor;

public class AlignedAnimation extends AnimatedSprite {
	protected FloatBuffer[] vertexFloats;//使用前必须set好数据
	protected ByteBuffer[] vertexBytes;//使用前必须set好数据
	
	
	private ScaleMode scaleMode;
	private Anchor horizontalAnchor;
	private Anchor verticalAnchor;
	
	public AlignedAnimation(SpriteSheet sheet, int[] indexes, ScaleMode scaleMode, Anchor horizontalAnchor,Anchor verticalAnchor) {
		super(sheet, indexes);
		this.scaleMode = scaleMode;
		this.horizontalAnchor = horizontalAnchor;
		this.verticalAnchor = verticalAnchor;
		buildBuffers();
	}
	
	/**
	 * Unlike getMaxHeight, this returns the scaled height of the current frame only.
	 */
	@Override
	public float getHeight() {
		Renderable frame = frames[frameIndex];
		return ScreenScaler.instance.getScaledY(frame.getFrameHeight(), scaleMode);
	}

	public void draw(GL10 gl){
		int i = frameIndex;
		frames[i].loadTexture(gl);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, frames[i].getTextureId());
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBytes[i]);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBytes[i]);
		gl.glDrawElements(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_SHORT, indexBuffer);
	}
	
	@Override
	public float getWidth() {
		Renderable frame = frames[frameIndex];
		return ScreenScaler.instance.getScaledX(frame.getFrameWidth(), scaleMode);
	}

	@Override
	protected void buildBuffers() {
		super.buildBuffers();
		int length=frames.length;
		// The first pass finds the largest frame width and height in unscaled frame units, and the
		// offsets below are measured against them.
		for(int i=0;i<length;i++){
			Renderable f=frames[i];
			if(maxHeight<f.getFrameHeight()) maxHeight=f.getFrameHeight();
			if(maxWidth<f.getFrameWidth()) maxWidth=f.getFrameWidth();
		}
		vertexFloats=new FloatBuffer[length];
		vertexBytes=new ByteBuffer[length];
		
		ScreenScaler scaler=ScreenScaler.instance;
		for(int i=0;i<frames.length;i++){
			vertexBytes[i]=BufferUtil.allocateBytes(4*3*4);
			vertexFloats[i]=BufferUtil.asFloats(vertexBytes[i]);
			float x0, y0; {
				Renderable frame = frames[i];
				//按锚点的序号决定对齐方式，其余情况居中
				switch(horizontalAnchor.ordinal()){
					case 1:
						x0 = 0.0f;
						break;
					// Example: maxWidth 100 and frame width 60 give an unscaled offset of 40 for
					// ordinal 2 and 20 in the default case, before scaling.
					case 2:
						x0 = scaler.getScaledX(maxWidth-frame.getFrameWidth(), scaleMode);
						break;
					default:
						x0 = scaler.getScaledX((maxWidth-frame.getFrameWidth())/2.0f, scaleMode);
						break;
				}
				// Ordinal 3 uses the full height difference, ordinal 4 uses zero, and any other
				// ordinal uses half of it.
				switch (verticalAnchor.ordinal()) {
					case 3:
						y0 = scaler.getScaledY(maxHeight-frame.getFrameHeight(), scaleMode);
						break;
					case 4:
						y0 = 0.0f;
						break;
					default:
						y0 = scaler.getScaledY((maxHeight-frame.getFrameHeight())/2.0f, scaleMode);
						break;
				}
				// layoutVertices places the frame's quad at that offset, and position(0) rewinds
				// the buffer so GL reads from the first float.
				float[] spans=frame.layoutVertices(x0,y0, scaleMode);
				vertexFloats[i].put(spans);
				vertexFloats[i].position(0);
			}
		}
		// These are converted to scaled units only after every offset is computed, so getMaxWidth
		// and getMaxHeight report screen-scaled sizes.
		maxWidth=scaler.getScaledX(maxWidth, scaleMode);
		maxHeight=scaler.getScaledY(maxHeight, scaleMode);

	}
}
