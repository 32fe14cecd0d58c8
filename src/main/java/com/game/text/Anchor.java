/*
 * Five anchor positions: the four edges and the centre.
 */
package com.game.text;

public enum Anchor {
	
	Left, 
	Right, Top, Bottom, CENTER;
}
