/*
 * Stand-in for the Google Play billing service (billing service, not rebuilt): the purchase screen
 * that BUY_INTENT opens. It answers unpaid (user cancelled, RESPONSE_CODE 1) unless a test has set
 * paid; then it records the purchase as owned and answers with its signed data.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.UUID;

import org.json.JSONObject;

public class PurchaseActivity extends Activity {
	/** Set only by test code, through reflection. */
	private static boolean paid;
	private static KeyPair keys;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent result = new Intent();
		if (!paid) {
			setResult(RESULT_CANCELED, result.putExtra("RESPONSE_CODE", 1));
			finish();
			return;
		}
		try {
			Intent request = getIntent();
			String token = UUID.randomUUID().toString();
			String data = new JSONObject().put("orderId", UUID.randomUUID().toString())
					.put("packageName", request.getStringExtra("packageName"))
					.put("productId", request.getStringExtra("productId"))
					.put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
					.put("developerPayload", request.getStringExtra("developerPayload"))
					.put("purchaseToken", token).toString();
			if (keys == null) {
				keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
			}
			Signature signer = Signature.getInstance("SHA1withRSA");
			signer.initSign(keys.getPrivate());
			signer.update(data.getBytes("UTF-8"));
			BillingService.ownedTokens.add(token);
			setResult(RESULT_OK, result.putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", data)
					.putExtra("INAPP_DATA_SIGNATURE", Base64.encodeToString(signer.sign(), Base64.NO_WRAP)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		finish();
	}
}
