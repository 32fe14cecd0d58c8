/*
 * Creates direct, native-order buffers for OpenGL ES pointer calls. The view helpers set the order
 * first, because a view keeps the order its byte buffer had when the view was created.
 */
package com.game.render;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class BufferUtil {
	public static ByteBuffer allocateBytes(int len){
		ByteBuffer buff=ByteBuffer.allocateDirect(len);
		buff.order(ByteOrder.nativeOrder());
		return buff;
	}
	public static FloatBuffer asFloats(ByteBuffer buff){
		buff.order(ByteOrder.nativeOrder());
		return buff.asFloatBuffer();
	}
	public static ShortBuffer asShorts(ByteBuffer buff){
		buff.order(ByteOrder.nativeOrder());
		return buff.asShortBuffer();
	}
}
