/* Stand-in for the Weibo SDK (social service, not rebuilt): an error of a request or an authorisation. */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
	public WeiboException(String message) {
		super(message);
	}
}
