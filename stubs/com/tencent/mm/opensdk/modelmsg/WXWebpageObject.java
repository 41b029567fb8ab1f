/* Stand-in for the WeChat SDK (social service whose app and server can't be had here): a web page, by its URL. */
package com.tencent.mm.opensdk.modelmsg;

public class WXWebpageObject {
	public String webpageUrl;
}
