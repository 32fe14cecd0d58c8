/*
 * Renders text into an ARGB bitmap whose sides are rounded up to powers of two, uploads it as a GL
 * texture and draws it as one textured quad. setText measures each character with the label's
 * Paint and breaks the text into row-tagged records. The first draw after a change runs
 * layoutText, which sums each row's widths, aligns the row and draws it onto the bitmap;
 * uploadTexture then sends the bitmap to GL. Paint settings must be made before setText, because
 * widths and line height are measured at that point. All labels share the id counter, the registry
 * used by invalidateAll and the typeface set by loadFont.
 */
package com.game.render;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import com.game.app.DeviceSupport;
import com.game.render.layout.ScaleMode;
import com.game.render.layout.ScreenScaler;
import com.game.text.Anchor;
import com.game.zdefense.enemy.Actor;

/**
 * Draws wrapped text onto a power-of-two bitmap, uploads it as a GL texture and renders it as one
 * quad translated to originX/originY.
 */
public class GLTextLabel extends QuadBase
{

	/**
	 * Source of texture ids. It is never decremented, so ids are not reused after a label goes
	 * away.
	 */
	private static int instanceCount = 0;
	/**
	 * Every constructed label is added here and never removed, so invalidateAll reaches all of
	 * them and they all stay reachable.
	 */
	private static ArrayList allLabels = new ArrayList();
	/**
	 * Set by loadFont and null until then.
	 */
	private static Typeface sharedTypeface = null;
	protected FloatBuffer scratchFloats;
	
	protected ByteBuffer scratchBytes;
	
	protected FloatBuffer texCoordFloats;
	
	protected ByteBuffer texCoordBytes;

	
	protected FloatBuffer scratchFloats2;
	
	protected ByteBuffer scratchBytes2;
	
	protected FloatBuffer vertexFloats;
	
	protected ByteBuffer vertexBytes;

	
	/**
	 * Filled from the scaled origin and size by the four-argument constructor. A label built
	 * directly with the ScaleMode constructor leaves it all zero.
	 */
	private RectF bounds             = new RectF();
	/**
	 * Only CENTER and Right shift a row. Any other value, including null, starts rows at x 0.
	 */
	private Anchor alignment;
	private byte[] textureData;
	private int    textureId;
	private Paint  paint;
	/**
	 * Width in bitmap pixels that text wraps to and aligns within. It is never larger than
	 * textureWidth.
	 */
	private int    logicalWidth;
	private int    logicalHeight;
	private int    textureWidth;
	private int    textureHeight;
	private Bitmap pageBitmap;
	/**
	 * setText reads this as the width already used on the current row, and layoutText reuses it as
	 * the drawing pen's x position.
	 */
	private float   cursorX;
	/**
	 * Baseline of the row that layoutText drew last.
	 */
	private float   cursorY;
	private Bitmap canvasBitmap;
	private ScaleMode fitMode;
	private float scaledWidth;
	private float scaledHeight;
	/**
	 * False until the first upload, and again after invalidate or clearLines. While false, draw
	 * rebuilds the bitmap before binding.
	 */
	private boolean uploaded;
	/**
	 * 0, as set by resetStyle, draws every row. A positive value caps the rows drawn, not the
	 * records stored.
	 */
	private int maxLines;
	/**
	 * Number of valid records at the front of lines. Records beyond it are kept for reuse.
	 */
	private int lineCount;
	private ArrayList lines;
	/**
	 * Pixels added to each row's height when setText computes lineHeight.
	 */
	private int extraSpacing;
	private int lineHeight;
	/**
	 * Row that setText is filling. layoutText draws rows 0 through this one.
	 */
	private int lineIndex;
	private float originX = 0;
	private float originY = 0;
	/**
	 * When true, layoutText draws textureData instead of the line records. It starts false.
	 */
	private boolean useBitmap;

	public GLTextLabel(int width, int height)
	{
		// Same as passing a zero origin
		this(width, height, 0, 0);
	}
	
	public GLTextLabel(int width, int height, int originX, int originY)
	{
		// The chained constructor sets the origin to 0, so the scaled origin must be assigned
		// after this call.
		this(width, height, ScaleMode.FitScreen);
		this.originX = Actor.scaleWidth(originX);
		this.originY = Actor.scaleUniform(originY);
		
		// Bounds use the same scaling calls as the origin, so they cover the translated quad.
		bounds.left = this.originX;
		bounds.right = this.originX + Actor.scaleWidth(width);
		bounds.top = this.originY;
		bounds.bottom = this.originY + Actor.scaleUniform(height);
	}

