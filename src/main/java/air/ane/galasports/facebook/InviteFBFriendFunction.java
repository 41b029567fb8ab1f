/*
 * Opens the Facebook app invite dialog built from SDKData.appLinkUrl and
 * SDKData.fbPreviewImageUrl. If either is null, a toast shows both values instead. If
 * AppInviteDialog.canShow is false, nothing happens and the game gets no feedback.
 */
package air.ane.galasports.facebook;

import air.ane.sdkbase.SDKData;

import android.widget.Toast;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.widget.AppInviteDialog;

public class InviteFBFriendFunction implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		if (SDKData.appLinkUrl != null && SDKData.fbPreviewImageUrl != null) {
			if (AppInviteDialog.canShow()) {
				AppInviteContent content = new AppInviteContent.Builder()
						.setApplinkUrl(SDKData.appLinkUrl)
						.setPreviewImageUrl(SDKData.fbPreviewImageUrl)
						.build();
				AppInviteDialog.show(context.getActivity(), content);
			}
		} else {
			// The two values are joined with no separator, and a null prints as "null".
			Toast.makeText(context.getActivity(), "facebook url error " + SDKData.appLinkUrl + SDKData.fbPreviewImageUrl, Toast.LENGTH_LONG).show();
		}
		return null;
	}
}
