/*
 * Draws a row of tiles cut from one TextureSprite, and setNumber uses it to show a number with one
 * tile per digit. Buffers for capacity quads and their indices are allocated once. setNumber turns
 * a number into tile indices, and fillBuffers rewrites texture coordinates and vertices for that
 * many quads, laid left to right. draw renders only the filled quads.
 */
package com.game.render;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

import com.game.render.layout.ScaleMode;
import com.game.render.layout.ScreenScaler;
import com.game.text.DigitUtil;

public class TileStrip extends QuadBase {
	protected ByteBuffer texCoordBytes = null;
	protected ByteBuffer vertexBytes = null;
	protected ByteBuffer indexBytes = null;

	protected FloatBuffer texCoordFloats = null;
	protected FloatBuffer vertexFloats = null;
	protected ShortBuffer indexShorts = null;

	private float tileWidth;//每个tile的宽度
	private float tileHeight;//TileStrip的高度
	private float[] tileOffsets;
	private TextureSprite sprite;
	private int capacity;
	private int[] tileIndices;
	private int tileCount;
	private int minTiles;
	private float[] uvScratch = new float[2 * 4];
	private float[] vertexScratch = new float[3 * 4];

	public TileStrip(SpriteSheet sheet, int spriteIndex, int maxTiles) {
		this(sheet, spriteIndex, maxTiles, 0);
	}

	public TileStrip(SpriteSheet sheet, int spriteIndex, int maxTiles, int minTiles) {

		sprite = (TextureSprite)(sheet.getSprite(spriteIndex));
		capacity = maxTiles;
		tileOffsets = new float[sprite.tileWidths.length];
		// Prefix sums of tile widths give each tile's start in the texture; widths 10, 12 and 8
		// give offsets 0, 10 and 22.
		tileOffsets[0] = 0.0f;
		for(int index = 1; index < sprite.tileWidths.length; index++) {
			tileOffsets[index] = tileOffsets[index - 1] + sprite.tileWidths[index - 1];//每个tile在贴图中的起始位置
		}
		tileHeight = ScreenScaler.instance.getScaledY(sprite.getFrameHeight(), ScaleMode.KeepRatio);
		// The scaled full frame width is spread over maxTiles slots. getWidth multiplies it by
		// tileCount, so it gives an average slot width rather than the sum of the drawn tiles.
		tileWidth = ScreenScaler.instance.getScaledX(sprite.getFrameWidth(), ScaleMode.KeepRatio) / maxTiles;
		this.minTiles=minTiles;
		allocateBuffers();
	}

	/**
	 * tileCount must not exceed capacity, since the buffers hold only capacity quads, and each
	 * index must be valid in tileWidths.
	 */
	private void setTileIndices(int[] tileIndices, int tileCount) {
		this.tileIndices = tileIndices;
		this.tileCount = tileCount;
		fillBuffers();
	}

	private void allocateBuffers(){
		texCoordBytes=BufferUtil.allocateBytes(capacity*4*2*4);//每个tile 4个顶点，4个uv坐标
		vertexBytes=BufferUtil.allocateBytes(capacity*4*3*4);
		indexBytes=BufferUtil.allocateBytes(capacity*6*2);
		
		vertexFloats=BufferUtil.asFloats(vertexBytes);
		texCoordFloats=BufferUtil.asFloats(texCoordBytes);
		indexShorts=BufferUtil.asShorts(indexBytes);

		for(int i = 0; i < capacity; i++) {
			short[] map = new short[indices.length];
			for(int j = 0; j < indices.length; j++) {
				// Indices are shifted by 4 per tile, so tile 2 uses 8, 9, 11 and 9, 10, 11.
				map[j] = (short)(indices[j] + i * 4);
			}
			indexShorts.put(map);
		}
		indexShorts.position(0);
	}
	
	/**
	 * 使用前必须setTileIndices,手动完成填充buffer操作
	 */
	private void fillBuffers() {
		int pos;
		float tx0, tx1, ty0, ty1, scaledWidth, x0, x1, y0=0, y1=tileHeight;
		float[] uvs=uvScratch,vertices=vertexScratch;
		ScreenScaler scaler =ScreenScaler.instance;
		texCoordFloats.position(pos = 0);
		vertexFloats.position(pos);
		// Each quad starts where the previous one ended, so tiles of unequal width sit flush.
		for(x0=pos=0;pos<tileCount;pos++){
			int idx = tileIndices[pos];
			float width = sprite.tileWidths[idx];
			tx0 = tileOffsets[idx];
			tx1 = tx0 + width;
			ty0 = 0.0f;
			ty1 = sprite.getFrameHeight();
			
			GeometryUtil.fillUvs(tx0, tx1, ty0, ty1, sprite.getTextureWidth(), sprite.getTextureHeight(), uvs);
			texCoordFloats.put(uvs);
			
			scaledWidth = scaler.getScaledY(width, ScaleMode.KeepRatio);
			x1 = x0 + scaledWidth;
			
			// y1 and y0 are swapped here, so the first vertex sits at tileHeight and pairs with
			// texture row ty0 0. That is the top of the quad under GameView's y-up projection.
			GeometryUtil.fillVertices(x0, x1, y1,y0, vertices);
			vertexFloats.put(vertices);
			
			x0 = x1;
		}
		// Rewound so GL reads from the first tile.
		texCoordFloats.position(pos = 0);
		vertexFloats.position(pos);
	}

	public float getWidth() {return tileWidth * tileCount;}

	public void setNumber(int num) {
		int[] digits = new int[10];
		// Digits are taken from digits[offset..9]. Example: num 7 with minTiles 3 has digitCount 1, so
		// offset moves back 2 and three entries are copied. The padded slots keep whatever is left before
		// offset; new int[10] starts them at 0. minTiles above 10 makes offset negative.
		int offset = DigitUtil.splitDigits(num, digits);
		int digitCount = digits.length - offset;
		if(minTiles > 0 && digitCount < minTiles){//不足最小显示数字，添加前导0
			offset -= minTiles - digitCount;
			digitCount = minTiles;
		}
		// The values that DigitUtil.splitDigits leaves are used directly as tile indices.
		System.arraycopy(digits, offset, digits, 0, digitCount);//把数字向前挪到数组开头
		setTileIndices(digits, digitCount);
	}
	
	public void draw(GL10 gl){
		sprite.loadTexture(gl);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, sprite.textureId);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBytes);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBytes);
		// tileCount * 6 indices draw just the quads that fillBuffers wrote.
		gl.glDrawElements(GL10.GL_TRIANGLES, tileCount * 6, GL10.GL_UNSIGNED_SHORT, indexBytes);
	}
}
