package air.ane.gpbase;

import air.ane.galasports.google.LoginActivity;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.facebook.login.LoginManager;

/**
 * Ends the Facebook, Google and Twitter sessions that login opened. The game gets no reply.
 */
public class LogoutFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		LoginManager.getInstance().logOut();
		if (LoginActivity.googleApiClient != null) {
			LoginActivity.googleApiClient.disconnect();
			LoginActivity.googleApiClient = null;
		}
		LoginFunction.twitter = null;
		return null;
	}
}
