package air.ane.sdkbase;

import android.content.Intent;

import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.AndroidActivityWrapper.ActivityState;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * Base context: registers with the runtime, which then hands it the game activity's results and
 * lifecycle. Subclasses add their functions to the map of getFunctions.
 */
public class SDKContext extends FREContext implements AndroidActivityWrapper.ActivityResultCallback,
		AndroidActivityWrapper.StateChangeCallback {

	public SDKContext() {
		AndroidActivityWrapper.GetAndroidActivityWrapper().addActivityResultListener(this);
		AndroidActivityWrapper.GetAndroidActivityWrapper().addActivityStateChangeListner(this);
	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		return new HashMap<String, FREFunction>();
	}

	@Override
	public void dispose() {
		AndroidActivityWrapper.GetAndroidActivityWrapper().removeActivityResultListener(this);
		AndroidActivityWrapper.GetAndroidActivityWrapper().removeActivityStateChangeListner(this);
	}

	@Override
	public void onActivityStateChanged(ActivityState state) {
		switch (state) {
		case RESUMED:
			onResume();
			break;
		case PAUSED:
			onPause();
			break;
		case STOPPED:
			onStop();
			break;
		case DESTROYED:
			onDestroy();
			break;
		}
	}

	// Hooks for subclasses; the base context has nothing to do at these points.
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}
}
