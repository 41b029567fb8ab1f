/*
 * Extends SDKContext with the function table and activity hooks for the Google Play build.
 * getFunctions adds the named native functions to the base map. onActivityResult routes purchase
 * results to the static gpService and every result to the shared Facebook callback manager.
 * Facebook app event logging is activated on resume and deactivated on pause, and the Google
 * client is dropped on stop. Each hook calls its super method last. A purchase result needs
 * gpService to be set before it arrives.
 */
package air.ane.gpbase;

import air.ane.galasports.facebook.GetFacebookTokenFunction;
import air.ane.galasports.facebook.InviteFBFriendFunction;
import air.ane.galasports.google.GPService;
import air.ane.galasports.google.GPServiceFunction;
import air.ane.galasports.google.LoginActivity;
import air.ane.sdkbase.SDKContext;
import air.ane.share.ShareFunctionSEA;
import air.ane.share.ShareHelperSEA;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.adobe.fre.FREFunction;
import com.facebook.appevents.AppEventsLogger;

import java.util.Map;

public class GPBaseContext extends SDKContext {
	public static GPService gpService;
	
	@Override
	public Map<String, FREFunction> getFunctions() {
		// Entries are put after super's map is built, so any base entry with the same name is
		// replaced.
		Map<String, FREFunction> map = super.getFunctions();
		map.put("init", new InitGPBase());
		map.put("login", new LoginFunction());
		map.put("pay", new PayFunction());
		map.put("gp_service", new GPServiceFunction());
		map.put("share", new ShareFunctionSEA());
		map.put("logout", new LogoutFunction());
		map.put("get_region", new GetRegionFunction());
		map.put("get_facebook_data", new GetFacebookTokenFunction());
		map.put("invite_facebook_friend", new InviteFBFriendFunction());
		return map;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result of a Google Play in-app purchase
		if (requestCode == 9888777) {
			// A missing RESPONSE_CODE reads as 0 and takes the success branch.
			int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
			String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
			String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
			// Zero is the Play Billing success code. Other codes go to handleResponse whatever the
			// result code.
			if (responseCode == 0) {
				if (resultCode == Activity.RESULT_OK) {
					gpService.paySuccess(purchaseData, dataSignature);
				} else {
					Toast.makeText(getActivity(), "pay fail", Toast.LENGTH_LONG).show();
					gpService.payFail();
				}
			} else {
				gpService.handleResponse(responseCode);
			}
		}

		// Runs for every request code, including the purchase one; the Facebook logins in
		// LoginFunction and GetFacebookTokenFunction get their results only through this call.
		if (ShareHelperSEA.callbackManager != null) {
			ShareHelperSEA.callbackManager.onActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		if (gpService != null) {
			gpService.disconnect();
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		AppEventsLogger.activateApp(getActivity().getApplication());
		super.onResume();
	}

	@Override
	public void onPause() {
		//监听应用活跃状态
		AppEventsLogger.deactivateApp(getActivity());
		super.onPause();
	}

	@Override
	public void onStop() {
		// Disconnected and cleared on every stop, so the static field never keeps a client across
		// a stop.
		if (LoginActivity.googleApiClient != null) {
			LoginActivity.googleApiClient.disconnect();
			LoginActivity.googleApiClient = null;
		}
		super.onStop();
	}
}
