/*
 * Chooses which factor ScreenScaler applies: the per-axis factor or the smaller factor.
 */
package com.game.render.layout;

public enum ScaleMode {

	FitScreen, KeepRatio;
}
