/* Stand-in for the Facebook SDK's app invites (social service, not rebuilt): opens Facebook's invite screen. */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.FacebookSdk;
import com.facebook.share.model.AppInviteContent;

public class AppInviteDialog {
	public static final int REQUEST_CODE = 64213;

	public static boolean canShow() {
		return FacebookSdk.isInitialized();
	}

	public static void show(Activity activity, AppInviteContent content) {
		Intent intent = new Intent("com.facebook.platform.APP_INVITE").setPackage("com.facebook.katana");
		intent.putExtra("app_link_url", content.getApplinkUrl());
		intent.putExtra("preview_image_url", content.getPreviewImageUrl());
		activity.startActivityForResult(intent, REQUEST_CODE);
	}
}
