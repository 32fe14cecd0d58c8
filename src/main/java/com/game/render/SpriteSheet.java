/*
 * Holds a sheet's Renderable slots and their GL textures. selectSprites picks a sprite set by
 * screen size, attaches the sheet to each sprite and sets ScreenScaler's design size. On each new
 * surface, loadTextures gives every slot a texture id and marks it unloaded. loadStep then uploads
 * group-0 textures a few milliseconds per frame.
 */
package com.game.render;

import android.content.res.Resources;
import android.util.Log;

import com.game.layout.ScreenSize;
import com.game.render.layout.ScreenScaler;
import com.game.zdefense.GameConfig;

import javax.microedition.khronos.opengles.GL10;

public abstract class SpriteSheet {
	protected Renderable[] sprites;
	private String[] folderNames = new String[] {
								"drawable320_480/",
								"drawable480_800/",
								"drawable800_1200/",
								"plist/"
								};
	private String[] folderSuffixes = GameConfig.resolutionSuffixes;
	protected int[] textureIds = null;
	private boolean loaded = false;
	private int loadIndex = 0;
	private float progress = 0.0f;
	
	public SpriteSheet() {}

	private void applyEntries(SpriteEntry[] entries){
		if(entries!=null){
			for (int i = 0; i < entries.length; i++) {
				SpriteEntry e = entries[i];
				// Each entry's fields go to PlistLoader.instance.loadSheet along with this sheet;
				// a null entries array does nothing.
				PlistLoader.instance.loadSheet(this,e.folder,e.group,e.texturePath,e.plistName);
			}
		}
	}
	
	public Renderable getSprite(int index){return sprites[index];}
	
	/**
	 * folder picks one of the four folderNames and group picks a resolution suffix.
	 */
	public String getFolder(int folder,int group) {
		return folderNames[folder]+folderSuffixes[group]+"/";
	}
	
	public void loadTextures(Resources res, GL10 gl) {
		loaded = false;
		loadIndex = 0;
		textureIds = new int[sprites.length];
		gl.glEnable(GL10.GL_TEXTURE_2D);
		// There is one id per slot, including null slots, so textureIds[i] lines up with
		// sprites[i].
		gl.glGenTextures(sprites.length, textureIds, 0);
		for(int i=0;i<sprites.length;i++){
			Renderable sprite = sprites[i];
			if(sprite == null) continue;
			sprite.setTextureId(textureIds[i]);
			sprite.markUnloaded();
		}
	}

	//每次最多加载约8毫秒，剩下的留到下一帧
	public void loadStep(GL10 gl) {
		if(loaded) {
			return;
		}
		long start = System.currentTimeMillis();
		int i = loadIndex;
		// Time is checked after each load, so the sprite at i is done when the loop breaks, and
		// the next call resumes at i + 1.
		for(; i < sprites.length; i++) {
			Renderable sprite = sprites[i];
			if(sprite != null && sprite.getGroup() == 0)sprite.loadTexture(gl);
			long now = System.currentTimeMillis();
			if(now > 8 + start) {
			break;
			}
		}
		// Stopping at the last index or running past it marks loading as done.
		if(i >= sprites.length - 1) {
			loaded = true;
			loadIndex = sprites.length - 1;
		} else loadIndex = i + 1;
		// Example: 11 sprites give h 5; with loadIndex 4 and progress 0, progress becomes 0.8.
		float h=(sprites.length-1.0f)/2.0f;
		float t=loadIndex/h;
		progress=progress/2.0f+t;
	}
	
	protected void selectSprites(
			Renderable[] sprites320_480,
			SpriteEntry[] entries320_480,
			Renderable[] sprites480_800,
			SpriteEntry[] entries480_800,
			Renderable[] sprites800_1200, 
			SpriteEntry[] entries800_1200){
		int width=480,height=800;
		// Example: 720x1280 has a shorter side of 720, above 480, so the 800_1200 set is used with
		// design size 1200x800 when it is given. 480x854 falls back to 800x480.
		if(Math.min(ScreenSize.current.getLongSide(),ScreenSize.current.getShortSide())>480&&sprites800_1200!=null){
			sprites = sprites800_1200;
			applyEntries(entries800_1200);
			width=1200;
			height = 800;
		}else {
			sprites = sprites480_800;
			applyEntries(entries480_800);
			width=800;
			height = 480;
		}
		for(int i=0;i<sprites.length;i++){
			if(sprites[i]==null){
				Log.d("caiguo","图片找不到:"+i);
			}else
			sprites[i].attachSheet(this);
		}
		ScreenScaler.instance.setDesignSize(width,height);
	}
	/**
	 * Releases every sprite whose getGroup() is non-zero.
	 */
	public void releaseTextures(GL10 gl){
		for (int i = 0; i < sprites.length; i++) {
			if(sprites[i]!=null&&sprites[i].getGroup()!=0){
				sprites[i].releaseTexture(gl);
			}
		}
	}
}
