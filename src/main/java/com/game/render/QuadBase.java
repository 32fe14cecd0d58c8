/*
 * Shares one 12-byte index buffer for all subclasses. Its two triangles, 0,1,3 and 1,2,3, split
 * any four-vertex quad along its 1-3 diagonal.
 */
package com.game.render;

import java.nio.ByteBuffer;
import java.nio.ShortBuffer;

public class QuadBase {

	protected final static short[] indices = {
		0, 1, 3,
		1, 2, 3
	};
	protected final static ByteBuffer indexBuffer;
	
	static {
		indexBuffer=BufferUtil.allocateBytes(6*2);
		ShortBuffer shorts = BufferUtil.asShorts(indexBuffer);
		shorts.put(indices);
		shorts.position(0);
	}

}
