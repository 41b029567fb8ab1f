/*
 * Stand-in for the WeChat SDK (social service, not rebuilt): the API. A
 * request opens the WeChat app's screen with the message as extras.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

/**
 * Unlike the WeChat SDK, registerApp and sendReq return no boolean here, and sendReq treats any
 * media that is not an image as a web page.
 */
public class IWXAPI {
	private static final String PACKAGE = "com.tencent.mm";
	private final Context context;
	private final String appId;

	IWXAPI(Context context, String appId) {
		this.context = context;
		this.appId = appId;
	}

	public void registerApp(String appId) {
		context.sendBroadcast(new Intent(PACKAGE + ".REGISTER").setPackage(PACKAGE).putExtra("appId", appId));
	}

	public void sendReq(SendMessageToWX.Req req) {
		WXMediaMessage message = req.message;
		Intent intent = new Intent(PACKAGE + ".SEND").setPackage(PACKAGE).putExtra("appId", appId)
				.putExtra("transaction", req.transaction).putExtra("title", message.title)
				.putExtra("description", message.description).putExtra("thumbData", message.thumbData);
		if (message.mediaObject instanceof WXImageObject) {
			intent.putExtra("imagePath", ((WXImageObject) message.mediaObject).imagePath);
		} else {
			intent.putExtra("webpageUrl", ((WXWebpageObject) message.mediaObject).webpageUrl);
		}
		context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
