/* Stand-in for the WeChat SDK (social service, not rebuilt): a web page, by its URL. */
package com.tencent.mm.opensdk.modelmsg;

public class WXWebpageObject {
	public String webpageUrl;
}
