/* Stand-in for the Facebook SDK's app events (sign-in service, not rebuilt): logs the app's active sessions. */
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

public class AppEventsLogger {
	private static long sessionStart;

	public static void activateApp(Application application) {
		sessionStart = SystemClock.elapsedRealtime();
		Log.i("AppEventsLogger", "activateApp " + application.getPackageName());
	}

	public static void deactivateApp(Context context) {
		Log.i("AppEventsLogger", "deactivateApp " + context.getPackageName() + " after "
				+ (SystemClock.elapsedRealtime() - sessionStart) + " ms");
	}
}
