/*
 * Builds a WeChat OpenSDK handle for APP_ID and registers the app. share or shareLink then builds
 * a WXMediaMessage, and send wraps it in a SendMessageToWX request. The short constructor is
 * enough for share, which reads only imageUrl. shareLink also needs the link, title and text from
 * the long constructor.
 */
package air.ane.share.tencent;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Sends a share to WeChat: the image at imageUrl, or the link as a web page with the icon as its
 * thumbnail.
 */
public class WeixinShare {

	private static final String APP_ID = "YOUR_WEIXIN_APP_ID";
	private IWXAPI api;
	private String imageUrl;
	private String link;
	private String title;
	private String shareContent;

	public WeixinShare(Context context, String imageUrl) {
		// The third argument turns on checking the WeChat app's signature.
		api = WXAPIFactory.createWXAPI(context, APP_ID, true);
		api.registerApp(APP_ID);
		this.imageUrl = imageUrl;
	}

	public WeixinShare(Context context, String imageUrl, String link, String title, String shareContent) {
		this(context, imageUrl);
		this.link = link;
		this.title = title;
		this.shareContent = shareContent;
	}

	public void share() {
		WXImageObject imageObject = new WXImageObject();
		// imageUrl is handed over as a local file path, not downloaded.
		imageObject.imagePath = imageUrl;
		send(new WXMediaMessage(imageObject));
	}

	/**
	 * The icon is scaled to 100 by 100 whatever its aspect ratio, so an 8 by 8 icon is enlarged
	 * and a wide one is squashed.
	 */
	public void shareLink(Bitmap icon) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = link;
		WXMediaMessage message = new WXMediaMessage(webpage);
		message.title = title;
		message.description = shareContent;
		// WeChat takes thumbnails of at most 32 KB.
		message.setThumbImage(Bitmap.createScaledBitmap(icon, 100, 100, true));
		send(message);
	}

	private void send(WXMediaMessage message) {
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The transaction id is the current time in milliseconds, so two sends within one
		// millisecond share an id.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = message;
		api.sendReq(req);
	}
}
