/* Stand-in for the Weibo SDK (social service whose app and server can't be had here): a share's text and image. */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
	public TextObject textObject;
	public ImageObject imageObject;
}
