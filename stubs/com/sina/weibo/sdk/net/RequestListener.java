/* Stand-in for the Weibo SDK (social service, not rebuilt): receiver of an OpenAPI answer. */
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {
	void onComplete(String response);

	void onWeiboException(WeiboException e);
}
