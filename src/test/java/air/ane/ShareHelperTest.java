/*
 * Drives ShareHelper for Weibo (snsID 11), QQ (20) and WeChat (15) and checks what each starts.
 * That may be the intent sent to the app, the Weibo web authorisation dialog, or an icon fetch
 * from a local HTTP server. Every share first writes a 4 by 4 PNG to the cache directory as the
 * default image. It then sets ShareHelper's static fields and idles the main looper. Results are
 * read from the started activity, the status events, toasts or the stored Weibo token.
 */
package air.ane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.ane.share.sina.WBShareActivity;
import air.ane.share.tencent.TencentActivity;
import air.ane.umeng.share.ShareHelper;
import air.ane.utils.WBAccessTokenKeeper;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.adobe.fre.FREContext;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ShareHelperTest extends ExtensionTest {

	/** Shares as ShareHelper's caller does; returns what the game activity started. */
	private Intent share(int snsID, String link, String image) throws Exception {
		File file = new File(activity.getCacheDir(), "in.png");
		// A real PNG gives the share a readable local image when no path is passed.
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
		ShareHelper.context = context;
		ShareHelper.snsID = snsID;
		ShareHelper.title = "T";
		ShareHelper.shareContent = "Hi";
		// A given path replaces the generated file, for example a missing one that makes the Weibo
		// upload fail.
		ShareHelper.imageUrl = image != null ? image : file.getPath();
		ShareHelper.link = link;
		new ShareHelper().startShare();
		shadowOf(Looper.getMainLooper()).idle();
		// getNextStartedActivity takes the intent off the queue, so each share's intent can be
		// read only once.
		return shadowOf(activity).getNextStartedActivity();
	}

	private ActivityController<WBShareActivity> weibo(String image) throws Exception {
		// snsID 11 routes to WBShareActivity, which is then built from that intent and run through
		// setup.
		return Robolectric.buildActivity(WBShareActivity.class, share(11, null, image)).setup();
	}

	@Test
	public void weiboAppSendsTextAndImage() throws Exception {
		// With a package named com.sina.weibo installed, the share goes through the Weibo app
		// instead of the web flow.
		PackageInfo app = new PackageInfo();
		app.packageName = "com.sina.weibo";
		app.applicationInfo = new ApplicationInfo();
		shadowOf(activity.getPackageManager()).installPackage(app);
		ActivityController<WBShareActivity> wb = weibo(null);
		Intent sent = shadowOf(wb.get()).getNextStartedActivity();
		// The intent goes to the Weibo package with the text Hi and a parcelable image.
		assertEquals("com.sina.weibo|Hi", sent.getPackage() + "|" + sent.getStringExtra("text"));
		assertNotNull(sent.getParcelableExtra("image"));
		// A new intent with errCode 0 carries the Weibo app's reply, which maps to share_success.
		wb.newIntent(new Intent().putExtra("errCode", 0));
		assertEquals("share_success", lastEvent());
	}

	@Test
	public void weiboWebAuthorisesUploadsCancelsAndClearsTokenOnError() throws Exception {
		// Without the Weibo app, the share opens a dialog whose WebView loads the OAuth authorise
		// page.
		weibo(null);
		WebView web = (WebView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://api.weibo.com/oauth2/authorize"));
		// A page start at the redirect URL with access_token tok and expires_in 60 counts as
		// authorisation: the token is stored and the share completes.
		shadowOf(web).getWebViewClient().onPageStarted(web, WBShareActivity.REDIRECT_URL + "?access_token=tok&expires_in=60", null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("share_success", lastEvent());
		assertEquals("tok", WBAccessTokenKeeper.readAccessToken(activity).getToken());
		// The stored token is used; without a picture the upload fails and the token is cleared.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		weibo("/no/such.png");
		// Still one event: the failed upload sends nothing to the game.
		assertEquals(1, FREContext.statusEvents.size());
		assertEquals("", WBAccessTokenKeeper.readAccessToken(activity).getToken());
		// With the token cleared, this share opens the authorisation dialog again, and cancelling
		// it gives share_cancel.
		weibo(null);
		ShadowDialog.getLatestDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("share_cancel", lastEvent());
	}

	@Test
	public void qqSendsLinkOrImageAndReportsResult() throws Exception {
		Activity qq = Robolectric.buildActivity(TencentActivity.class, share(20, "http://localhost/g/page", null)).setup().get();
		Intent sent = shadowOf(qq).getNextStartedActivityForResult().intent;
		Bundle x = sent.getExtras();
		assertEquals("com.tencent.mobileqq T Hi http://localhost/g/page http://localhost/g/images/icon.jpg", sent.getPackage() + " "
				+ x.get("title") + " " + x.get("summary") + " " + x.get("targetUrl") + " " + x.get("imageUrl"));
		// RESULT_OK from QQ maps to share_success, and RESULT_CANCELED below maps to share_cancel.
		shadowOf(qq).receiveResult(sent, Activity.RESULT_OK, new Intent());
		assertEquals("share_success", lastEvent());

		// Without a link, QQ gets the local image file as imageLocalUrl.
		qq = Robolectric.buildActivity(TencentActivity.class, share(20, null, null)).setup().get();
		sent = shadowOf(qq).getNextStartedActivityForResult().intent;
		assertEquals(ShareHelper.imageUrl, sent.getStringExtra("imageLocalUrl"));
		shadowOf(qq).receiveResult(sent, Activity.RESULT_CANCELED, null);
		assertEquals("share_cancel", lastEvent());
	}

	@Test
	public void wechatSendsImageOrWebPageWithIcon() throws Exception {
		// An 8 by 8 PNG served as images/icon.jpg is the icon the WeChat link share downloads.
		final ByteArrayOutputStream icon = new ByteArrayOutputStream();
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, icon);
		// Port 0 lets the system choose a free port, which is read back below for the base URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/images/icon.jpg", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws java.io.IOException {
				exchange.sendResponseHeaders(200, icon.size());
				exchange.getResponseBody().write(icon.toByteArray());
				exchange.close();
			}
		});
		server.start();
		try {
			// Without a link, WeChat gets the local image path as imagePath straight away.
			Intent sent = share(15, null, null);
			assertEquals("com.tencent.mm " + ShareHelper.imageUrl, sent.getPackage() + " " + sent.getStringExtra("imagePath"));

			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			// With a link, the icon at base/images/icon.jpg is downloaded off the main thread, so
			// the test polls for the WeChat intent.
			share(15, base + "/page", null);
			idleUntil(new Callable<Boolean>() {
				public Boolean call() {
					return shadowOf(activity).peekNextStartedActivity() != null;
				}
			});
			sent = shadowOf(activity).getNextStartedActivity();
			Bundle x = sent.getExtras();
			assertEquals(base + "/page T Hi", x.get("webpageUrl") + " " + x.get("title") + " " + x.get("description"));
			// thumbData holds the scaled icon that shareLink attached.
			assertNotNull(x.get("thumbData"));

			// base/none/page puts the icon at base/none/images/icon.jpg, which the server does not
			// serve, so the download fails.
			share(15, base + "/none/page", null);
			idleUntil(new Callable<Boolean>() {
				public Boolean call() {
					return ShadowToast.getLatestToast() != null;
				}
			});
			// A failed icon download shows a toast and starts no activity.
			assertEquals("图片加载失败,请检查网络连接", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(activity).getNextStartedActivity());
		} finally {
			// A delay of 0 closes the server at once, even when an assertion has failed.
			server.stop(0);
		}
	}
}
