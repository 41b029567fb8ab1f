/*
 * Stand-in for the QQ SDK (social service, not rebuilt): a share opens
 * the QQ app's screen for a result with the params as extras; onActivityResultData turns the
 * result (OK, cancelled, or an "errorCode" extra) into the kept listener's callback.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
	private static final int REQUEST_SHARE = 10300;
	private static IUiListener shareListener;
	private final String appId;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		shareListener = listener;
		activity.startActivityForResult(new Intent("com.tencent.mobileqq.SHARE").setPackage("com.tencent.mobileqq")
				.putExtras(params).putExtra("appId", appId), REQUEST_SHARE);
	}

	public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
		if (requestCode != REQUEST_SHARE) {
			return false;
		}
		IUiListener target = shareListener != null ? shareListener : listener;
		shareListener = null;
		if (resultCode == Activity.RESULT_CANCELED) {
			target.onCancel();
		} else if (data != null && data.hasExtra("errorCode")) {
			target.onError(new UiError(data.getIntExtra("errorCode", -1), data.getStringExtra("errorMessage")));
		} else {
			target.onComplete(data == null ? null : data.getExtras());
		}
		return true;
	}
}
