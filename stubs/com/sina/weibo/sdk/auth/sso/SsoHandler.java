/*
 * Stand-in for the Weibo SDK (social service, not rebuilt): web
 * authorisation. A dialog shows the authorize page; when the page goes to the redirect URL, its
 * query becomes the listener's onComplete (or onWeiboException on "error"); cancelling the
 * dialog gives onCancel.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Web sign-in only: the dialog asks Weibo for a token, and the redirect's query parameters go to
 * onComplete, or to onWeiboException when "error" is present; only a user cancel, not the dismiss
 * on redirect, gives onCancel.
 */
public class SsoHandler {
	private final Activity activity;
	private final AuthInfo authInfo;

	public SsoHandler(Activity activity, AuthInfo authInfo) {
		this.activity = activity;
		this.authInfo = authInfo;
	}

	public void authorizeWeb(final WeiboAuthListener listener) {
		final Dialog dialog = new Dialog(activity);
		WebView webView = new WebView(activity);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				if (!url.startsWith(authInfo.redirectUrl)) {
					return;
				}
				view.stopLoading();
				dialog.dismiss();
				Uri uri = Uri.parse(url);
				Bundle values = new Bundle();
				for (String name : uri.getQueryParameterNames()) {
					values.putString(name, uri.getQueryParameter(name));
				}
				if (values.containsKey("error")) {
					listener.onWeiboException(new WeiboException(values.getString("error") + ": " + values.getString("error_description")));
				} else {
					listener.onComplete(values);
				}
			}
		});
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				listener.onCancel();
			}
		});
		dialog.setContentView(webView);
		dialog.show();
		webView.loadUrl(Uri.parse("https://api.weibo.com/oauth2/authorize").buildUpon()
				.appendQueryParameter("client_id", authInfo.appKey)
				.appendQueryParameter("redirect_uri", authInfo.redirectUrl)
				.appendQueryParameter("scope", authInfo.scope)
				.appendQueryParameter("response_type", "token")
				.appendQueryParameter("display", "mobile").toString());
	}
}
