/*
 * Robolectric tests of the GL rendering layer, run against a FakeGL wrapped in a recording proxy,
 * covering sprite loading, wrapped text labels, screen scalers, digit strips and aligned animation
 * frames. setUp builds a fresh GameView on a GameImageTable before each test. Each test sets the
 * screen size itself through onSurfaceChanged before it measures anything. HalfEmPaint supplies
 * the glyph widths, which makes wrapping predictable.
 */
package com.game.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Paint;

import com.game.app.DeviceSupport;
import com.game.render.layout.RatioScaler;
import com.game.render.layout.ScaleMode;
import com.game.render.layout.ScreenScaler;
import com.game.stub.FakeGL;
import com.game.zdefense.GameImageTable;
import com.game.text.Anchor;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowPaint;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = EngineTest.HalfEmPaint.class)
public class EngineTest {
	/** Robolectric's legacy graphics measure every glyph as 0 wide; here each is half the text size (10 at 20). */
	@Implements(Paint.class)
	public static class HalfEmPaint extends ShadowPaint {
		@RealObject Paint paint;

		@Implementation
		protected int getTextWidths(String text, float[] widths) {
			for (int i = 0; i < text.length(); i++) widths[i] = paint.getTextSize() / 2;
			return text.length();
		}
	}

	private static final int DIGITS = 381, BUTTON = 310; // buy_money.png (digit strip), cover_btn_more.png
	private GameView view;
	private SpriteSheet sheet;
	/**
	 * Each entry is a GL method name followed by its second argument: the texture id for
	 * glBindTexture and the index count for glDrawElements, so "glDrawElements 6" is one quad of
	 * two triangles.
	 */
	private final List<String> calls = new ArrayList<>();
	private GL10 gl;

