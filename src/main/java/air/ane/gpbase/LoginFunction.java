/*
 * Dispatches login by its first argument ("Google", "Facebook" or "Twitter"; any other value does
 * nothing). It reports "login_success{|}" with a JSON object of userID and sessionID, or
 * "login_fail", through SDKExtension.callback. Google opens LoginActivity, and Facebook registers
 * a fresh callback manager that GPBaseContext.onActivityResult feeds. Twitter runs OAuth in steps:
 * a thread fetches a request token, the handler shows LoginDialogFragment, and the fragment calls
 * onTaskComplete with the verifier. A second thread then trades the verifier for an access token,
 * and the handler reports success.
 */
package air.ane.gpbase;

import air.ane.galasports.google.LoginActivity;
import air.ane.galasports.twitter.FragmentTaskCompleteListener;
import air.ane.galasports.twitter.LoginDialogFragment;
import air.ane.sdkbase.SDKExtension;
import air.ane.share.ShareHelperSEA;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

public class LoginFunction implements FREFunction, FragmentTaskCompleteListener {

	private String oauthVerifier, token, tokenSecret;
	public static Twitter twitter;
	private RequestToken requestToken;
	/**
	 * Static, so each call overwrites it for every instance, and the handler and dialog use the
	 * activity from the most recent call.
	 */
	private static FREContext context;

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		LoginFunction.context = context;
		try {
			// A missing or non-string argument throws; the catch only logs it, and the game
			// receives no callback.
			String message = args[0].getAsString();
			if (message.equals("Google")) {
				callGoogleLogin();
			} else if (message.equals("Facebook")) {
				callFacebookLogin();
			} else if (message.equals("Twitter")) {
				callTwitterLogin();
			}
		} catch (Exception e) {
			Log.e("ANE", e.toString());
		}
		return null;
	}

	private void callTwitterLogin() {
		Log.e("ANE", "ON Twitter Login");
		// A new client is made on each Twitter login; the runnables read it through the static
		// field.
		twitter = new TwitterFactory().getInstance();
		twitter.setOAuthConsumer("YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET");
		new Thread(requestTokenRunnable).start();
	}

	/**
	 * Runs on its own thread because fetching the token is a network call. It hands back to the
	 * handler rather than touching the UI itself.
	 */
	private Runnable requestTokenRunnable = new Runnable() {
		public void run() {
			try {
				requestToken = twitter.getOAuthRequestToken();
			} catch (TwitterException e) {
				Log.e("ANE", e.toString());
				SDKExtension.callback("login_fail");
				return;
			}
			// Sent only once the request token was fetched.
			sendMsg(1);
		}
	};

	/**
	 * 1 asks for the dialog and 2 reports success; the handler treats any value other than 1 as
	 * success.
	 */
	private void sendMsg(int what) {
		Message msg = new Message();
		msg.what = what;
		handler.sendMessage(msg);
	}

	// 1: request token fetched, show the login dialog; otherwise: access token fetched
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// Runs on the looper of the thread that constructed this object, not on the token threads.
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				showLoginDialog();
			} else {
				twitterLoginSuccess();
			}
			super.handleMessage(msg);
		}
	};

	@SuppressLint("NewApi")
	private void showLoginDialog() {
		// The fragment reports back through onTaskComplete with the OAuth verifier.
		LoginDialogFragment newFragment = LoginDialogFragment.getInstance(requestToken.getAuthenticationURL(), this);
		// requestToken is always set here, because message 1 is sent only after the fetch stores
		// it.
		newFragment.show(context.getActivity().getFragmentManager(), "twitter_login_fragment");
	}

	private void twitterLoginSuccess() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("userID", tokenSecret);
			obj.put("sessionID", token);
		} catch (JSONException e) {
			Log.e("ANE", e.toString());
		}
		SDKExtension.callback("login_success{|}" + obj.toString());
	}

	/**
	 * token and tokenSecret are written on this thread before sendMsg(2), so twitterLoginSuccess
	 * reads the new values.
	 */
	public Runnable accessTokenRunnable = new Runnable() {
		public void run() {
			try {
				// On failure the game gets login_fail.
				AccessToken accessToken = twitter.getOAuthAccessToken(requestToken, oauthVerifier);
				token = accessToken.getToken();
				tokenSecret = accessToken.getTokenSecret();
				sendMsg(2);
			} catch (Exception e) {
				Log.d("Error", "" + e);
				SDKExtension.callback("login_fail");
			}
		}
	};


	@Override
	public void onTaskComplete(String oauthVerifier) {
		// Stored before the thread starts, so accessTokenRunnable reads this verifier.
		this.oauthVerifier = oauthVerifier;
		new Thread(accessTokenRunnable).start();
	}

	private void callFacebookLogin() {
		// Replaces any manager set earlier, including one from GetFacebookTokenFunction, so
		// onActivityResult feeds only this latest one.
		ShareHelperSEA.callbackManager = CallbackManager.Factory.create();
		LoginManager.getInstance().registerCallback(ShareHelperSEA.callbackManager, new FacebookCallback<LoginResult>() {
			@Override
			public void onSuccess(LoginResult loginResult) {
				JSONObject obj = new JSONObject();
				try {
					// userID is always the literal "FacebookUser"; only sessionID carries the
					// access token.
					obj.put("userID", "FacebookUser");
					obj.put("sessionID", loginResult.getAccessToken().getToken());
				} catch (JSONException e) {
					Log.e("ANE", e.toString());
				}
				SDKExtension.callback("login_success{|}" + obj.toString());
			}

			@Override
			public void onCancel() {
				SDKExtension.callback("login_fail");
			}

			@Override
			public void onError(FacebookException exception) {
				SDKExtension.callback("login_fail");
				// Clears the Facebook session after failure is reported, so a retry starts without
				// the failed login's session.
				LoginManager.getInstance().logOut();
				Log.e("ANE", "FacebookException: " + exception.toString());
			}
		});
		LoginManager.getInstance().logInWithReadPermissions(context.getActivity(), Arrays.asList("public_profile", "user_friends"));
	}

	private void callGoogleLogin() {
		// Google login is handed entirely to LoginActivity, and nothing is reported from this
		// class.
		Intent intent = new Intent(context.getActivity(), LoginActivity.class);
		context.getActivity().startActivity(intent);
	}
}
