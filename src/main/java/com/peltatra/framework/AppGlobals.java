/*
 * Forwards each call to the AppConfig.instance singleton, so both calls need that instance to be
 * set before they are used.
 */
package com.peltatra.framework;

/**
 * Static access to the running AppConfig's settings, for code that has no context at hand.
 */
public class AppGlobals {

	public static AppPrefs getSettings() {
		return AppConfig.instance.getSettings();
	}

	public static boolean isMarketAvailable() {
		return AppConfig.instance.isMarketAvailable();
	}
}
