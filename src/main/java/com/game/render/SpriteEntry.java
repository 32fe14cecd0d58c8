package com.game.render;

/**
 * Plain holder for one plist to load: its folder and group, the plist file and the texture path.
 */
public class SpriteEntry
{
	public int folder;
	public int group;
	public String plistName;
	public String texturePath;
}
