/*
 * Tests the extension's share function under Robolectric. Each case calls "share" through the call
 * helper inherited from ExtensionTest, then builds the OverseaShareActivity from the intent that
 * the game activity started. It then plays back an activity result or a permission answer and
 * checks the status event that lastEvent reports. The share helper sets up the installed app, the
 * storage grant and a three-byte image before it calls share, so the share screen finds them when
 * it starts.
 */
package air.ane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.ane.share.oversea.OverseaShareActivity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.facebook.share.widget.ShareDialog;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

public class ShareSEATest extends ExtensionTest {

	/** Calls share as the game does, with the given app installed and storage allowed, and opens the share screen. */
	private OverseaShareActivity share(int snsID, String installedApp) throws Exception {
		if (installedApp != null) {
			PackageInfo app = new PackageInfo();
			app.packageName = installedApp;
			shadowOf(activity.getPackageManager()).installPackage(app);
		}
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		File image = new File(activity.getCacheDir(), "game.jpg");
		FileOutputStream out = new FileOutputStream(image);
		out.write(new byte[] {1, 2, 3});
		out.close();
		call("share", "title", "text", image.getPath(), snsID);
		// getNextStartedActivity takes the intent that share launched, and setup() drives the new
		// activity through create, start and resume.
		return Robolectric.buildActivity(OverseaShareActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
	}

	@Test
	public void twitterAndInstagramGetTheCopiedImage() throws Exception {
		// Each entry packs the snsID and the package name, split on the space; "22
		// com.twitter.android" gives 22 and com.twitter.android.
		for (String app : new String[] {"22 com.twitter.android", "27 com.instagram.android"}) {
			OverseaShareActivity share = share(Integer.parseInt(app.split(" ")[0]), app.split(" ")[1]);
			IntentForResult sent = shadowOf(share).getNextStartedActivityForResult();
			Uri image = sent.intent.getParcelableExtra(Intent.EXTRA_STREAM);
			assertEquals("air.ane.sdkbase.fileprovider", image.getAuthority());
			// A length of 3 shows that the provider URI serves the three bytes written in share.
			assertEquals(3, share.getContentResolver().openInputStream(image).available());
			shadowOf(share).receiveResult(sent.intent, Activity.RESULT_OK, null);
			assertEquals("share_success", lastEvent());
			assertTrue(share.isFinishing());
		}
	}

	@Test
	public void facebookShareReportsSuccessOrCancel() throws Exception {
		int[] results = {Activity.RESULT_OK, Activity.RESULT_CANCELED};
		String[] events = {"share_success", "share_cancel"};
		// Each pass opens a fresh share screen; pass 0 answers RESULT_OK and expects
		// share_success, pass 1 answers RESULT_CANCELED and expects share_cancel.
		for (int i = 0; i < results.length; i++) {
			OverseaShareActivity share = share(0, "com.facebook.katana");
			IntentForResult dialog = shadowOf(share).getNextStartedActivityForResult();
			assertEquals(ShareDialog.REQUEST_CODE, dialog.requestCode);
			// The empty intent carries no "error" extra, so the stub CallbackManager decides
			// between success and cancel by result code alone.
			shadowOf(share).receiveResult(dialog.intent, results[i], new Intent());
			assertEquals(events[i], lastEvent());
		}
	}

	@Test
	public void missingAppShowsItsString() throws Exception {
		// With null, no package is installed, so sharing to 27 finds no Instagram app.
		share(27, null);
		assertEquals("Instagram is not installed", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void refusedStoragePermissionCancels() throws Exception {
		// No storage grant is made here, so the permission answer below decides the outcome; the
		// path is never written.
		call("share", "title", "text", "/nowhere.jpg", 22);
		OverseaShareActivity share = Robolectric.buildActivity(OverseaShareActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		share.onRequestPermissionsResult(666, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
				new int[] {PackageManager.PERMISSION_DENIED});
		assertEquals("share_cancel", lastEvent());
	}
}
