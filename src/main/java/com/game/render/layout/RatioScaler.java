package com.game.render.layout;

import com.game.layout.ScreenSize;

/**
 * Same factors as ScreenScaler. Here the method name, not a ScaleMode, chooses between uniform and
 * per-axis scaling.
 */
public class RatioScaler {
	
	public static RatioScaler instance =new RatioScaler();

	/** x direction scale */
	private float scaleX;
	/** y direction scale */
	private float scaleY;

	private float scale;

	private float designWidth2;
	private float designHeight2;

	private boolean ready2;

	/**
	 * Uniform factor, shared by both axes.
	 */
	public float getScaledX(float value) {
		return scale * value;
	}
	
	/**
	 * 通用拉伸使用最小拉伸
	 */
	public void updateScale() {
		if(ready2){
			scaleX = ScreenSize.current.getLongSide() / designWidth2;
			scaleY = ScreenSize.current.getShortSide() / designHeight2;
			scale=Math.min(scaleX,scaleY);
		}
	}
	
	public void setDesignSize(float width, float height) {
		this.designWidth2 = width;
		this.designHeight2 = height;
		ready2=true;
		updateScale();
	}

	/**
	 * Per-axis X factor, which stretches to the screen's long side.
	 */
	public float getScaledX2(float value) {

		return scaleX * value;
	}
	/**
	 * Per-axis Y factor, not the uniform one.
	 */
	public float getScaledY(float value) {

		return scaleY * value;
	}



}
