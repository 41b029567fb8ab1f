package air.ane.utils;

import air.ane.sdkbase.SDKData;

public class RUtil {

	/**
	 * Reads a string resource through the game's activity.
	 */
	public static String getRString(int id) {
		return SDKData.context.getActivity().getString(id);
	}
}
