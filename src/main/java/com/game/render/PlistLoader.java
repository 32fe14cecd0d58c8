/*
 * Parses a sprite-sheet plist into SpriteFrame records kept in one name-keyed map. loadSheet
 * builds the path and calls loadPlist, which takes the first two dict elements under the root's
 * first dict as metadata and frame list, builds a PlistSheet from the metadata size, and lets
 * parseFrames link every frame to that sheet. All sheets loaded through one instance add to the
 * same map.
 */
package com.game.render;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

import com.game.text.XmlLoader;

public class PlistLoader
{
	public static PlistLoader instance = new PlistLoader();
	/**
	 * Keyed by frame name; a repeated name, even from another sheet, replaces the earlier frame.
	 */
	private HashMap frames;
	
	public PlistLoader()
	{
		frames = new HashMap();
	}
	
	/**
	 * Reads key/value pairs by position: if the first key is not "width", the values at 1 and 3
	 * are taken as height then width.
	 */
	private PlistSheet parseFrameSize(Element elm)
	{
		PlistSheet sheet = new PlistSheet();
		ArrayList children = childElements(elm, null);
		
		String width;
		String height;		
		
		if(readText((Element)children.get(0)).equals("width"))
		{
			width = readText((Element)children.get(1));
			height = readText((Element)children.get(3));
		}
		else
		{
			width = readText((Element)children.get(3));
			height = readText((Element)children.get(1));
		}
				
		sheet.width = Integer.parseInt(width);
		sheet.height = Integer.parseInt(height);
		
		return sheet;
	}
	
	/**
	 * Keeps only element nodes, skipping whitespace text between tags; a null tag name keeps all
	 * of them.
	 */
	private ArrayList childElements(Element p, String wantedTagName)
	{
		ArrayList elms = new ArrayList();

		NodeList list = p.getChildNodes();
		int size = list.getLength();
		for (int i = 0; i < size; i++) 
		{
			Node childNode = list.item(i);
			
			if (childNode instanceof Element)
			{
				Element child = (Element)childNode;
				if (wantedTagName == null || wantedTagName.equals(child.getTagName()))
				{
					elms.add(child);
				}
			}
		}

		return elms;
	}
	
	private void loadPlist(String src, String fileName, int folder, int group)
	{
		try
		{
			Document d = XmlLoader.parse(src);
			Element docElm = d.getDocumentElement();
			ArrayList docChildren = childElements(docElm, "dict");
			Element dictElm = (Element)docChildren.get(0);
			ArrayList dictChildren = childElements(dictElm, "dict");
			Element metadataDictElm = (Element)dictChildren.get(0);
			Element framesDictElm = (Element)dictChildren.get(1);
			PlistSheet sheet = parseFrameSize(metadataDictElm);
			sheet.fileName = fileName;
			sheet.folder = folder;
			sheet.group = group;
			parseFrames(framesDictElm, sheet);
		}
		catch(Exception e)
		{
			// Any parse, index or number failure becomes an Error; frames stored before it stay in
			// the map.
			throw new Error(e);
		}
	}

	/**
	 * Children alternate key and dict, hence the step of two. Frame values sit at odd indices and
	 * are read by position only, in the order x, y, width, height, offsetX, offsetY,
	 * originalWidth, originalHeight.
	 */
	private void parseFrames(Element framesDictElm, PlistSheet sheet)
	{
		ArrayList frameDicts = childElements(framesDictElm, null);
		int size = frameDicts.size();
		for (int i = 0; i < size; i += 2) 
		{
			SpriteFrame sf = new SpriteFrame();
			sf.sheet = sheet;
			sf.name = readText((Element)frameDicts.get(i));
			ArrayList parameters = childElements((Element)frameDicts.get(i + 1), null);
			sf.x = Integer.parseInt(readText((Element)parameters.get(1)));
			sf.y = Integer.parseInt(readText((Element)parameters.get(3)));
			sf.width = Integer.parseInt(readText((Element)parameters.get(5)));
			sf.height = Integer.parseInt(readText((Element)parameters.get(7)));
			sf.offsetX = Float.parseFloat(readText((Element)parameters.get(9)));
			sf.offsetY = Float.parseFloat(readText((Element)parameters.get(11)));
			sf.originalWidth = Integer.parseInt(readText((Element)parameters.get(13)));
			sf.originalHeight = Integer.parseInt(readText((Element)parameters.get(15)));
			frames.put(sf.name, sf);
		}
	}
	
	/**
	 * Joins every trimmed direct text child; an element with no text gives an empty string.
	 */
	private String readText(Element elm) 
	{
		String text = "";

		NodeList list = elm.getChildNodes();
		int size = list.getLength();
		for (int i = 0; i < size; i++) 
		{
			Node childNode = list.item(i);
			if (childNode instanceof Text) 
			{
				Text textNode = (Text)childNode;
				text += textNode.getData().trim();
			}
		}
		return text;
	}
	
	public void loadSheet(SpriteSheet sheet, int folder, int group, String fileName, String plistName)
	{
		// Both paths share the folder plus "plist/". plistName is parsed and fileName is stored on
		// the sheet.
		fileName = sheet.getFolder(folder, group) + "plist/" + fileName;
		loadPlist(sheet.getFolder(folder, group) + "plist/" + plistName, fileName, folder, group);
	}

}
