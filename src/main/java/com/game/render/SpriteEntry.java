package com.game.render;

/**
 * Plain holder for a sprite's texture name, path and pixel offset.
 */
public class SpriteEntry
{
	public int offsetY;
	public int offsetX;
	public String textureName;
	public String texturePath;
}
