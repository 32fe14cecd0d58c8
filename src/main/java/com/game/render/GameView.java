/*
 * OpenGL surface that is also its own renderer. start installs it and draws continuously; each
 * frame clears, sets a pixel-unit orthographic projection, draws the Scene, and can stream sheet
 * textures. A new surface sets GL state and re-registers the sheet's textures. Landscape size
 * changes update ScreenSize.current. start must come before the surface exists, since both
 * callbacks use scene and sheet.
 */
package com.game.render;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.game.layout.ScreenSize;
import com.game.zdefense.GameActivity;
import com.game.zdefense.GameConfig;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GameView extends GLSurfaceView implements GLSurfaceView.Renderer {

	private Scene scene;
	private float viewWidth;
	private float viewHeight;
	public static boolean streamTextures = false;
	private SpriteSheet sheet;

	public GameView(Context ctx) {
		super(ctx);
	}

	public void start(Scene scene, SpriteSheet sheet) {
		this.scene = scene;
		this.sheet = sheet;
		setRenderer(this);
		setRenderMode(RENDERMODE_CONTINUOUSLY);
	}

	/**
	 * Swaps scene and sheet without calling setRenderer again, which GLSurfaceView allows only
	 * once.
	 */
	public void attach(Scene scene, SpriteSheet sheet) {
		this.scene = scene;
		this.sheet = sheet;
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		//设置深度清除值，再清除颜色和深度缓冲
		gl.glClearDepthf(1.0f);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

		//定义以下代码的矩阵模式为GL10.GL_PROJECTION
		gl.glMatrixMode(GL10.GL_PROJECTION);
		//重置当前矩阵。
		gl.glLoadIdentity();
		//定义以下代码的矩阵模式为GL10.GL_MODELVIEW
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		//重置当前的模型观察矩阵。
		gl.glLoadIdentity();
		// Applied to the identity modelview, this maps x 0..viewWidth and y 0..viewHeight to the
		// screen, so vertices are in pixels with y pointing up from the bottom-left corner.
		gl.glOrthof(0.0f, viewWidth, 0.0f, viewHeight, -1.0f, 1.0f);
		
		scene.draw(gl);
		
		if (streamTextures) {
			// Runs after the scene is drawn, so textures stream in a few milliseconds per frame
			// while streamTextures is set.
			sheet.loadStep(gl);
		}
	}
	
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		viewWidth = width;
		viewHeight = height;
		gl.glViewport(0, 0, width, height);
		// Only landscape sizes reach ScreenSize, with width as the long side and height as the
		// short side. The callback also needs setSize to report a change.
		if(width > height) {
			if(ScreenSize.current.setSize(width, height) && GameConfig.resizeCallbackEnabled) {
				GameActivity.onScreenChanged();
			}
		}
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		//设置深度清除值
		gl.glClearDepthf(1.0f);
		//禁止深度测试
		gl.glDisable(GL10.GL_DEPTH_TEST);
		//启用混合
		gl.glEnable(GL10.GL_BLEND);
		//设置混合函数
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		//通过一个特殊的值改变glDepth函数，控制“通过/不通过”测试，在本例中，只画比剩下的更接近观察者的对象。
		gl.glDepthFunc(GL10.GL_LEQUAL);
		//着色模型
		gl.glShadeModel(GL10.GL_SMOOTH);

		gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);

		//请求更好的透视修正
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);

		gl.glEnable(GL10.GL_POLYGON_SMOOTH_HINT);

		gl.glHint(GL10.GL_POLYGON_SMOOTH_HINT, GL10.GL_NICEST);

		gl.glEnable(GL10.GL_TEXTURE_2D);

		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		// A new surface means a new GL context, so texture ids are generated again and sprites are
		// marked unloaded; GLTextLabel textures are invalidated for the same reason.
		sheet.loadTextures(getResources(), gl);
		GLTextLabel.invalidateAll();
	}
	
}
