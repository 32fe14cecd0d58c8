/*
 * Common part of sprites. It keeps the folder and group given at construction and the sheet
 * attached later, and computeSpan lays the quad out at origin (0,0) through the subclass's
 * layoutVertices.
 */
package com.game.render;

import com.game.render.layout.ScaleMode;

public abstract class BaseSprite implements Renderable {
	protected final int group;
	protected final int folder;
	protected SpriteSheet sheet;

	public BaseSprite(int folder,int group) {
		this.group=group;
		this.folder=folder;
	}
	
	@Override
	public int getGroup() {
		return group;
	}
	
	@Override
	public void attachSheet(SpriteSheet sheet){
		this.sheet=sheet;
	}
	
	@Override
	public float[] computeSpan(ScaleMode mode) {
		return layoutVertices(0.0f,0.0f, mode);
	}
}
