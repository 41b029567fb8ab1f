package air.ane.sdkbase;

import com.adobe.fre.FREExtension;

/**
 * Base of the extensions the AIR runtime loads. callback sends a message to the game as a status
 * event of the current context.
 */
public abstract class SDKExtension implements FREExtension {

	public static void callback(String message) {
		SDKData.context.dispatchStatusEventAsync(message, "");
	}

	@Override
	public void initialize() {
	}

	@Override
	public void dispose() {
		SDKData.context = null;
	}
}