	// Allocates the label buffers, sets default paint attributes, and registers
	// the instance so every live label can be invalidated later
	public GLTextLabel(int logicalWidth, int logicalHeight, ScaleMode fitMode)
	{
		this.originX = 0;
		this.originY = 0;
		// Created here because resetStyle, called below, configures this Paint.
		paint = new Paint();
		lineCount = 0;
		lines = new ArrayList();
		this.scratchFloats = null;
		this.scratchBytes = null;
		this.texCoordFloats = null;
		this.texCoordBytes = null;
		this.scratchFloats2 = null;
		this.scratchBytes2 = null;
		this.vertexFloats = null;
		this.vertexBytes = null;
		useBitmap = false;

		
		this.logicalWidth = logicalWidth;
		this.logicalHeight = logicalHeight;
		this.fitMode = fitMode;
		
		// Rounds up to a power of two starting at 2. For example, logical 300x50 gives a 512x64
		// texture, and a logical size of 0 or 1 gives 2.
		textureWidth = 2;
		while (textureWidth < logicalWidth)
			textureWidth *= 2;

		textureHeight = 2;
		while (textureHeight < logicalHeight)
			textureHeight *= 2;
		
		// The bitmap has the texture size, while text only fills the top-left logical region that
		// the UVs cover.
		canvasBitmap = Bitmap.createBitmap(textureWidth, textureHeight, Bitmap.Config.ARGB_8888);

		// The first label gets id 0, which is bound as 10000.
		textureId = instanceCount;
		instanceCount++;
		
		// resetStyle clears the typeface, so the shared typeface has to be applied after it.
		resetStyle();
		// Must follow the size and fitMode assignments above, because the UVs and the scaled quad
		// size are computed from them.
		initBuffers();
		allLabels.add(this);

		// Only labels created after loadFont get the shared typeface; existing labels keep their
		// paint.
		if (sharedTypeface != null)
			paint.setTypeface(sharedTypeface);
	}

	// Marks every live label so it re-uploads its texture on the next draw
	public static void invalidateAll()
	{
		// This only clears the uploaded flag; each label rebuilds on its next draw call.
		for (int i = 0; i < allLabels.size(); i++)
			((GLTextLabel) allLabels.get(i)).invalidate();
	}

	// Loads a typeface asset that labels created afterwards will use
	public static void loadFont(String assetPath)
	{
		sharedTypeface = Typeface.createFromAsset(DeviceSupport.getAssets(), assetPath);
	}

	/**
	 * Records below lines.size() are overwritten rather than reallocated, so clearLines can reset
	 * lineCount without freeing them.
	 */
	private void addLine(String text, float width, float height, int row)
	{
		// Allocates a new line record if needed or updates an existing cache
		// slot, storing metrics so the layout pass can align it later
		if (lines.size() > lineCount)
		{
			((TextLabel) lines.get(lineCount)).setText(paint, text, width, height, row);
		}
		else
		{
			// A record is appended only when every cached one is in use, so lines never shrinks.
			lines.add(new TextLabel(paint, text, width, height, row));
		}
		
		lineCount++;
	}

	private void uploadTexture(GL10 gl)
	{
		// Binds the synthetic texture identifier, sets linear filtering, and
		// uploads the current canvas bitmap to OpenGL
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId + 10000);
		// Linear filtering is used for both minify and magnify. Only level 0 is uploaded, so the
		// min filter must stay a non-mipmap mode.
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

