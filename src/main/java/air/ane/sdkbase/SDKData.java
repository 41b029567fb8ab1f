package air.ane.sdkbase;

import com.adobe.fre.FREContext;

/**
 * Shared state of the extension: the current context and the URLs init was given.
 */
public class SDKData {
	public static FREContext context;

	public static String APP_URL;
	public static String appLinkUrl;
	public static String fbPreviewImageUrl;
}
