/* Stand-in for the WeChat SDK (social service, not rebuilt): a send request. */
package com.tencent.mm.opensdk.modelmsg;

public class SendMessageToWX {
	public static class Req {
		public String transaction;
		public WXMediaMessage message;
	}
}
