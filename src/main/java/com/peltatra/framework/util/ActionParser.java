package com.peltatra.framework.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the online-config strings of the form {key=value}{key=value}. A key ends at the first '=',
 * so a value may itself hold '=', '&', '?' or commas; a block with no '=' is skipped.
 */
public class ActionParser {

	/** Never null: blank or null input gives an empty map. */
	public static Map<String, String> parse(String paramsString) {
		Map<String, String> params = new HashMap<String, String>();
		if (paramsString == null || "".equals(paramsString.trim())) {
			return params;
		}
		String rest = paramsString.trim();
		while (true) {
			int left = rest.indexOf('{');
			if (left < 0) {
				break;
			}
			int right = rest.indexOf('}', left);
			if (right < 0) {
				break;
			}
			String tmp = rest.substring(left + 1, right);
			int split = tmp.indexOf('=');
			if (split > 0) {
				params.put(tmp.substring(0, split).trim(), tmp.substring(split + 1).trim());
			}
			rest = rest.substring(right + 1);
		}
		return params;
	}
}
