/*
 * Stand-in for the Weibo SDK (social service, not rebuilt): the share
 * API. A request opens the Weibo app's screen; the app answers with a new intent to the caller
 * (extras "errCode", "errMsg"), which handleWeiboResponse hands to the handler.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class IWeiboShareAPI {
	private static final String PACKAGE = "com.sina.weibo";
	private final Context context;
	private final String appKey;

	IWeiboShareAPI(Context context, String appKey) {
		this.context = context;
		this.appKey = appKey;
	}

	public boolean isWeiboAppInstalled() {
		try {
			context.getPackageManager().getPackageInfo(PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public void registerApp() {
		context.sendBroadcast(new Intent(PACKAGE + ".REGISTER").setPackage(PACKAGE).putExtra("appKey", appKey));
	}

	public void sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
		WeiboMultiMessage message = request.multiMessage;
		activity.startActivity(new Intent(PACKAGE + ".SHARE").setPackage(PACKAGE)
				.putExtra("appKey", appKey).putExtra("caller", activity.getComponentName())
				.putExtra("transaction", request.transaction)
				.putExtra("text", message.textObject.text).putExtra("image", message.imageObject.bitmap));
	}

	public void handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
		if (intent.hasExtra("errCode")) {
			BaseResponse response = new BaseResponse();
			response.errCode = intent.getIntExtra("errCode", 0);
			response.errMsg = intent.getStringExtra("errMsg");
			handler.onResponse(response);
		}
	}
}
