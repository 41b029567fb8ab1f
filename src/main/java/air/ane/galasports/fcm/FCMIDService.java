package air.ane.galasports.fcm;

import air.ane.sdkbase.SDKExtension;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FCMIDService extends FirebaseInstanceIdService {

    /**
     * Called when the InstanceID token is generated or updated; passes it on to the game.
     */
    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // Same message InitGPBase sends, so the game handles the first and refreshed tokens alike.
        SDKExtension.callback("get_deviceid_success{|}"+refreshedToken);
        Log.e("MOS", "Refreshed token: " + refreshedToken);
    }
}
