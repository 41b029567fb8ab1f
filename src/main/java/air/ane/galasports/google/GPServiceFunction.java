package air.ane.galasports.google;

import air.ane.gpbase.GPBaseContext;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * Connects the Google Play billing service for the game activity, ahead of "pay".
 */
public class GPServiceFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		GPBaseContext.gpService = new GPService(context.getActivity());
		GPBaseContext.gpService.connect();
		return null;
	}

}
