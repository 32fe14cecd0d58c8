/*
 * Keeps six tiers of coin-pack data, each with an amount, a price and a hot flag, in eighteen
 * private SharedPreferences files opened when the object is created. Each setter writes one string
 * key into its own file and commits it. Each getter reads that key back, falling back to a
 * hardcoded default when nothing has been stored. Other code reaches the single object through
 * getInstance, which returns null until onCreate has run, and the getters need onCreate to have
 * opened their files.
 */
package com.game.zdefense;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.peltatra.framework.AppConfig;

public class ZombieApplication extends AppConfig {

	/**
	 * Set in onCreate and never cleared, so it holds whichever object was created most recently.
	 */
	private static ZombieApplication instance;

	/**
	 * Amount files, one per tier; each holds a single key such as COINS1.
	 */
	SharedPreferences coins1Prefs;
	SharedPreferences coins2Prefs;
	SharedPreferences coins3Prefs;
	SharedPreferences coins4Prefs;
	SharedPreferences coins5Prefs;
	SharedPreferences coins6Prefs;

	/**
	 * Price files, one per tier; prices are stored as text such as "0.99", not as numbers.
	 */
	SharedPreferences coins1PricePrefs;
	SharedPreferences coins2PricePrefs;
	SharedPreferences coins3PricePrefs;
	SharedPreferences coins4PricePrefs;
	SharedPreferences coins5PricePrefs;
	SharedPreferences coins6PricePrefs;

	/**
	 * Hot-flag files, one per tier; the flag is the string "true" or whatever a caller last
	 * stored, so callers compare text rather than a boolean.
	 */
	SharedPreferences coins1HotPrefs;
	SharedPreferences coins2HotPrefs;
	SharedPreferences coins3HotPrefs;
	SharedPreferences coins4HotPrefs;
	SharedPreferences coins5HotPrefs;
	SharedPreferences coins6HotPrefs;

	/**
	 * Returns null if called before onCreate has assigned the instance.
	 */
	public static ZombieApplication getInstance() {
		return instance;
	}

	/**
	 * Does nothing if the file was never opened, either because onCreate has not run yet or
	 * because it threw before reaching this field.
	 */
	public void setCoins1(String pNum) {
		if (coins1Prefs != null) {
			Editor e = coins1Prefs.edit();
			e.putString("COINS1", pNum);
			// commit writes synchronously on the calling thread before returning.
			e.commit();
		}
	}

	/**
	 * Unlike the setter, this has no null check, so it needs onCreate to have opened coins1Prefs;
	 * for example it returns "2000" until setCoins1 stores another value.
	 */
	public String getCoins1() {
		return coins1Prefs.getString("COINS1", "2000");
	}

	public void setCoins1Price(String pPrice) {
		if (coins1PricePrefs != null) {
			Editor e = coins1PricePrefs.edit();
			e.putString("COINS1_PRICE", pPrice);
			e.commit();
		}
	}

	/**
	 * Returns "0.99" until setCoins1Price stores a price.
	 */
	public String getCoins1Price() {
		return coins1PricePrefs.getString("COINS1_PRICE", "0.99");
	}

	public void setCoins1Hot(String pHot) {
		if (coins1HotPrefs != null) {
			Editor e = coins1HotPrefs.edit();
			e.putString("COINS1_HOT", pHot);
			e.commit();
		}
	}

	/**
	 * The default "true" means each tier counts as hot until a caller stores something else.
	 */
	public String getCoins1Hot() {
		return coins1HotPrefs.getString("COINS1_HOT", "true");
	}

	public void setCoins2(String pNum) {
		if (coins2Prefs != null) {
			Editor e = coins2Prefs.edit();
			e.putString("COINS2", pNum);
			e.commit();
		}
	}

	public String getCoins2() {
		return coins2Prefs.getString("COINS2", "10500");
	}

	public void setCoins2Price(String pPrice) {
		if (coins2PricePrefs != null) {
			Editor e = coins2PricePrefs.edit();
			e.putString("COINS2_PRICE", pPrice);
			e.commit();
		}
	}

	public String getCoins2Price() {
		return coins2PricePrefs.getString("COINS2_PRICE", "4.99");
	}

	public void setCoins2Hot(String pHot) {
		if (coins2HotPrefs != null) {
			Editor e = coins2HotPrefs.edit();
			e.putString("COINS2_HOT", pHot);
			e.commit();
		}
	}

	public String getCoins2Hot() {
		return coins2HotPrefs.getString("COINS2_HOT", "true");
	}

	public void setCoins3(String pNum) {
		if (coins3Prefs != null) {
			Editor e = coins3Prefs.edit();
			e.putString("COINS3", pNum);
			e.commit();
		}
	}

	public String getCoins3() {
		return coins3Prefs.getString("COINS3", "22000");
	}

	public void setCoins3Price(String pPrice) {
		if (coins3PricePrefs != null) {
			Editor e = coins3PricePrefs.edit();
			e.putString("COINS3_PRICE", pPrice);
			e.commit();
		}
	}

	public String getCoins3Price() {
		return coins3PricePrefs.getString("COINS3_PRICE", "9.99");
	}

	public void setCoins3Hot(String pHot) {
		if (coins3HotPrefs != null) {
			Editor e = coins3HotPrefs.edit();
			e.putString("COINS3_HOT", pHot);
			e.commit();
		}
	}

	public String getCoins3Hot() {
		return coins3HotPrefs.getString("COINS3_HOT", "true");
	}

	public void setCoins4(String pNum) {
		if (coins4Prefs != null) {
			Editor e = coins4Prefs.edit();
			e.putString("COINS4", pNum);
			e.commit();
		}
	}

