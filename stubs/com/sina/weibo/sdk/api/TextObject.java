/* Stand-in for the Weibo SDK (social service whose app and server can't be had here): the text of a share. */
package com.sina.weibo.sdk.api;

public class TextObject {
	public String text;
}
