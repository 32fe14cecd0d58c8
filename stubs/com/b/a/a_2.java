package com.b.a;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Chartboost interstitial-ad SDK: one shared instance whose calls load and show
 * nothing. Caching a location only remembers it, and showing it uses it up; Back is never taken
 * by an ad.
 */
public class a_2 {

	private final Set<String> cached = new HashSet<String>();

	private static a_2 instance;

	public static a_2 a() {
		if (instance == null) {
			instance = new a_2();
		}
		return instance;
	}

	/** Start with app id, signature and delegate. */
	public void a(Activity activity, String appId, String appSignature, Object delegate) {
	}

	/** Start session. */
	public void b() {
	}

	/** Show interstitial. */
	public void c() {
	}

	/** Show more-apps page. */
	public void d() {
	}

	/** Whether the more-apps page is cached. */
	public boolean e() {
		return false;
	}

	/** Whether an interstitial for the location is cached. */
	public boolean c(String location) {
		return cached.contains(location);
	}

	/** Show the interstitial for a location. */
	public void b(String location) {
		cached.remove(location);
	}

	/** Cache the interstitial for a location. */
	public void a(String location) {
		cached.add(location);
	}

	/** Back pressed: true when an ad took it. */
	public boolean j() {
		return false;
	}

	/** Activity started. */
	public void a(Activity activity) {
	}

	/** Activity stopped. */
	public void b(Activity activity) {
	}
}
