/*
 * Holds the object that RatioScaler.instance refers to when this class initialises.
 */
package com.game.render.layout;

public  class ScalerHolder{

	public static RatioScaler instance=RatioScaler.instance;
	
}
