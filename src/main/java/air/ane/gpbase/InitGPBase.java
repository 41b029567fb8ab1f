/*
 * Runs the InitSDK setup, then calls startVideo and initializes the Facebook SDK. It reports an
 * available Firebase token as "get_deviceid_success{|}" plus the token. A null token is only
 * logged, leaving FCMIDService.onTokenRefresh to report it when one is generated.
 */
package air.ane.gpbase;

import air.ane.sdkbase.SDKExtension;
import air.ane.sdkbase.functions.InitSDK;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.facebook.FacebookSdk;
import com.google.firebase.iid.FirebaseInstanceId;

public class InitGPBase extends InitSDK {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		super.call(context, args);
		startVideo();
		FacebookSdk.sdkInitialize(context.getActivity());

		String refreshedToken = FirebaseInstanceId.getInstance().getToken();
		if(refreshedToken!=null) {
			SDKExtension.callback("get_deviceid_success{|}" + refreshedToken);
		}
		Log.e("ANE", "FirebaseInstanceId Token ==> " + refreshedToken);
		return null;
	}
}
