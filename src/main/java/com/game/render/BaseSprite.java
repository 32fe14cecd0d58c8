package com.game.render;

import com.game.render.layout.ScaleMode;

public abstract class BaseSprite implements Renderable {
	protected final int height;
	protected final int width;
	protected SpriteSheet sheet;

	public BaseSprite(int texW,int texH) {
		height=texH;
		width=texW;
	}
	
	@Override
	public int getId() {
		// Returns the height passed as texH.
		return height;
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
