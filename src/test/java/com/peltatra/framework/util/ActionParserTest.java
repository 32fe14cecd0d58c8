/*
 * Pins down how ActionParser.parse turns text made of {key=value} groups into a map: spaces around
 * a key and its value are dropped, the key stops at the first '=', and the value keeps every later
 * '=' and comma.
 */
package com.peltatra.framework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;

public class ActionParserTest {

	@Test
	public void keyEndsAtFirstEqualsAndValueKeepsTheRest() {
		Map<String, String> m = ActionParser.parse(
				" {exe = on}{cmd=action://ad?p=airpush&id=a=b,c}{noequals}{url=http://x/y?q=1,2}");
		assertEquals("on", m.get("exe"));
		assertEquals("action://ad?p=airpush&id=a=b,c", m.get("cmd"));
		assertEquals("http://x/y?q=1,2", m.get("url"));
		// Four groups give only three entries, because {noequals} has no '=' and adds nothing.
		assertEquals(3, m.size());
	}

	@Test
	public void blankOrNullGivesEmptyMap() {
		assertTrue(ActionParser.parse(null).isEmpty());
		assertTrue(ActionParser.parse("   ").isEmpty());
		assertTrue(ActionParser.parse("no braces").isEmpty());
		// a '}' before the first '{' skips the text up to that '{'
		assertEquals("6", ActionParser.parse("json_url=http://x/list.json}{json_hour=6}").get("json_hour"));
	}
}
