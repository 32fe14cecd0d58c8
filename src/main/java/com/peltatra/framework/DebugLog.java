/*
 * Prints text to standard output, but only while the static debug flag is true.
 */
package com.peltatra.framework;

public class DebugLog {
	public static boolean debug = false;

	public static void log(String text) {
		if (debug) {
			System.out.println(text);
		}
	}

}
