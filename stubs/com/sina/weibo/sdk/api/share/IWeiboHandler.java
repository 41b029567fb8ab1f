/* Stand-in for the Weibo SDK (social service whose app and server can't be had here): receivers of the Weibo app's answers. */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
	interface Response {
		void onResponse(BaseResponse baseResp);
	}
}
