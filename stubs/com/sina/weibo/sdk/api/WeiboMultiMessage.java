/* Stand-in for the Weibo SDK (social service, not rebuilt): a share's text and image. */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
	public TextObject textObject;
	public ImageObject imageObject;
}
