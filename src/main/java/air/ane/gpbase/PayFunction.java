package air.ane.gpbase;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * Buys the product id given as the first argument through the service that "gp_service" connected.
 */
public class PayFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			GPBaseContext.gpService.pay(args[0].getAsString());
		} catch (Exception e) {
			Log.e("ANE", e.toString());
		}
		return null;
	}

}
