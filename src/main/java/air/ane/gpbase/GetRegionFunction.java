/*
 * Returns the default locale's country code, such as "US", as an FREObject string. A wrong-thread
 * exception is swallowed and null is returned.
 */
package air.ane.gpbase;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

import java.util.Locale;

public class GetRegionFunction implements FREFunction{

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject str = null;
		try {
			str = FREObject.newObject(Locale.getDefault().getCountry());
		} catch (FREWrongThreadException e) {}
		return str;
	}

}
