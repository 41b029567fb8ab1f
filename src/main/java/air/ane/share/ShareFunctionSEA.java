package air.ane.share;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * Takes the title, text, image path and snsID (a number) in that order and starts the share.
 */
public class ShareFunctionSEA implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        ShareHelperSEA.context = context;
        try {
            ShareHelperSEA.title = args[0].getAsString();
            ShareHelperSEA.shareContent = args[1].getAsString();
            ShareHelperSEA.imageUrl = args[2].getAsString();
            ShareHelperSEA.snsID = args[3].getAsInt();
            new ShareHelperSEA().startShare();
        } catch (Exception e) {
            Log.e("ANE", e.toString());
        }
        return null;
    }
}
