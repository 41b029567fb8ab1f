/*
 * Binds the Play Store billing service on connect and keeps the binder in a field that pay and
 * paySuccess read. The binding arrives asynchronously, so it must have completed before either
 * runs. pay launches the purchase screen as request 9888777, whose result returns through
 * paySuccess, payFail or handleResponse.
 */
package air.ane.galasports.google;

import air.ane.sdkbase.SDKExtension;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONObject;

/**
 * Google Play in-app billing (v3): buys products for the game activity, whose result (request
 * 9888777) GPBaseContext passes back here. Results reach the game as "pay_success{|}" plus JSON, or
 * "pay_fail".
 */
public class GPService {

	private final Activity activity;
	private IInAppBillingService service;
	/**
	 * The same instance goes to bindService and unbindService, since Android matches the unbind by
	 * this object.
	 */
	private final ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			service = IInAppBillingService.Stub.asInterface(binder);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Until the service reconnects, pay throws, which PayFunction logs, and paySuccess
			// logs its exception without consuming.
			service = null;
		}
	};

	public GPService(Activity activity) {
		this.activity = activity;
	}

	public void connect() {
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		intent.setPackage("com.android.vending");
		activity.bindService(intent, connection, Context.BIND_AUTO_CREATE);
	}

	public void disconnect() {
		activity.unbindService(connection);
	}

	public void pay(String sku) throws Exception {
		// Uses API version 3, type inapp and an empty developer payload; the PendingIntent under
		// BUY_INTENT opens the purchase screen.
		PendingIntent pendingIntent = service.getBuyIntent(3, activity.getPackageName(), sku, "inapp", "").getParcelable("BUY_INTENT");
		activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 9888777, new Intent(), 0, 0, 0);
	}

	public void paySuccess(String data, String signature) {
		try {
			JSONObject result = new JSONObject();
			result.put("purchaseData", data);
			result.put("signature", signature);
			// The game hears pay_success before consumption, so a consume failure below changes
			// nothing it receives.
			SDKExtension.callback("pay_success{|}" + result);
			// Consuming by the purchase JSON's purchaseToken lets the product be bought again; the
			// code is only logged, and 0 means success in billing v3.
			int code = service.consumePurchase(3, activity.getPackageName(), new JSONObject(data).getString("purchaseToken"));
			Log.d("ANE", "consumePurchase: " + code);
		} catch (Exception e) {
			Log.e("ANE", e.toString());
		}
	}

	public void payFail() {
		SDKExtension.callback("pay_fail");
	}

	/**
	 * Every code is logged and then treated as failure.
	 */
	public void handleResponse(int code) {
		Log.d("ANE", "billing response: " + code);
		payFail();
	}
}
