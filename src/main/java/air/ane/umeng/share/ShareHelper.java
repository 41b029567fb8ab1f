/*
 * Routes a share request, held in static fields, to Sina, WeChat or QQ according to snsID.
 * startShare copies the local image through FileUtil and derives an icon URL from the link. For
 * link shares to Sina or WeChat it first downloads that icon on a background task and shares from
 * onPostExecute with the bitmap. QQ and image-only shares go out at once. The static fields and
 * context must be set before startShare is called.
 */
package air.ane.umeng.share;

import air.ane.sdkbase.SDKData;
import air.ane.share.sina.WBShareActivity;
import air.ane.share.tencent.TencentActivity;
import air.ane.share.tencent.WeixinShare;
import air.ane.utils.FileUtil;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.Toast;

import com.adobe.fre.FREContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ShareHelper {

	/**
	 * Read by startShare and by the download task: 11 routes to Sina, 15 to WeChat, 20 to QQ, and
	 * any other value does nothing.
	 */
	public static int snsID;
	public static String title;//分享标题
	public static String shareContent;//分享文本内容
	public static String imageUrl;//本地图片分享地址
	public static String link;//链接地址
	public static String app_url;//app地址
	/**
	 * Per-instance, unlike the other fields, and only set when link is non-null.
	 */
	private String iconImageUrl;//网络图标地址
	/**
	 * Every share path calls getActivity() on it, so it must not be null.
	 */
	public static FREContext context = null;
	
	
	
	public void startShare(){
		
		app_url = SDKData.APP_URL;
		
		if (link != null) {
			int iconPosition = link.lastIndexOf("/");
			iconImageUrl = link.substring(0, iconPosition) + "/images/icon.jpg";
		}
		// On any exception, such as a missing file, the copy is skipped and imageUrl keeps the
		// original path.
		File file = new File(imageUrl);
		try {
			FileInputStream inputStream = new FileInputStream(file);
			imageUrl = FileUtil.copyImageFile(inputStream);
		} catch (Exception e) {
		}
		
		switch (snsID) {
		case 11:
			if (link == null) {
				shareToSina(null);
			}else {
				new ImageDownloadTask().execute(iconImageUrl);
			}
			break;
		case 15:
			if (link == null) {
				shareToWechat(null);
			}else {
				new ImageDownloadTask().execute(iconImageUrl);
			}
			break;
		case 20:
			shareToTencent();
			break;
		default:
			break;
		}
	}

	private void shareToWechat(Bitmap imgBmp) {
		// A link share passes the downloaded icon bitmap; otherwise only the local image path is
		// shared.
		if (link != null) {
			
			WeixinShare weixinShare = new WeixinShare(context.getActivity(),imageUrl,link,title,shareContent);
			weixinShare.shareLink(imgBmp);
		}else {
			
			WeixinShare weixinShare = new WeixinShare(context.getActivity(),imageUrl);
			weixinShare.share();
		}
	}
	
	private void shareToSina(Bitmap imgBmp) {
		Intent intent = new Intent(context.getActivity(), WBShareActivity.class);
		intent.putExtra("app_url", app_url);
		intent.putExtra("title", title);
		intent.putExtra("shareContent", shareContent);
		intent.putExtra("imageUrl", imageUrl);
		if (link != null) {
			intent.putExtra("link", link);
			intent.putExtra("bitmap", imgBmp);
		}
		context.getActivity().startActivity(intent);
	}
	
	private void shareToTencent(){
		Intent intent = new Intent(context.getActivity(), TencentActivity.class);
		intent.putExtra("app_url", app_url);
		intent.putExtra("title", title);
		intent.putExtra("shareContent", shareContent);
		intent.putExtra("imageUrl", imageUrl);
		// Both may be null; TencentActivity then sends a local-image share.
		intent.putExtra("link", link);
		intent.putExtra("iconImageUrl", iconImageUrl);
		context.getActivity().startActivity(intent);
	}
	
	
	class ImageDownloadTask extends AsyncTask<String, Integer, Bitmap>{
		/**
		 * Returns a stream only for HTTP 200; any other status disconnects and yields null.
		 */
		private InputStream getImageStream(String path) throws Exception{
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5*1000);
			conn.setRequestMethod("GET");
			if(conn.getResponseCode() == HttpURLConnection.HTTP_OK){
				return conn.getInputStream();
			}
			conn.disconnect();
			return null;
		}
		 
		@Override
		protected Bitmap doInBackground(String... params) {
				Bitmap bmp = null;
				// Any failure while connecting or decoding is swallowed and leaves bmp null.
				try (InputStream in = getImageStream(params[0])) {
					bmp = BitmapFactory.decodeStream(in);
				} catch (Exception e) {
				}
				return bmp;
		}
		
		@Override
		protected void onPostExecute(Bitmap result) {
			// Runs on the UI thread; a null bitmap aborts the share with a network-failure toast.
			if (result != null) {
				switch (snsID) {
				case 11:
					shareToSina(result);
					break;
				case 15:
					shareToWechat(result);
					break;
				default:
					break;
				}
			}else{
				Toast.makeText(context.getActivity(), "图片加载失败,请检查网络连接", Toast.LENGTH_LONG).show();
			}
		}
	}

	
}
