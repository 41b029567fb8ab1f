package air.ane.sdkbase.functions;

import air.ane.sdkbase.SDKData;

import android.app.Activity;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * Takes init's arguments: the app URL, the Facebook app link URL, the invite preview image URL and
 * the opening video's location.
 */
public class InitSDK implements FREFunction {
	private Activity activity;
	private String videoPath;

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		activity = context.getActivity();
		try {
			SDKData.APP_URL = args[0].getAsString();
			SDKData.appLinkUrl = args[1].getAsString();
			SDKData.fbPreviewImageUrl = args[2].getAsString();
			videoPath = args[3].getAsString();
		} catch (Exception e) {
			Log.e("ANE", e.toString());
		}
		return null;
	}

	/**
	 * Plays the opening video over the game's activity and removes it when the video ends.
	 */
	public void startVideo() {
		if (videoPath == null) {
			return;
		}
		final VideoView videoView = new VideoView(activity);
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				((ViewGroup) videoView.getParent()).removeView(videoView);
			}
		});
		activity.addContentView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		videoView.setVideoPath(videoPath);
		videoView.start();
	}
}
