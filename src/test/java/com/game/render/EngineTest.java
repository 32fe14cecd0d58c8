package com.game.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.game.app.DeviceSupport;
import com.game.layout.ScreenSize;
import com.game.render.layout.RatioScaler;
import com.game.render.layout.ScaleMode;
import com.game.render.layout.ScreenScaler;
import com.game.stub.FakeGL;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EngineTest {
	private static final int DIGITS = 0, BUTTON = 1;
	private SpriteSheet sheet;
	private final List<String> calls = new ArrayList<>();
	private GL10 gl;

	@Before
	public void setUp() throws Exception {
		Field init = DeviceSupport.class.getDeclaredField("initialized");
		init.setAccessible(true);
		init.setBoolean(null, false);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		assertTrue(DeviceSupport.checkDevice(activity));
		// Two entries of GameImageTable: a number strip of the buy screen (group 4) and a cover button (group 0).
		sheet = new SpriteSheet() {{
			selectSprites(null, null, new Renderable[] {
					new TextureSprite(1, 4, "buy_money.png", 240, 33, 256, 64, 10),
					new TextureSprite(1, 0, "more.png", 105, 52, 128, 64)}, null, null, null);
		}};
		GL10 fake = FakeGL.create();
		gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, (p, m, a) -> {
			if (m.getName().equals("glBindTexture") || m.getName().equals("glDrawElements")) calls.add(m.getName() + " " + a[1]);
			return m.invoke(fake, a);
		});
	}

	@Test
	public void scalersGiveFactorsOfThe800x480DesignOnA1280x720Screen() {
		ScreenSize.current.setSize(1280, 720); // as GameView.onSurfaceChanged does
		assertEquals(160f, ScreenScaler.instance.getScaledX(100, ScaleMode.FitScreen), 1e-3);
		assertEquals(150f, ScreenScaler.instance.getScaledY(100, ScaleMode.FitScreen), 1e-3);
		assertEquals(150f, ScreenScaler.instance.getScaledX(100, ScaleMode.KeepRatio), 1e-3);
		assertEquals(160f, RatioScaler.instance.getScaledX2(100), 1e-3);
		assertEquals(150f, RatioScaler.instance.getScaledY(100), 1e-3);
		assertEquals(150f, RatioScaler.instance.getScaledX(100), 1e-3);
	}

	@Test
	public void tileStripLaysOutTheDigitsWithLeadingZeros() {
		ScreenSize.current.setSize(800, 480);
		TileStrip strip = new TileStrip(sheet, DIGITS, 6, 3);
		strip.setNumber(7);
		assertEquals("0 0 7", firstUs(strip, 3));
		strip.setNumber(1205);
		assertEquals("1 2 0 5", firstUs(strip, 4));
		// each digit is 24 of the 240 pixels, placed edge to edge
		assertEquals(72f, strip.vertexFloats.get(3 * 12 + 0), 1e-3);
	}

	private static String firstUs(TileStrip strip, int tiles) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < tiles; i++) {
			sb.append(i == 0 ? "" : " ").append(Math.round(strip.texCoordFloats.get(i * 8) * 256 / 24));
		}
		return sb.toString();
	}
}
