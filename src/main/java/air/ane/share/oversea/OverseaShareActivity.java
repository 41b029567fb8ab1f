/*
 * Runs one outbound share and reports the outcome through SDKExtension.callback with
 * "share_success" or "share_cancel". It reads the share values from the launching Intent and makes
 * sure WRITE_EXTERNAL_STORAGE is granted. It then copies the image with FileUtil and routes by
 * snsID to Twitter, Instagram or Facebook. Twitter and Instagram get ACTION_SEND intents carrying
 * a FileProvider URI, and their results come back through onActivityResult. Facebook uses a
 * ShareDialog whose result reaches the SDK through the static callbackManager. The static
 * ShareHelperSEA.shareBoardCount, left at 2 after dispatch, makes onResume close the activity.
 */
package air.ane.share.oversea;

import air.ane.sdkbase.R;
import air.ane.sdkbase.SDKExtension;
import air.ane.share.ShareHelperSEA;
import air.ane.utils.AppUtil;
import air.ane.utils.FileUtil;
import air.ane.utils.RUtil;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

public class OverseaShareActivity extends Activity
        implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Request code that onRequestPermissionsResult matches before deciding whether to start the
     * share.
     */
    private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 666;

    /**
     * Request codes that onActivityResult treats as a finished Twitter or Instagram share.
     */
    public static final int SHARE_TO_TWITTER_CODE = 8000;
    public static final int SHARE_TO_INSTAGRAM_CODE = 8001;

    private static final String FACEBOOK_PACKAGE_NAME = "com.facebook.katana";
    private static final String INSTAGRAM_PACKAGE_NAME = "com.instagram.android";
    private static final String TWITTER_PACKAGE_NAME = "com.twitter.android";
    private static final String MIME_TYPE_PLAIN_TEXT = "text/plain";

    private static final String MIME_TYPE_JPEG = "image/jpeg";

    /**
     * Created lazily on the first Facebook share and kept in a static field, so later instances
     * reuse it.
     */
    public static CallbackManager callbackManager;
    private ShareDialog shareDialog;

    private String app_url;
    private String title;
    private String shareContent;
    private String imageUrl;
    private int snsID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extras are read and the share started only on a fresh creation. A recreated instance
        // reads nothing and does not share again.
        if (savedInstanceState == null) {
            Bundle bundle = getIntent().getExtras();
            app_url = bundle.getString("app_url");
            title = bundle.getString("title");
            shareContent = bundle.getString("shareContent");
            imageUrl = bundle.getString("imageUrl");
            snsID = bundle.getInt("snsID");

            // Without the storage permission the share waits for onRequestPermissionsResult; with
            // it, the share starts at once.
            if (ContextCompat.checkSelfPermission(OverseaShareActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(OverseaShareActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            } else {
                doShare();
            }
        }
    }

    @SuppressLint("Override")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
                // An empty grantResults array, which happens when the request is interrupted, is
                // handled like a denial: share_cancel is reported and the activity closes.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    doShare();
                } else {
                    Toast.makeText(OverseaShareActivity.this, "permission denied!!!", Toast.LENGTH_LONG).show();
                    cancelShare();
                    finish();
                }
                return;
            }
        }
    }

    /**
     * Replaces imageUrl with the path that FileUtil.copyImageFile returns for the original file.
     * If opening or copying throws, a toast shows the message, imageUrl keeps the original path
     * and the share still goes ahead.
     */
    private void doShare() {
        try {
            File jpgFile = new File(imageUrl);
            FileInputStream inputStream = new FileInputStream(jpgFile);
            imageUrl = FileUtil.copyImageFile(inputStream);
        } catch (Exception e) {
            Toast.makeText(OverseaShareActivity.this, "permission denied->" + e.getMessage(), Toast.LENGTH_LONG).show();
        }
        // snsID 22 goes to Twitter and 27 to Instagram. Every other value goes to Facebook,
        // including 0, which getInt returns when the extra is absent.
        if (snsID == 22) {
            this.shareToTwitter();
        } else if (snsID == 27) {
            this.shareToInstagram();
        } else {
            this.shareToFacebook();
        }
        // Set after every dispatch, whatever the share method wrote, so the next onResume finishes
        // the activity.
        ShareHelperSEA.shareBoardCount = 2;
    }

    private void shareToInstagram() {
        boolean isInstagramInstalled = AppUtil.isAppInstalled(this, INSTAGRAM_PACKAGE_NAME);
        if (!isInstagramInstalled) {
            Toast.makeText(this, RUtil.getRString(R.string.share_helper_instagram_app_not_installed), Toast.LENGTH_LONG).show();
            ShareHelperSEA.shareBoardCount = 0;
        } else {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            File media = new File(imageUrl);
            // The authority is the package name plus ".fileprovider". FileProvider throws
            // IllegalArgumentException if no matching provider covers the file's path.
            Uri photoURI = FileProvider.getUriForFile(this,
                    getPackageName() + ".fileprovider",
                    media);
            shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
            shareIntent.putExtra(Intent.EXTRA_TEXT, title);
            shareIntent.setPackage(INSTAGRAM_PACKAGE_NAME);
            startActivityForResult(shareIntent, SHARE_TO_INSTAGRAM_CODE);
        }
    }

    private void shareToTwitter() {
        boolean isTwitterInstalled = AppUtil.isAppInstalled(this, TWITTER_PACKAGE_NAME);
        if (isTwitterInstalled) {
            File media = new File(imageUrl);
            Uri photoURI = FileProvider.getUriForFile(this,
                    getPackageName() + ".fileprovider",
                    media);

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
            shareIntent.setType(MIME_TYPE_PLAIN_TEXT);

            shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
            // setType replaces the earlier text/plain type, so the intent goes out as image/jpeg
            // carrying both the text and the image stream.
            shareIntent.setType(MIME_TYPE_JPEG);

            final PackageManager packageManager = getPackageManager();
            List<ResolveInfo> resolvedInfoList = packageManager
                    .queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);

            // Target the Twitter activity directly when one is found
            for (ResolveInfo resolveInfo : resolvedInfoList) {
                // The prefix test also accepts packages whose names only begin with the Twitter
                // package name, and the first match wins. With no match the intent stays implicit
                // and the system resolves it.
                if (resolveInfo.activityInfo.packageName.startsWith(TWITTER_PACKAGE_NAME)) {
                    shareIntent.setClassName(
                            resolveInfo.activityInfo.packageName,
                            resolveInfo.activityInfo.name
                    );
                    break;
                }
            }

            startActivityForResult(shareIntent, SHARE_TO_TWITTER_CODE);
        } else {
            Toast.makeText(OverseaShareActivity.this, RUtil.getRString(R.string.share_helper_twitter_app_not_installed), Toast.LENGTH_LONG).show();
            ShareHelperSEA.shareBoardCount = 0;
        }
    }

    /**
     * Initialises the Facebook SDK and callbackManager once per process and creates the
     * ShareDialog once per activity instance. The dialog's callback reports success as
     * share_success and a cancel through cancelShare, while an error is only logged. Each call
     * then shows a dialog holding one photo, captioned with the title.
     */
    private void shareToFacebook() {
        boolean isFacebookInstalled = AppUtil.isAppInstalled(this, FACEBOOK_PACKAGE_NAME);
        if (!isFacebookInstalled) {
            Toast.makeText(this, RUtil.getRString(R.string.share_helper_facebook_app_not_installed), Toast.LENGTH_LONG).show();
            ShareHelperSEA.shareBoardCount = 0;
        } else if (isFacebookInstalled) {
            if (callbackManager == null) {
                FacebookSdk.sdkInitialize(this);
                callbackManager = CallbackManager.Factory.create();
            }

            if (shareDialog == null) {
                shareDialog = new ShareDialog(this);
                shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {

                    @Override
                    public void onSuccess(Sharer.Result result) {
                        Log.e("MOS", "FacebookSdk success");
                        SDKExtension.callback("share_success");
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Log.e("MOS", "FacebookSdk error");

                    }

                    @Override
                    public void onCancel() {
                        Log.e("MOS", "FacebookSdk onCancel");
                        cancelShare();
                    }
                });
            }

            File jpgFile = new File(imageUrl);
            // A plain file URI is used here, unlike the FileProvider content URIs given to
            // Instagram and Twitter.
            Uri uri = Uri.fromFile(jpgFile);


            SharePhoto photo = new SharePhoto.Builder()
                    .setCaption(title)
                    .setImageUrl(uri)
                    .build();

            SharePhotoContent content = new SharePhotoContent.Builder()
                    .addPhoto(photo)
                    .build();


            shareDialog.show(content);
        }
    }

    /**
     * Reports the cancel and shows a toast but does not finish; each caller finishes the activity
     * itself where needed.
     */
    private void cancelShare() {
        SDKExtension.callback("share_cancel");
        Toast.makeText(this, "cancel share", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not examined, so any return from Twitter or Instagram reports
        // share_success and closes the activity.
        if (requestCode == SHARE_TO_INSTAGRAM_CODE || requestCode == SHARE_TO_TWITTER_CODE) {
            SDKExtension.callback("share_success");
            finish();
        }

        // Results reach the Facebook SDK through the callbackManager the share dialog registered
        // on, and nothing is forwarded while it is null.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The count is static and outlives this instance, so a value left from an earlier share
        // also triggers finish.
        if (ShareHelperSEA.shareBoardCount >= 2) {
            finish();
        }
    }
}
