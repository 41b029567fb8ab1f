/* Stand-in for the Weibo SDK (social service, not rebuilt): the Weibo app's answer codes. */
package com.sina.weibo.sdk.constant;

public interface WBConstants {
	interface ErrorCode {
		int ERR_OK = 0;
		int ERR_CANCEL = 1;
		int ERR_FAIL = 2;
	}
}
