/*
 * Plain public-field record with no behaviour; sheet links it to the PlistSheet whose file and
 * size it shares with sibling frames.
 */
package com.game.render;

/**
 * One frame of a plist sprite sheet: its place in the sheet and its trimmed offset and original size.
 */
public class SpriteFrame
{
	public PlistSheet sheet;
	public String name;
	public int x;
	public int y;
	public int width;
	public int height;
	public float offsetX;
	public float offsetY;
	public int originalWidth;
	public int originalHeight;
}
