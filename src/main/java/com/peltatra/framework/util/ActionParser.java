/*
 * Each pass finds the first '{' and the '}' after it, keeps that block, then drops everything
 * through the '}'. Text between blocks is ignored, and an unclosed '{' ends parsing. For example
 * "{a=1} x {b}{c=d=e}" gives a=1 and c=d=e.
 */
package com.peltatra.framework.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the online-config strings of the form {key=value}{key=value}, as RecommendActivity does
 * for its own params. A key ends at the first '=', so a value may itself hold '=', '&', '?' or
 * commas; a block with no '=' is skipped.
 */
public class ActionParser {

	/** Never null: blank or null input gives an empty map. */
	@SuppressWarnings("unchecked")
	public static Map<String, String> parse(String paramsString) {
		Map params = new HashMap();
		if (paramsString == null || "".equals(paramsString.trim())) {
			return params;
		}
		paramsString = paramsString.trim();
		int left = 0;
		int right = 0;
		do {
			left = paramsString.indexOf('{');
			if (left < 0) {
				break;
			}
			right = paramsString.indexOf('}', left);

			if (right <= 0)
				break;

			String block = paramsString.substring(left + 1, right);
			// indexOf("=") > 0 also skips a block that starts with '=', which would have an empty
			// key.
			if (block != null && block.indexOf("=") > 0) {
				int split = block.indexOf("=");
				String key = block.substring(0, split).trim();
				String value = block.substring(split + 1).trim();
				// A repeated key keeps the value from its last block.
				params.put(key, value);
			}

			paramsString = paramsString.substring(right + 1);
		} while (true);

		return params;
	}
}
