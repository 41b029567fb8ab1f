/*
 * Calls the base functions through the extension context as the game does. It checks their effects
 * on SDKData, the status events and the game activity. init must also send the Firebase token as
 * get_deviceid_success and play the opening video until its completion listener removes it. The
 * lifecycle test drives the activity's controller and expects deactivateApp and activateApp under
 * the AppEventsLogger tag, with the Google client released on stop.
 */
package air.ane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.ane.galasports.fcm.FCMIDService;
import air.ane.galasports.google.LoginActivity;
import air.ane.sdkbase.SDKData;

import android.view.ViewGroup;
import android.widget.VideoView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class BaseSdkTest extends ExtensionTest {

	@Test
	public void getRegionReturnsTheLocaleCountry() throws Exception {
		// Locale.JAPAN has country JP, so get_region must give the default locale's country code.
		Locale.setDefault(Locale.JAPAN);
		assertEquals("JP", call("get_region").getAsString());
	}

	@Test
	public void initKeepsUrlsSendsTokenAndPlaysVideoUntilItEnds() throws Exception {
		call("init", "http://app", "http://link", "http://preview.png", "/sdcard/intro.mp4");
		assertEquals("http://app", SDKData.APP_URL);
		assertEquals("http://link", SDKData.appLinkUrl);
		assertEquals("http://preview.png", SDKData.fbPreviewImageUrl);
		assertEquals("get_deviceid_success{|}" + FirebaseInstanceId.getInstance().getToken(), lastEvent());

		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		// addContentView appended the video last, so it is the content view's last child.
		VideoView video = (VideoView) content.getChildAt(content.getChildCount() - 1);
		assertEquals("/sdcard/intro.mp4", shadowOf(video).getVideoPath());
		assertTrue(video.isPlaying());
		// Calling the completion listener directly ends the video; the listener removes the view,
		// leaving it without a parent.
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		assertNull(video.getParent());
	}

	@Test
	public void refreshedTokenReachesTheGame() {
		// startCommand with flags 0 and start id 1 runs the token service once. Its token must
		// reach the game in the same format init uses.
		Robolectric.buildService(FCMIDService.class).create().startCommand(0, 1);
		assertEquals("get_deviceid_success{|}" + FirebaseInstanceId.getInstance().getToken(), lastEvent());
	}

	@Test
	public void lifecycleReachesTheContextThroughTheRuntime() {
		// A client is set so that stopping can be seen to clear it.
		LoginActivity.googleApiClient = new GoogleApiClient.Builder(activity).build();
		// Clearing the log makes entry 0 the stop's and entry 1 the resume's.
		ShadowLog.clear();
		controller.pause().stop();
		assertTrue(ShadowLog.getLogsForTag("AppEventsLogger").get(0).msg.startsWith("deactivateApp"));
		assertNull(LoginActivity.googleApiClient);
		controller.restart().resume();
		assertTrue(ShadowLog.getLogsForTag("AppEventsLogger").get(1).msg.startsWith("activateApp"));
	}
}
