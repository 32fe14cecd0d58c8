/*
 * Plain holder with public fields and no behaviour; each SpriteFrame points to one through its
 * sheet field.
 */
package com.game.render;

/**
 * Data shared by every frame parsed from one plist.
 */
public class PlistSheet
{
	public String fileName;
	public int group;
	public int folder;
	public int width;
	public int height;
}
