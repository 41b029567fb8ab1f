/*
 * Launches OverseaShareActivity with the share values held in static fields as Intent extras,
 * always taking app_url from SDKData.APP_URL. context starts null and is dereferenced, so it must
 * be set before startShare is called.
 */
package air.ane.share;

import air.ane.sdkbase.SDKData;
import air.ane.share.oversea.OverseaShareActivity;

import android.content.Intent;

import com.adobe.fre.FREContext;
import com.facebook.CallbackManager;

public class ShareHelperSEA {
    /**
     * OverseaShareActivity sets this to 2 after dispatching a share, and its onResume finishes the
     * activity whenever the value is at least 2.
     */
    public static int shareBoardCount = 0;

    public static String app_url;
    public static String title;
    public static String shareContent;
    public static String imageUrl;
    public static int snsID;

    public static CallbackManager callbackManager;
    public static FREContext context = null;

    public void startShare() {
        app_url = SDKData.APP_URL;

        Intent intent = new Intent(context.getActivity(), OverseaShareActivity.class);

        intent.putExtra("app_url", app_url);
        intent.putExtra("title", title);
        intent.putExtra("shareContent", shareContent);
        intent.putExtra("imageUrl", imageUrl);
        intent.putExtra("snsID", snsID);

        context.getActivity().startActivity(intent);
    }
}
