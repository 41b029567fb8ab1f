/*
 * Stand-in for the Weibo SDK (social service, not rebuilt): the status
 * upload. No network: it answers later on the main thread with the posted status built from what
 * was sent, or with an error JSON when there is no picture.
 */
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StatusesAPI {
	private final Oauth2AccessToken accessToken;

	public StatusesAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	public void upload(final String status, final Bitmap pic, String lat, String lon, final RequestListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					if (pic == null) {
						listener.onWeiboException(new WeiboException(new JSONObject().put("error", "upload needs a pic")
								.put("error_code", 10008).put("request", "/2/statuses/upload.json").toString()));
					} else {
						listener.onComplete(new JSONObject()
								.put("created_at", new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US).format(new Date()))
								.put("id", System.currentTimeMillis()).put("text", status)
								.put("user", new JSONObject().put("idstr", accessToken.getUid())).toString());
					}
				} catch (JSONException e) {
					throw new RuntimeException(e);
				}
			}
		});
	}
}
