package com.game.render;

/**
 * Data shared by every frame parsed from one plist.
 */
public class PlistSheet
{
	public String fileName;
	public int originX;
	public int originY;
	public int width;
	public int height;
}
