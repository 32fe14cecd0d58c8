/*
 * Holds a screen size as a long side and a short side, plus a shared current instance. isSupported
 * sets current, and setSize later resizes it and rescales ScreenScaler and RatioScaler when a side
 * changes. equals ignores orientation by comparing the smaller and the larger sides, so 480x800
 * equals 800x480.
 */
package com.game.layout;

import com.game.render.layout.RatioScaler;
import com.game.render.layout.ScreenScaler;

public class ScreenSize {
	
	public final static ScreenSize SIZE_240_320;
	public final static ScreenSize SIZE_240_400;
	public final static ScreenSize SIZE_480_800;
	public final static ScreenSize SIZE_320_480;
	public final static ScreenSize SIZE_480_854;
	public final static ScreenSize SIZE_600_1024;
	public final static ScreenSize SIZE_800_1200;
	public final static ScreenSize SIZE_240_432;
	public final static ScreenSize[] ALL_SIZES;
	
	static {
		SIZE_240_320 = new ScreenSize(240,320);
		
		SIZE_240_400 = new ScreenSize(240,400);
		
		SIZE_320_480 = new ScreenSize(320,480);
		
		SIZE_480_800 = new ScreenSize(480,800);
		
		SIZE_480_854 = new ScreenSize(480,854);
		
		SIZE_600_1024 = new ScreenSize(600,1024);
		
		SIZE_800_1200 = new ScreenSize(800,1200);
				
		SIZE_240_432 = new ScreenSize(240,432);
		
		ALL_SIZES = new ScreenSize[0];
	}
	private int longSide;
	private int shortSide;
	public static ScreenSize current;
	
	public static boolean isSupported(int side1,int side2,boolean checkExtended) {
		// current is replaced on every call, pass or fail, and GameView and SpriteSheet read that
		// object.
		current=new ScreenSize(side1,side2,checkExtended);
		//列表中的尺寸都必须相同，列表为空时全部支持
		for(int i=0;i<ALL_SIZES.length;i++){
			if(!ALL_SIZES[i].equals(current))return false;
		}
		return true;
	}
	
	private ScreenSize(int side1,int side2){
		this(side1,side2,false);
	}
	
	/**
	 * With extend true the sides are sorted, so (480,800) gives long 800 and short 480. With
	 * extend false, longSide takes the smaller value, and equals still treats it as the same size.
	 */
	private ScreenSize(int side1,int side2,boolean extend){
		if(extend){
			longSide = Math.max(side1, side2);
			shortSide = Math.min(side1, side2);
		}else{
			longSide=Math.min(side1,side2);
			shortSide=Math.max(side1, side2);
		}
	}
	
	public int getShortSide() {
		return shortSide;
	}
	
	/**
	 * Overwrites longSide with w and shortSide with h as given, without sorting; GameView calls it
	 * only when the width exceeds the height.
	 */
	public boolean setSize(int w,int h) {
		boolean changed=false;
		if(longSide!=w){
			longSide=w;changed=true;
		}
		if(shortSide!=h){
			shortSide=h;changed=true;
		}
		if(changed) {
			ScreenScaler.instance.updateScale();
			RatioScaler.instance.updateScale();
		}
		return changed;
	}
	
	
	
	public int getLongSide() {
		return longSide;
	}
	@Override
	public boolean equals(Object o) {
		if(o==this)return true;
		if(!(o instanceof ScreenSize))return false;
		ScreenSize size2=(ScreenSize) o;
		int side1Min=Math.min(longSide, shortSide);
		int side2Min=Math.min(size2.longSide, size2.shortSide);
		int side1Max=Math.max(longSide, shortSide);
		int side2Max=Math.max(size2.longSide, size2.shortSide);
		
		return side1Min==side2Min&&side1Max==side2Max;
	}
}
