/* Stand-in for the Weibo SDK (social service, not rebuilt): receivers of the Weibo app's answers. */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
	interface Response {
		void onResponse(BaseResponse baseResp);
	}
}
