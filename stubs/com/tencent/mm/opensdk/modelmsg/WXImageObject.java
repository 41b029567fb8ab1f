/* Stand-in for the WeChat SDK (social service whose app and server can't be had here): an image, by its file path. */
package com.tencent.mm.opensdk.modelmsg;

public class WXImageObject {
	public String imagePath;
}
