/*
 * Receives share fields as intent extras, builds a QQ share request from them through the Tencent
 * SDK, and closes itself once the SDK reports back. If a link was passed it sends a link share
 * with title, summary and network icon; otherwise it sends the local image. Success and cancel are
 * reported to the extension through SDKExtension.callback, while errors are only logged and shown
 * as a toast. onActivityResult hands the returned result back to the SDK.
 */
package air.ane.share.tencent;

import air.ane.sdkbase.SDKExtension;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class TencentActivity extends Activity {

	protected static final String TAG ="TencentActivity";
	private static final String APP_ID = "YOUR_QQ_APP_ID";
	private String app_url;
	private String title;
	private String shareContent;
	private String imageUrl;//本地分享地址
	private String link;
	private String iconImageUrl;//网络分享地址
	private Tencent mTencent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A recreated instance skips this block, so the share request is not sent a second time.
		if (savedInstanceState == null) {
			mTencent = Tencent.createInstance(APP_ID, this.getApplicationContext());
			// Extras must be present; any single key may be missing and read as null, and link
			// being null decides the share type in share().
			Bundle extras = this.getIntent().getExtras();
			app_url = extras.getString("app_url");
			title = extras.getString("title");
			shareContent = extras.getString("shareContent");
			imageUrl = extras.getString("imageUrl");
			link = extras.getString("link");
			iconImageUrl = extras.getString("iconImageUrl");
			share();
		}
	}
	
	private void share(){
		final Bundle params = new Bundle();
		// Without a link the local image path and title are sent; with one, the network icon URL
		// from iconImageUrl is sent instead of imageUrl.
		if (link == null) {
			params.putString("imageLocalUrl",imageUrl);
			params.putString("appName", title);
			params.putInt("req_type", 5);
		}else {
			params.putInt("req_type", 1);
			params.putString("title", title);
			params.putString("summary", shareContent);
			params.putString("targetUrl", link);
			params.putString("imageUrl", iconImageUrl);
		}
		// The activity finishes on every outcome; only success and cancel send a callback, so the
		// extension hears nothing on error.
		mTencent.shareToQQ(this, params, new IUiListener(){
					@Override
					public void onComplete(Object response) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								SDKExtension.callback("share_success");
							}
						});
						TencentActivity.this.finish();
					}
					@Override
					public void onError(UiError uiError) {
						Log.e(TAG,"uiError-> "+uiError.errorMessage);
						Toast.makeText(TencentActivity.this, uiError.errorMessage, Toast.LENGTH_LONG).show();
						TencentActivity.this.finish();
					}
					@Override
					public void onCancel() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								SDKExtension.callback("share_cancel");
							}
						});
						TencentActivity.this.finish();
					}
					
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Lets the SDK deliver the share result; BaseUiListener only logs, and the outcome reaches
		// the listener passed in share().
		Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUiListener());
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private class BaseUiListener implements IUiListener {

		@Override
		public void onCancel() {
			Log.e(TAG,"BaseUiListener-> onCancel");
		}

		@Override
		public void onComplete(Object response) {
			Log.e(TAG,"BaseUiListener-> onComplete");
		}

		@Override
		public void onError(UiError e) {
			Log.e(TAG,"BaseUiListener-> onError");
		}

	}
}
