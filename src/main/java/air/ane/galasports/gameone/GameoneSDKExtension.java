/*
 * Creates a GameoneSDKContext for every context type and stores it in static SDKData.context
 * before returning it.
 */
package air.ane.galasports.gameone;

import air.ane.sdkbase.SDKData;
import air.ane.sdkbase.SDKExtension;

import com.adobe.fre.FREContext;

public class GameoneSDKExtension extends SDKExtension {

	@Override
	public FREContext createContext(String contextType) {
		SDKData.context = new GameoneSDKContext();
		return SDKData.context;		
	}
}
