/* Stand-in for Helpshift's support log (not served): writes to Android's log. */
package com.helpshift.support;

public class Log {
	public static int e(String tag, String message) {
		return android.util.Log.e(tag, message);
	}
}