	public String getCoins4() {
		return coins4Prefs.getString("COINS4", "45000");
	}

	public void setCoins4Price(String pPrice) {
		if (coins4PricePrefs != null) {
			Editor e = coins4PricePrefs.edit();
			e.putString("COINS4_PRICE", pPrice);
			e.commit();
		}
	}

	public String getCoins4Price() {
		return coins4PricePrefs.getString("COINS4_PRICE", "19.99");
	}

	/**
	 * The value is written under key COINS2_HOT inside the tier-4 file; because that file is
	 * separate from tier 2's, the two flags do not share storage.
	 */
	public void setCoins4Hot(String pHot) {
		if (coins4HotPrefs != null) {
			Editor e = coins4HotPrefs.edit();
			e.putString("COINS2_HOT", pHot);
			e.commit();
		}
	}

	/**
	 * Reads the same COINS2_HOT key that setCoins4Hot writes, so the pair stays consistent.
	 */
	public String getCoins4Hot() {
		return coins4HotPrefs.getString("COINS2_HOT", "true");
	}

	public void setCoins5(String pNum) {
		if (coins5Prefs != null) {
			Editor e = coins5Prefs.edit();
			e.putString("COINS5", pNum);
			e.commit();
		}
	}

	public String getCoins5() {
		return coins5Prefs.getString("COINS5", "70500");
	}

	public void setCoins5Price(String pPrice) {
		if (coins5PricePrefs != null) {
			Editor e = coins5PricePrefs.edit();
			e.putString("COINS5_PRICE", pPrice);
			e.commit();
		}
	}

	public String getCoins5Price() {
		return coins5PricePrefs.getString("COINS5_PRICE", "29.99");
	}

	public void setCoins5Hot(String pHot) {
		if (coins5HotPrefs != null) {
			Editor e = coins5HotPrefs.edit();
			e.putString("COINS5_HOT", pHot);
			e.commit();
		}
	}

	public String getCoins5Hot() {
		return coins5HotPrefs.getString("COINS5_HOT", "true");
	}

	public void setCoins6(String pNum) {
		if (coins6Prefs != null) {
			Editor e = coins6Prefs.edit();
			e.putString("COINS6", pNum);
			e.commit();
		}
	}

	/**
	 * Defaults rise by tier: 2000, 10500, 22000, 45000, 70500 and 95000, with prices 0.99 up to
	 * 39.99.
	 */
	public String getCoins6() {
		return coins6Prefs.getString("COINS6", "95000");
	}

	public void setCoins6Price(String pPrice) {
		if (coins6PricePrefs != null) {
			Editor e = coins6PricePrefs.edit();
			e.putString("COINS6_PRICE", pPrice);
			e.commit();
		}
	}

	public String getCoins6Price() {
		return coins6PricePrefs.getString("COINS6_PRICE", "39.99");
	}

	public void setCoins6Hot(String pHot) {
		if (coins6HotPrefs != null) {
			Editor e = coins6HotPrefs.edit();
			e.putString("COINS6_HOT", pHot);
			e.commit();
		}
	}

	public String getCoins6Hot() {
		return coins6HotPrefs.getString("COINS6_HOT", "true");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The instance is assigned before any file is opened, so getInstance works even if opening
		// the files fails.
		instance = this;
		// Files are opened in tier order; a failure partway leaves that field and every later
		// field null.
		try {
			coins1Prefs = getSharedPreferences("mPrarm_coins001", MODE_PRIVATE);
			coins1PricePrefs = getSharedPreferences("mPrarm_coins001_price", MODE_PRIVATE);
			coins1HotPrefs = getSharedPreferences("mPrarm_coins001_hot", MODE_PRIVATE);

			coins2Prefs = getSharedPreferences("mPrarm_coins002", MODE_PRIVATE);
			coins2PricePrefs = getSharedPreferences("mPrarm_coins002_price", MODE_PRIVATE);
			coins2HotPrefs = getSharedPreferences("mPrarm_coins002_hot", MODE_PRIVATE);

			coins3Prefs = getSharedPreferences("mPrarm_coins003", MODE_PRIVATE);
			coins3PricePrefs = getSharedPreferences("mPrarm_coins003_price", MODE_PRIVATE);
			coins3HotPrefs = getSharedPreferences("mPrarm_coins003_hot", MODE_PRIVATE);

			coins4Prefs = getSharedPreferences("mPrarm_coins004", MODE_PRIVATE);
			coins4PricePrefs = getSharedPreferences("mPrarm_coins004_price", MODE_PRIVATE);
			coins4HotPrefs = getSharedPreferences("mPrarm_coins004_hot", MODE_PRIVATE);

			coins5Prefs = getSharedPreferences("mPrarm_coins005", MODE_PRIVATE);
			coins5PricePrefs = getSharedPreferences("mPrarm_coins005_price", MODE_PRIVATE);
			coins5HotPrefs = getSharedPreferences("mPrarm_coins005_hot", MODE_PRIVATE);

			coins6Prefs = getSharedPreferences("mPrarm_coins006", MODE_PRIVATE);
			coins6PricePrefs = getSharedPreferences("mPrarm_coins006_price", MODE_PRIVATE);
			coins6HotPrefs = getSharedPreferences("mPrarm_coins006_hot", MODE_PRIVATE);

		} catch (Throwable e) {
			// The failure is only printed; creation carries on, setters for the fields left
			// unopened do nothing, and their getters cannot read.
			e.printStackTrace();
		}
	}
}
