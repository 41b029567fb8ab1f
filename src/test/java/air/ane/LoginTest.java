/*
 * Runs each login path through the game's login function. Facebook and Google are covered by
 * answering the screens they start. Twitter runs against a local OAuth server that system
 * properties point twitter4j at. Further tests check how logout, get_facebook_data and
 * invite_facebook_friend depend on a held Facebook session and the init URLs. Each check reads the
 * last status event the context sent.
 */
package air.ane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.ane.galasports.google.LoginActivity;
import air.ane.galasports.twitter.LoginDialogFragment;
import air.ane.sdkbase.SDKData;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.adobe.fre.FREContext;
import com.facebook.login.LoginManager;
import com.twitter.api.OAuthServer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends ExtensionTest {

	/** Answers the Facebook screen the game activity opened, as Facebook would. */
	private void facebookAnswers(int resultCode, String token) {
		// Takes the next unanswered screen off the queue, so every answer needs a fresh login to
		// answer.
		IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(LoginManager.REQUEST_CODE, screen.requestCode);
		// The extras carry the token and user id 7, which get_facebook_data later reports as
		// fbUserId.
		shadowOf(activity).receiveResult(screen.intent, resultCode,
				new Intent().putExtra("access_token", token).putExtra("user_id", "7"));
	}

	@Test
	public void facebookLoginSucceedsOrFails() throws Exception {
		call("login", "Facebook");
		facebookAnswers(Activity.RESULT_OK, "fb-token");
		// userID comes back as FacebookUser, not the user_id extra 7; only sessionID comes from
		// the answered token.
		assertEquals("login_success{|}{\"userID\":\"FacebookUser\",\"sessionID\":\"fb-token\"}", lastEvent());
		// A second login is needed because the first screen has already been taken off the queue.
		call("login", "Facebook");
		facebookAnswers(Activity.RESULT_CANCELED, null);
		assertEquals("login_fail", lastEvent());
	}

	@Test
	public void googleLoginSucceedsOrFails() throws Exception {
		call("login", "Google");
		// Building LoginActivity from the intent the game activity started runs onCreate, which
		// starts the sign-in screen.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		// The id and idToken extras come back as userID and sessionID.
		shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("id", "g-1").putExtra("idToken", "g-token"));
		assertEquals("login_success{|}{\"userID\":\"g-1\",\"sessionID\":\"g-token\"}", lastEvent());
		// LoginActivity finishes itself after reporting.
		assertTrue(login.isFinishing());

		call("login", "Google");
		login = Robolectric.buildActivity(LoginActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		// A cancelled result with no data makes the sign-in unsuccessful, so login_fail follows.
		shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertEquals("login_fail", lastEvent());
	}

	@Test
	public void twitterLoginGivesTheIssuedTokens() throws Exception {
		OAuthServer server = new OAuthServer("http://localhost/twitter-callback");
		// These properties send all three OAuth steps to the local server, and they are set before
		// login creates its Twitter client.
		System.setProperty("twitter4j.oauth.requestTokenURL", server.getUrl() + "request_token");
		System.setProperty("twitter4j.oauth.authenticationURL", server.getUrl() + "authenticate");
		System.setProperty("twitter4j.oauth.accessTokenURL", server.getUrl() + "access_token");
		call("login", "Twitter");
		// The request token is fetched off the main thread, so the test polls until the dialog
		// appears under its tag.
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return activity.getFragmentManager().findFragmentByTag("twitter_login_fragment") != null;
			}
		});
		LoginDialogFragment dialog = (LoginDialogFragment) activity.getFragmentManager().findFragmentByTag("twitter_login_fragment");
		WebView page = (WebView) dialog.getView();
		// The authentication page sends the browser on to the callback.
		HttpURLConnection connection = (HttpURLConnection) new URL(shadowOf(page).getLastLoadedUrl()).openConnection();
		// Not following the redirect keeps the Location header, the callback URL with the
		// verifier, for the WebView client.
		connection.setInstanceFollowRedirects(false);
		// Handing that URL to shouldOverrideUrlLoading acts as the navigation would. It passes the
		// verifier to the listener and dismisses the dialog.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, connection.getHeaderField("Location"));
		// The access token exchange also finishes off the main thread.
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return lastEvent() != null;
			}
		});
		// Stopping the server here sets up the failure case below.
		server.stop();
		JSONObject tokens = new JSONObject(lastEvent().replace("login_success{|}", ""));
		// Only the lengths, 36 characters each, are checked, not the values.
		assertEquals(36, tokens.getString("userID").length());
		assertEquals(36, tokens.getString("sessionID").length());
		// The dialog dismissed itself once it had the verifier.
		assertNull(activity.getFragmentManager().findFragmentByTag("twitter_login_fragment"));

		// With the server gone no request token comes, and the game hears login_fail.
		call("login", "Twitter");
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "login_fail".equals(lastEvent());
			}
		});
		assertEquals("login_fail", lastEvent());
	}

	@Test
	public void facebookDataIsSentAtOnceWhenHeldElseAfterLogin() throws Exception {
		// Logging out first means no Facebook session is held, so get_facebook_data must start a
		// login instead of answering.
		call("logout");
		call("get_facebook_data");
		// Nothing is sent until the login screen answers.
		assertNull(lastEvent());
		// Answering the login that get_facebook_data started sends user id 7 and the token.
		facebookAnswers(Activity.RESULT_OK, "fb-token");
		assertEquals("on_get_facebook_data{|}{\"fbUserId\":\"7\",\"fbToken\":\"fb-token\"}", lastEvent());
		call("get_facebook_data");
		// With the session held, the second call starts no screen and answers at once, which makes
		// two events in all.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		assertEquals(2, FREContext.statusEvents.size());
	}

	@Test
	public void logoutMakesTheNextFacebookDataLogInAgain() throws Exception {
		call("login", "Facebook");
		facebookAnswers(Activity.RESULT_OK, "fb-token");
		// After logout the session is gone, so get_facebook_data starts a new Facebook login with
		// LoginManager's request code.
		call("logout");
		call("get_facebook_data");
		assertEquals(LoginManager.REQUEST_CODE, shadowOf(activity).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void inviteOpensTheDialogWithTheUrlsOrShowsTheToast() throws Exception {
		// init stores the app link and preview URLs that the invite intent carries as extras.
		call("init", "http://app", "http://link", "http://preview.png");
		call("invite_facebook_friend");
		Intent invite = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals("http://link", invite.getStringExtra("app_link_url"));
		assertEquals("http://preview.png", invite.getStringExtra("preview_image_url"));

		SDKData.appLinkUrl = null;
		call("invite_facebook_friend");
		assertEquals("facebook url error nullhttp://preview.png", ShadowToast.getTextOfLatestToast());
	}
}
