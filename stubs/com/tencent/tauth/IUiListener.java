/* Stand-in for the QQ SDK (social service, not rebuilt): receiver of a QQ screen's outcome. */
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
