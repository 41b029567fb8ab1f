/*
 * Stand-in for the Google Play billing service (billing service, not rebuilt): the bound service.
 * getBuyIntent hands out the purchase screen (PurchaseActivity); consumePurchase consumes a purchase
 * that screen recorded as owned (0), else answers 8 (not owned).
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class BillingService extends Service {
	static final Set<String> ownedTokens = new CopyOnWriteArraySet<String>();

	@Override
	public IBinder onBind(Intent intent) {
		return new IInAppBillingService.Stub() {
			@Override
			public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
				Intent screen = new Intent(BillingService.this, PurchaseActivity.class).putExtra("packageName", packageName)
						.putExtra("productId", sku).putExtra("developerPayload", developerPayload);
				Bundle bundle = new Bundle();
				bundle.putInt("RESPONSE_CODE", 0);
				bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(BillingService.this, 0, screen,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
				return bundle;
			}

			@Override
			public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
				return ownedTokens.remove(purchaseToken) ? 0 : 8;
			}
		};
	}
}
