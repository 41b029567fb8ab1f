/*
 * Runs Google sign-in in its own activity. On first creation it builds and connects a
 * GoogleApiClient and starts the sign-in screen with request 9001. The matching result becomes a
 * callback to the game, then the activity finishes. The client sits in a static field so it
 * outlives the activity and logout can disconnect it.
 */
package air.ane.galasports.google;

import air.ane.sdkbase.SDKExtension;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens Google's sign-in screen and reports "login_success{|}" plus the account's id and token, or
 * "login_fail", then finishes.
 */
public class LoginActivity extends Activity {
	private static final int RC_SIGN_IN = 9001;
	/**
	 * Released by GPBaseContext.onStop.
	 */
	public static GoogleApiClient googleApiClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Skipped when the activity is recreated from saved state, so a recreation does not start
		// a second sign-in over the open one.
		if (savedInstanceState == null) {
			googleApiClient = new GoogleApiClient.Builder(this).build();
			googleApiClient.connect();
			startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(googleApiClient), RC_SIGN_IN);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RC_SIGN_IN) {
			GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
			if (result.isSuccess()) {
				GoogleSignInAccount account = result.getSignInAccount();
				JSONObject obj = new JSONObject();
				try {
					obj.put("userID", account.getId());
					// JSONObject.put with a null value drops the key, so a null token leaves
					// sessionID out.
					obj.put("sessionID", account.getIdToken());
				} catch (JSONException e) {
					Log.e("ANE", e.toString());
				}
				SDKExtension.callback("login_success{|}" + obj.toString());
			} else {
				SDKExtension.callback("login_fail");
			}
			// Only request 9001 closes the activity, after either callback.
			finish();
		}
	}
}
