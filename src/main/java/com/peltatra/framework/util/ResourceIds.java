/*
 * Every getter goes through lookup with a fixed resource type and the context's own package name,
 * so a name is found only in the app's package, and a missing name gives 0.
 */
package com.peltatra.framework.util;

import android.content.Context;

/**
 * Looks resources up by name in the app's package, so the framework needs no compiled R class.
 * Each lookup gives 0 when the name is missing.
 */
public class ResourceIds {

	private static int lookup(Context context, String name, String type) {
		// getIdentifier resolves the name at run time, e.g. getLayoutId(context, "dialog") looks
		// up layout/dialog.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getLayoutId(Context context, String name) {
		return lookup(context, name, "layout");
	}

	public static int getStyleId(Context context, String name) {
		return lookup(context, name, "style");
	}

	public static int getId(Context context, String name) {
		return lookup(context, name, "id");
	}

	public static int getStringId(Context context, String name) {
		return lookup(context, name, "string");
	}
}
