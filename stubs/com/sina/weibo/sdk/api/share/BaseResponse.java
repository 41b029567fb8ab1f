/* Stand-in for the Weibo SDK (social service whose app and server can't be had here): the Weibo app's answer to a request. */
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
	public int errCode;
	public String errMsg;
}