	@Before
	public void setUp() throws Exception {
		// DeviceSupport keeps a static initialized flag; setting it back to false means
		// checkDevice sees an uninitialized DeviceSupport in every test.
		Field init = DeviceSupport.class.getDeclaredField("initialized");
		init.setAccessible(true);
		init.setBoolean(null, false);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		assertTrue(DeviceSupport.checkDevice(activity));
		sheet = new GameImageTable();
		view = new GameView(activity);
		view.attach(null, sheet);
		GL10 fake = FakeGL.create();
		// Every call still reaches the fake, so the proxy only records and never changes a GL
		// result.
		gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, (p, m, a) -> {
			if (m.getName().equals("glBindTexture") || m.getName().equals("glDrawElements")) calls.add(m.getName() + " " + a[1]);
			return m.invoke(fake, a);
		});
	}

	@Test
	public void spriteLoadsItsAssetFromItsGroupFolderAndDrawsWithTheSheetsTextureName() {
		// The surface must be created before the button's texture id is compared with the sheet's
		// textureIds entry.
		view.onSurfaceCreated(gl, null);
		TextureSprite button = (TextureSprite) sheet.getSprite(BUTTON);
		assertEquals(sheet.textureIds[BUTTON], button.getTextureId());
		new ImageSprite(sheet, BUTTON).draw(gl); // decodes drawable480_800/cover/cover_btn_more.png
		assertTrue(button.loaded);
		// The recorded order is two binds of the button's texture, followed by one six-index draw.
		assertEquals(Arrays.asList("glBindTexture " + button.getTextureId(), "glBindTexture " + button.getTextureId(),
				"glDrawElements 6"), calls);
	}

	@Test
	public void textLabelWrapsAtItsWidthWithTheNormalTypeface() throws Exception {
		// At 800x480 the screen matches the design size, so the 100-wide label is scaled by 1.
		view.onSurfaceChanged(gl, 800, 480);
		GLTextLabel.loadFont("normal.ttf");
		GLTextLabel label = new GLTextLabel(100, 64, ScaleMode.FitScreen).setText("abc abc abc abc abc");
		Field lines = GLTextLabel.class.getDeclaredField("lines");
		lines.setAccessible(true);
		StringBuilder rows = new StringBuilder();
		for (Object line : (List<?>) lines.get(label)) {
			rows.append(((TextLabel) line).row).append(':').append(((TextLabel) line).getText()).append('|');
		}
		// With HalfEmPaint, the rows show that a row holds ten glyphs, spaces included, but not
		// eleven, so "abc abc abc" (11) breaks after the second word; each line's row is its index
		// as a float.
		assertEquals("0.0:abc abc|1.0:abc abc|2.0:abc|", rows.toString());
		// a word too wide for a row after the first wrap breaks where the row is full
		label = new GLTextLabel(100, 64, ScaleMode.FitScreen).setText("abc abcdefghijkl");
		rows.setLength(0);
		for (Object line : (List<?>) lines.get(label)) rows.append(((TextLabel) line).getText()).append('|');
		// "abcdefghijkl" is 12 glyphs: ten fill the row, and the remaining kl start the next one.
		assertEquals("abc|abcdefghij|kl|", rows.toString());
		label.draw(gl);
		// Drawing the label issues at least one six-index draw, a single textured quad.
		assertTrue(calls.contains("glDrawElements 6"));
	}

	@Test
	public void scalersGiveFactorsOfThe800x480DesignOnA1280x720Screen() {
		view.onSurfaceChanged(gl, 1280, 720);
		// The factors are 1280 / 800 = 1.6 across and 720 / 480 = 1.5 down: FitScreen scales each
		// axis by its own factor, while KeepRatio uses the smaller 1.5 for both.
		assertEquals(160f, ScreenScaler.instance.getScaledX(100, ScaleMode.FitScreen), 1e-3);
		assertEquals(150f, ScreenScaler.instance.getScaledY(100, ScaleMode.FitScreen), 1e-3);
		assertEquals(150f, ScreenScaler.instance.getScaledX(100, ScaleMode.KeepRatio), 1e-3);
		// RatioScaler gives the same numbers: width by 1.6, height by 1.5, and uniform by the
		// smaller 1.5.
		assertEquals(160f, RatioScaler.instance.scaleWidth(100), 1e-3);
		assertEquals(150f, RatioScaler.instance.scaleHeight(100), 1e-3);
		assertEquals(150f, RatioScaler.instance.scaleUniform(100), 1e-3);
	}

	@Test
	public void tileStripLaysOutTheDigitsWithLeadingZeros() {
		view.onSurfaceChanged(gl, 800, 480);
		TileStrip strip = new TileStrip(sheet, DIGITS, 6, 3);
		strip.setNumber(7);
		// 7 fills three tiles with leading zeros while 1205 takes four, so a longer number grows
		// the strip past three tiles.
		assertEquals("0 0 7", firstUs(strip, 3));
		strip.setNumber(1205);
		assertEquals("1 2 0 5", firstUs(strip, 4));
		// each digit is 24 of the 240 pixels, placed edge to edge
		assertEquals(72f, strip.vertexFloats.get(3 * 12 + 0), 1e-3);
		strip.draw(gl);
		// Four tiles of six indices each give the 24 in a single draw call.
		assertTrue(calls.contains("glDrawElements 24"));
	}

	@Test
	public void alignedAnimationCentresNarrowerFramesAcrossAndSetsThemOnTheBase() {
		view.onSurfaceChanged(gl, 800, 480);
		AlignedAnimation anim = new AlignedAnimation(sheet, new int[] {DIGITS, BUTTON}, ScaleMode.KeepRatio, Anchor.CENTER, Anchor.CENTER);
		// The widest frame sets the box: the 240-wide digit strip against the 125-wide button.
		assertEquals(240f, anim.getMaxWidth(), 1e-3);
		// the 125x50 button within the 240x50 box: x from (240-125)/2, y from 0 up to 50
		assertEquals(57.5f, anim.vertexFloats[1].get(0), 1e-3);
		assertEquals(50f, anim.vertexFloats[1].get(1), 1e-3);
		assertEquals(0f, anim.vertexFloats[1].get(4), 1e-3);
		// on a 1280x720 screen the 33-high strip is pushed up by the 50-33 difference, scaled by the vertical 1.5
		view.onSurfaceChanged(gl, 1280, 720);
		anim = new AlignedAnimation(sheet, new int[] {DIGITS, BUTTON}, ScaleMode.FitScreen, Anchor.CENTER, Anchor.Bottom);
		// The same index 4 now puts the strip's lower edge at 25.5 instead of 0.
		assertEquals(25.5f, anim.vertexFloats[0].get(4), 1e-3);
	}

	@Test
	public void aSheetWithAMissingImageLoadsAndReleasesTheRest() {
		// The button is the sheet's only sprite; the null before it in the array stands for the
		// missing image.
		TextureSprite button = new TextureSprite(1, 0, "cover_btn_more.png", 125, 50, 128, 64);
		// The instance initializer runs selectSprites during construction, so the sheet has its
		// sprites before attach.
		SpriteSheet holey = new SpriteSheet() {{ selectSprites(null, null, new Renderable[] {null, button}, null, null, null); }};
		view.attach(null, holey);
		view.onSurfaceCreated(gl, null);
		// One loadStep must load the button even though the slot before it is null, and
		// releaseTextures must then pass over that null without throwing.
		holey.loadStep(gl);
		assertTrue(button.loaded);
		holey.releaseTextures(gl);
	}

	private static String firstUs(TileStrip strip, int tiles) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < tiles; i++) {
			// Each tile has 8 texture floats (four corners of u, v); the first u times 256,
			// divided by the 24-pixel digit width, gives back the digit, e.g. u = 72 / 256 reads
			// as 3.
			sb.append(i == 0 ? "" : " ").append(Math.round(strip.texCoordFloats.get(i * 8) * 256 / 24));
		}
		return sb.toString();
	}
}
