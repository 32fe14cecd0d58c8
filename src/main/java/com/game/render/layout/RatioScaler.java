/*
 * Converts design-space sizes to screen sizes. The per-axis factors map design width to the
 * screen's long side and design height to its short side, and the uniform factor is the smaller of
 * the two. Every factor stays 0 until setDesignSize runs.
 */
package com.game.render.layout;

import com.game.layout.ScreenSize;

public class RatioScaler {
	
	public static RatioScaler instance =new RatioScaler();

	/** x direction scale */
	private float scaleX;
	/** y direction scale */
	private float scaleY;

	private float scale;

	private float designWidth;
	private float designHeight;

	private boolean ready;

	public float scaleUniform(float value) {
		return scale * value;
	}
	
	/**
	 * 通用拉伸使用最小拉伸
	 */
	public void updateScale() {
		if(ready){
			// For example, design 800x480 on a 1280x720 screen gives scaleX 1.6, scaleY 1.5 and
			// scale 1.5.
			scaleX = ScreenSize.current.getLongSide() / designWidth;
			scaleY = ScreenSize.current.getShortSide() / designHeight;
			scale=Math.min(scaleX,scaleY);
		}
	}
	
	public void setDesignSize(float width, float height) {
		this.designWidth = width;
		this.designHeight = height;
		ready=true;
		updateScale();
	}

	public float scaleWidth(float value) {

		return scaleX * value;
	}
	public float scaleHeight(float value) {

		return scaleY * value;
	}



}
