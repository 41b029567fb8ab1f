/*
 * The factory puts the URL and listener on a new fragment. onCreateView builds a WebView with
 * JavaScript that loads that URL and checks each navigation for an oauth_verifier parameter.
 * Navigations without one proceed normally. The first with one hands the verifier to the listener
 * and closes the dialog.
 */
package air.ane.galasports.twitter;

import android.app.DialogFragment;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows Twitter's authentication page. When the page goes on to the callback carrying
 * oauth_verifier, the verifier goes to the listener and the dialog closes.
 */
public class LoginDialogFragment extends DialogFragment {
	private String url;
	private FragmentTaskCompleteListener listener;

	public static LoginDialogFragment getInstance(String url, FragmentTaskCompleteListener listener) {
		LoginDialogFragment fragment = new LoginDialogFragment();
		fragment.url = url;
		fragment.listener = listener;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		WebView webView = new WebView(getActivity());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				String verifier = Uri.parse(url).getQueryParameter("oauth_verifier");
				if (verifier == null) {
					// Returning false lets the WebView follow the page's own links itself.
					return false;
				}
				listener.onTaskComplete(verifier);
				dismiss();
				// Returning true keeps the WebView from loading the callback URL after the dialog
				// is dismissed.
				return true;
			}
		});
		webView.loadUrl(url);
		return webView;
	}
}
