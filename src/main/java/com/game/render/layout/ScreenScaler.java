/*
 * Computes the same design-to-screen factors as RatioScaler, but each call picks its factor by
 * mode. FitScreen uses that axis's own factor, and any other mode, including null, uses the
 * smaller factor. Every factor is 0 until setDesignSize runs.
 */
package com.game.render.layout;

import com.game.layout.ScreenSize;

public class ScreenScaler {
	
	public static ScreenScaler instance =new ScreenScaler();

	/** x direction scale */
	private float scaleX;
	/** y direction scale */
	private float scaleY;

	private float scale;

	private float designWidth;
	private float designHeight;

	private boolean ready;

	public float getScaledX(float value,ScaleMode scaleMode) {
		// For example, with factors 1.6 and 1.5, an x value of 10 gives 16 in FitScreen and 15 in
		// KeepRatio.
		if(scaleMode==ScaleMode.FitScreen){
			return scaleX * value;
		}
		return scale * value;
	}
	
	/**
	 * 通用拉伸使用最小拉伸
	 */
	public void updateScale() {
		if(ready){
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

	public float getScaledY(float value,ScaleMode scaleMode) {
		if(scaleMode==ScaleMode.FitScreen){
			return scaleY * value;
		}
		return scale * value;
	}





}
