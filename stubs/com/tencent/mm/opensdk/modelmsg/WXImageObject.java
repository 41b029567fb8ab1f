/* Stand-in for the WeChat SDK (social service, not rebuilt): an image, by its file path. */
package com.tencent.mm.opensdk.modelmsg;

public class WXImageObject {
	public String imagePath;
}
