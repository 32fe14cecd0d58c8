/*
 * Opens the path through DeviceSupport's asset manager and parses it with a default
 * DocumentBuilderFactory. The finally block closes the stream whether parsing succeeds or throws.
 */
package com.game.text;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

import com.game.app.DeviceSupport;

/**
 * Reads an XML asset (a sprite plist) into a DOM document.
 */
public class XmlLoader {

	/**
	 * A missing asset or malformed XML propagates to the caller as the declared Exception.
	 */
	public static Document parse(String path) throws Exception {
		InputStream in = DeviceSupport.getAssets().open(path);
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
		} finally {
			in.close();
		}
	}
}
