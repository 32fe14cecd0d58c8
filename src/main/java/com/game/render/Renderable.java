/*
 * Contract for a drawable that owns a GL texture id: it loads and releases the texture, reports
 * its frame size, attaches to a SpriteSheet, and supplies vertex and UV arrays laid out for a
 * given origin and ScaleMode.
 */
package com.game.render;

import javax.microedition.khronos.opengles.GL10;

import com.game.render.layout.ScaleMode;

public interface Renderable 
{
	public abstract int getGroup();
	public abstract void setTextureId(int textureId);
	public abstract float []layoutVertices(float originX, float originY, ScaleMode mode);
	public abstract void loadTexture(GL10 gl) ;
	public abstract int getTextureId();
	public abstract float []buildUvs();
	public abstract int getFrameWidth();
	public abstract float[] computeSpan(ScaleMode mode);
	public abstract void releaseTexture(GL10 gl);
	public abstract int getFrameHeight();
	public abstract void markUnloaded();
	public abstract void attachSheet(SpriteSheet sheet);

}
