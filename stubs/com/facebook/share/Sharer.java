/* Stand-in for the Facebook SDK's sharing (social service, not rebuilt): a share's outcome. */
package com.facebook.share;

public interface Sharer {
	class Result {
	}
}
