/*
 * Reports the Facebook user id and access token as "on_get_facebook_data{|}" followed by a JSON
 * object with fbUserId and fbToken, passed to SDKExtension.callback. If AccessToken already holds
 * a current token, it is reported during call itself. Otherwise a login callback is registered on
 * the shared ShareHelperSEA.callbackManager and a read-permission login starts; on success the
 * same JSON shape is reported. Those login results only arrive because
 * GPBaseContext.onActivityResult forwards activity results to that manager. Cancelling reports
 * nothing, and an error logs out and shows a toast.
 */
package air.ane.galasports.facebook;

import air.ane.sdkbase.SDKExtension;
import air.ane.share.ShareHelperSEA;

import android.widget.Toast;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.helpshift.support.Log;

import java.util.Arrays;

import twitter4j.JSONException;
import twitter4j.JSONObject;

public class GetFacebookTokenFunction implements FREFunction {
	private FREContext context;

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		// Kept in a field because onError runs later and needs the activity for its toast; each
		// call overwrites it.
		this.context = context;
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		if (accessToken != null) {
			JSONObject obj = new JSONObject();
			try {
				obj.put("fbUserId", accessToken.getUserId());
				obj.put("fbToken", accessToken.getToken());
			} catch (JSONException e) {
				Log.e("ANE", "GetFacebookToken1====" + e.toString());
			}
			SDKExtension.callback("on_get_facebook_data{|}" + obj.toString());
		} else {
			// An existing manager, for example one set by LoginFunction.callFacebookLogin, is
			// reused rather than replaced.
			if (ShareHelperSEA.callbackManager == null)
				ShareHelperSEA.callbackManager = CallbackManager.Factory.create();
			LoginManager.getInstance().registerCallback(ShareHelperSEA.callbackManager, new FacebookCallback<LoginResult>() {
				@Override
				public void onSuccess(LoginResult loginResult) {
					JSONObject obj = new JSONObject();
					try {
						obj.put("fbUserId", loginResult.getAccessToken().getUserId());
						obj.put("fbToken", loginResult.getAccessToken().getToken());
					} catch (JSONException e) {
						Log.e("ANE", "GetFacebookToken2====" + e.toString());
					}
					SDKExtension.callback("on_get_facebook_data{|}" + obj.toString());
				}

				@Override
				public void onCancel() {
				}

				@Override
				public void onError(FacebookException error) {
					LoginManager.getInstance().logOut();
					Toast.makeText(GetFacebookTokenFunction.this.context.getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
				}
			});
			LoginManager.getInstance().logInWithReadPermissions(context.getActivity(), Arrays.asList("public_profile", "user_friends"));
		}
		return null;
	}
}
