package com.game.stub;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stands in for the device's OpenGL ES 1.x renderer (GL10): glGenTextures hands out fresh texture
 * names; every other call does nothing (glGetError answers GL_NO_ERROR).
 */
public class FakeGL {
	/**
	 * Shared by every proxy and never lowered, so a name is never handed out twice, whereas a real
	 * context may reuse a deleted texture name.
	 */
	private static int nextName = 1;

	public static GL10 create() {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
				(proxy, method, args) -> {
					String name = method.getName();
					if (name.equals("glGenTextures")) {
						int n = (Integer) args[0];
						synchronized (FakeGL.class) {
							for (int i = 0; i < n; i++) {
								if (args[1] instanceof int[]) ((int[]) args[1])[(Integer) args[2] + i] = nextName++;
								else ((IntBuffer) args[1]).put(nextName++);
							}
						}
						return null;
					}
					if (name.equals("hashCode")) return System.identityHashCode(proxy);
					if (name.equals("equals")) return proxy == args[0];
					if (name.equals("toString")) return "FakeGL";
					Class<?> r = method.getReturnType();
					if (r == int.class) return 0;
					if (r == boolean.class) return false;
					if (r == float.class) return 0f;
					return null;
				});
	}
}
