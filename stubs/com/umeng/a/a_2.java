package com.umeng.a;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics / online-config SDK. Online-config values are answered from the
 * app's SharedPreferences file "online_config" (the string stored under the key, "" when none);
 * a run or a test fills that file. The analytics and session calls record nothing.
 */
public class a_2 {

	/** The online-config value for key, never null. */
	public static String a(Context context, String key) {
		String value = context.getSharedPreferences("online_config", Context.MODE_PRIVATE)
				.getString(key, "");
		return value == null ? "" : value;
	}

	/** Online-config update: the local store is already current. */
	public static void d(Context context) {
	}

	public static void c(Context context) {
	}

	/** Session pause. */
	public static void a(Context context) {
	}

	/** Session resume. */
	public static void b(Context context) {
	}

	/** Analytics event with a label. */
	public static void a(Context context, String event, String label) {
	}

	public static void a(long interval) {
	}

	public static void a(boolean flag) {
	}

	public static void b(boolean flag) {
	}
}