		// Uploads level 0 using the format GLUtils derives from the bitmap. This needs a current
		// GL context on the calling thread.
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, canvasBitmap, 0);
		// Set after the upload so later draws reuse the texture until something clears it.
		uploaded = true;

	}

	private void decodeBitmap()
	{
		// Draws the encoded image data held by the label onto the backing bitmap
		canvasBitmap.eraseColor(0);
		Canvas canvas = new Canvas(canvasBitmap);

		// textureData must hold a decodable image, because the result is drawn without a null
		// check.
		pageBitmap = BitmapFactory.decodeByteArray(textureData, 0, textureData.length);
		canvas.drawBitmap(pageBitmap, 0, 0, null);
		// The pixels are already copied onto canvasBitmap, so the decoded page is freed at once.
		pageBitmap.recycle();


	}

	private void layoutText()
	{

		if (!useBitmap)
		{
			// Walks the line cache, computing baseline positions and widths so
			// glyphs are
			// drawn onto the backing bitmap before texture upload
			canvasBitmap.eraseColor(0);
			Canvas canvas = new Canvas(canvasBitmap);

			this.cursorY = 0.0F;
			// Rows 0..lineIndex are drawn, capped by maxLines when it is positive. For example,
			// lineIndex 4 with maxLines 2 draws rows 0 and 1.
			int lastLine = lineIndex;
			if (maxLines > 0 && maxLines < lastLine + 1)
			{
				lastLine = maxLines - 1;
			}

			for (int row = 0; row <= lastLine; row++)
			{
				// Per-row totals: the summed width sets the alignment offset, and the tallest
				// record sets the row's height.
				float totalWidth = 0;
				float largestHeight = 0;
				// Breaks at the first record with a higher row, so records must be in ascending
				// row order, as setText appends them.
				for (int i = 0; i < lineCount; i++)
				{
					if (((TextLabel) lines.get(i)).row == row)
					{
						if (((TextLabel) lines.get(i)).height > largestHeight)
							largestHeight = ((TextLabel) lines.get(i)).height;
						
						totalWidth += ((TextLabel) lines.get(i)).width;
					}
					
					if (((TextLabel) lines.get(i)).row > row)
						break;
					
				}		
				
				// A row with no records ends the whole layout; later rows are not drawn.
				if (largestHeight == 0)
					return;
				
				// Half the free width. With logicalWidth 200 and totalWidth 120, CENTER starts at
				// 40 and Right starts at 80.
				float xOffset = (logicalWidth - totalWidth) / 2;
				
				if (alignment == Anchor.CENTER)
				{
					this.cursorX = xOffset;
				}
				else if (alignment == Anchor.Right)
				{
					this.cursorX = xOffset * 2;
				}
				else
				{
					this.cursorX = 0;
				}
				
				// drawText takes a baseline, so y advances by the row height before drawing.
				this.cursorY += largestHeight;
				
				for (int i = 0; i < lineCount; i++)
				{
					
					if (((TextLabel) lines.get(i)).row == row)
					{
						// Records on a row are drawn left to right, and each one advances the pen
						// by its stored width.
						canvas.drawText(((TextLabel) lines.get(i)).getText(), this.cursorX, this.cursorY, ((TextLabel) lines.get(i)).getPaint());
						this.cursorX += ((TextLabel) lines.get(i)).width;
					}
					
					if (((TextLabel) lines.get(i)).row > row)
						break;
					
				}
			
			}

		}
		else
		{
			decodeBitmap();
		}
	}

	// Allocates OpenGL-side buffers for vertices and UVs, seeding them with
	// initial geometry
	private void initBuffers()
	{
		// size = all the elements we need (in floats) * 4
		int vertexFloatCount = 12; // x,y,z * 4
		int texCoordFloatCount = 8; // s,t * 4

		// Byte sizes: 8 floats * 4 = 32 for UVs and 12 * 4 = 48 for vertices.
		texCoordBytes = BufferUtil.allocateBytes(texCoordFloatCount * 4);
		vertexBytes = BufferUtil.allocateBytes(vertexFloatCount * 4);


		// texCoordBytes holds the UVs and vertexBytes the quad, which is what draw binds.
		vertexFloats = BufferUtil.asFloats(vertexBytes);
		texCoordFloats = BufferUtil.asFloats(texCoordBytes);

		ScreenScaler scaler = ScreenScaler.instance;
		float[] uvs = GeometryUtil.createUvs(0, logicalWidth, 0, logicalHeight, textureWidth, textureHeight);
		
		texCoordFloats.put(uvs);
		// Rewound so GL reads from the first float.
		texCoordFloats.position(0);
		
		// On-screen quad size derived from the logical size and fitMode. getScaledHeight returns
		// the height.
		scaledWidth = scaler.getScaledX(logicalWidth, fitMode);
		scaledHeight = scaler.getScaledY(logicalHeight, fitMode);
			
		
		// The quad starts at 0,0; draw translates it to the origin.
		float[] vertices = GeometryUtil.createVertices(0f, scaledWidth, scaledHeight, 0f);

		vertexFloats.put(vertices);
		vertexFloats.position(0);
	
	
	}

	/**
	 * Returns this so setters can be chained, e.g. label.setColor(c).setTextSize(24).setText(s).
	 */
	public GLTextLabel setColor(int color)
	{
		paint.setColor(color);
		return this;
	}

	public GLTextLabel setAlignment(Anchor alignment)
	{
		this.alignment = alignment;
		return this;
	}

	public GLTextLabel setShadow(boolean flag)
	{
		// A radius 0 layer removes the shadow.
		if (flag)
			paint.setShadowLayer(3, 1f, 2f, 0xff000000);
		else
			paint.setShadowLayer(0, 0, 0, 0xff000000);

		return this;
	}

	// Draws the label quad, rebuilding the canvas and re-uploading the texture
	// if the cached line layout has been marked stale
	public void draw(GL10 gl10)
	{

		// setColor, setTextSize, setShadow and setText do not clear uploaded, so after the first
		// draw their effect appears only after invalidate or clearLines.
		if (!uploaded)
		{	
			layoutText();
			uploadTexture(gl10);
		}

		// The push and pop keep the origin translation from affecting anything drawn afterwards.
		gl10.glPushMatrix();
		gl10.glTranslatef(originX, originY, 0);
		
    	gl10.glBindTexture(GL10.GL_TEXTURE_2D, textureId + 10000);

		// A stride of 0 means the floats are tightly packed: two per UV and three per vertex.
		gl10.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBytes);
		gl10.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBytes);
		// Six indices from the inherited indexBuffer form the quad as two triangles.
		gl10.glDrawElements(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_SHORT, indexBuffer);
		gl10.glPopMatrix();
		
	}

	public float getScaledHeight()
	{
		return scaledHeight;
	}

	public GLTextLabel setTextSize(int size)
	{
		// Takes effect on the next setText, which measures widths and line height with this size.
		paint.setTextSize(size);
		return this;
	}

	// Splits the provided string into wrapped lines sized to the label
	// dimensions and cache them for later layout
	public GLTextLabel setText(String text)
	{

		Paint.FontMetrics fm = paint.getFontMetrics();
		// For example, ascent -15.2 and descent 4.1 give ceil(19.3) = 20, plus extraSpacing.
		lineHeight = (int) (Math.ceil(fm.descent - fm.ascent) + extraSpacing);
		int lineCursor = 0;
		int wordStartIndex = 0;
		int lastSpace = 0;
		// An empty string leaves the loop unrun and adds no records; only lineHeight changes.
		int strLen = text.length();
		
		// lineIndex and cursorX persist between calls, so without clearLines new text continues
		// after the previous text.
		for (int p = 0; p < strLen; p++)
		{
			char symbol = text.charAt(p);
			float[] sw = new float[1];
			String str = String.valueOf(symbol);
			paint.getTextWidths(str, sw);

			if (symbol == '\n')
			{
				// A newline emits the pending segment, even when empty, and starts a new row.
				addLine(text.substring(wordStartIndex, p), lineCursor, lineHeight, lineIndex);
				lineIndex++;
				cursorX = 0;
				lineCursor = 0;
				wordStartIndex = p + 1;
				lastSpace = 0;
			}
			else
			{

				if (symbol == ' ')
					lastSpace = p;

				// Each character's width is rounded up on its own, so the running total can exceed
				// measureText for the same run and a wrap may come a few pixels early.
				lineCursor += (int) Math.ceil(sw[0]);

				// cursorX holds the width already used on this row by earlier setText calls.
				if (lineCursor + cursorX > logicalWidth)
				{
					// The row so far (up to the last space) becomes a record before the new row starts.
					int end = lastSpace != 0 ? lastSpace : p;
					// Worked trace with logicalWidth 100 and every char 15 wide: in "aaa bbb" the
					// total reaches 105 at p 6, so "aaa" is recorded on this row. p resumes at 4,
					// and "bbb" (45) is flushed on the next row, leaving cursorX at 45.
					addLine(text.substring(wordStartIndex, end), paint.measureText(text, wordStartIndex, end), lineHeight, lineIndex);
					// Wrapping resumes after the last space (the loop's p++ lands on lastSpace
					// + 1). With no space seen, the current char is retried on the new row. A
					// space at index 0 counts as no space.
					if (lastSpace != 0)
					{
						wordStartIndex = lastSpace + 1;
						p = lastSpace;
					}
					else
					{
						wordStartIndex = p;
						p--;
					}
					lineIndex++;
					cursorX = 0;
					lineCursor = 0;
					lastSpace = 0;
				}
				else if (p == strLen - 1)
				{
					// The last char flushes the rest of the row, so text ending in '\n' adds no
					// trailing record.
					addLine(text.substring(wordStartIndex, strLen), lineCursor, lineHeight, lineIndex);
					// Keeps the used width, so a later setText without clearLines continues on
					// this row.
					cursorX += lineCursor;
					lineCursor = 0;
				}

			}
		}

		return this;
	}

	// Resets paint attributes to defaults and clears cached line data
	public void resetStyle()
	{

		// Called by the constructor and usable later. Besides the paint defaults (size 20, opaque
		// white), it empties the line cache through clearLines, so text must be set again
		// afterwards.
		paint.setTextSize(20);
		paint.setColor(0xFFFFFFFF);
		paint.setFakeBoldText(false);
		paint.setAntiAlias(true);
		paint.setAlpha(0xFF);
		paint.setTypeface(null);
		paint.setShadowLayer(0, 0, 0, 0xff000000);
		paint.setTextSkewX(0);
		alignment = Anchor.Left;
		maxLines = 0;
		clearLines();
	}

	public void invalidate()
	{
		// Marks the current layout as stale so the next draw regenerates the
		// texture from scratch
		uploaded = false;
	}

	public void clearLines()
	{
		// Fully resets line metrics and cursor state so the next layout pass
		// starts from a clean slate
		lineCount = 0;
		uploaded = false;
		cursorX = 0;
		cursorY = 0;
		lineHeight = 0;
		lineIndex = 0;

	}


}
