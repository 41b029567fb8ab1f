/* Stand-in for the Weibo SDK (social service whose app and server can't be had here): an error of a request or an authorisation. */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
	public WeiboException(String message) {
		super(message);
	}
}
